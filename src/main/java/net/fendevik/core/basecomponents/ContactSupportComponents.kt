/*
 * Draws a support contact row: on the left, an icon with a bold title and a line of text in the
 * secondary color, and on the right, a text button that runs the caller's action. ContactInfo
 * builds the left block, and ContactSupportComponent places it beside the button.
 */
package net.fendevik.core.basecomponents

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.theme.getCurrentFontFamily

/**
 * The icon and the text column are vertically centered together; the icon has no content
 * description, so screen readers rely on the title and text.
 */
@Composable
internal fun ContactInfo(
    @DrawableRes icon: Int, title: String, text: String
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            ImageVector.vectorResource(icon),
            contentDescription = null,
            tint = EvolvTheme.colors.content.primary.color,
        )
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            Text(
                title, color = EvolvTheme.colors.content.primary.color,
                fontWeight = FontWeight.Bold, fontFamily = getCurrentFontFamily()
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text,
                color = EvolvTheme.colors.content.secondary.color,
                style = EvolvTheme.typography.paragraph.small.regular
            )
        }
    }
}

@Composable
fun ContactSupportComponent(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    title: String,
    text: String,
    actionText: String,
    actionClicked: () -> Unit
) {
    // SpaceBetween pushes the contact info to the start and the button to the end of whatever
    // width the caller's modifier gives the row, inside 16dp of horizontal padding.
    Row(
        modifier = modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ContactInfo(icon, title, text)
        // The button label uses the accent color at 15sp and semibold weight, with the current
        // font family rather than a typography style.
        TextButton(onClick = actionClicked) {
            Text(
                actionText,
                color = EvolvTheme.colors.content.accent.primary,
                fontSize = 15.sp,
                fontWeight = FontWeight.W600,
                fontFamily = getCurrentFontFamily()
            )
        }
    }
}
