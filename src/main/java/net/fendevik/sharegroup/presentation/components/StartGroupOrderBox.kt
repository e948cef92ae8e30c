/*
 * Draws a rounded group-order button: a Row with the theme's group background, a tinted icon and a
 * bold label, and the whole box reacts to clicks. isExpanded only changes how many lines the label
 * may take, and text beyond them ends in an ellipsis. The caller supplies the size and placement
 * through modifier.
 */
package net.fendevik.sharegroup.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.AppFonts
import net.fendevik.core.theme.ThemeColors

/**
 * The menu's box that starts a group order: the icon beside the text, the whole box clickable.
 * Expanded, the text may run over two lines; collapsed, it keeps to one.
 */
@Composable
fun StartGroupOrderBox(
    modifier: Modifier,
    text: String,
    icon: Int,
    isExpanded: Boolean,
    onClick: () -> Unit,
) {
    // The modifier order matters. Clip comes before background, so the fill is rounded at 12dp.
    // Clickable comes before padding, so the whole padded area takes the click and shows the
    // ripple. Horizontal centering keeps the icon and label together in the middle when the box is
    // wider than its content.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(ThemeColors.groupButtonBackground)
            .clickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so accessibility services read only the label. The icon
        // takes the label's color and is drawn at 20dp from the drawable id the caller passes.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = ThemeColors.groupButtonContent,
            modifier = Modifier.size(20.dp),
        )
        // Leaves an 8dp gap between the icon and the label.
        Spacer(modifier = Modifier.width(8.dp))
        // With isExpanded false, a long label is cut to one line ending in an ellipsis; with it
        // true, the label gets two lines before it is cut.
        Text(
            text = text,
            color = ThemeColors.groupButtonContent,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.fontFamily,
            maxLines = if (isExpanded) 2 else 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
