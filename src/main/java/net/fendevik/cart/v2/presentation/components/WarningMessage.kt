/*
 * Shows a warning banner: an error icon and a text, both tinted with one color, inside a rounded
 * outlined box filled with the same color at low opacity. The color and outer spacing default to
 * the theme warning color and fixed insets, and each call can override them.
 */
package net.fendevik.cart.v2.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

/**
 * color drives the icon tint, the text color and the border, and at alpha 0.1 it also drives the
 * fill. padding is the spacing outside the whole banner.
 */
@Composable
internal fun WarningMessage(
    title: String,
    color: Color = AppColors.warningColor(),
    padding: PaddingValues = PaddingValues(
        start = 20.dp,
        top = 6.dp,
        end = 20.dp,
        bottom = 12.dp
    )
) {
    // Modifier order matters here. The caller's padding comes first, so it lies outside the box.
    // clip comes before background, so the tinted fill gets the 8 dp rounded corners. The border
    // uses the same shape, so it lines up with the fill. The final 6 dp vertical padding insets
    // the children inside the border.
    Row(
        modifier = Modifier
            .padding(padding)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(color.copy(alpha = 0.1f))
            .border(
                width = 1.dp,
                color = color,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title doubles as the icon's content description, so accessibility services read the
        // warning text for the icon as well.
        Icon(
            painter = painterResource(id = R.drawable.ic_error_outline),
            contentDescription = title,
            modifier = Modifier
                .padding(start = 13.dp)
                .size(20.dp),
            tint = color
        )
        // The 14 dp start padding separates the text from the 20 dp icon, which itself sits 13 dp
        // from the box's start edge. The 16 sp line height keeps 12 sp text compact if it wraps.
        Text(
            text = title,
            modifier = Modifier.padding(
                start = 14.dp,
                top = 6.dp,
                end = 12.dp,
                bottom = 6.dp,
            ),
            color = color,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.fontFamily,
            lineHeight = 16.sp,
        )
    }
}
