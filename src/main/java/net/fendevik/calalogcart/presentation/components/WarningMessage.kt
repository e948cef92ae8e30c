/*
 * Renders a full-width warning banner: an outline error icon and a message, both tinted with one
 * color, inside a rounded, bordered row filled with that color at 10% alpha. Callers pass only the
 * text and may override the color and the outer spacing.
 */
package net.fendevik.calalogcart.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
 * The padding parameter is applied before the clip, background and border, so it sets the space
 * around the banner; the default is 20dp on each side, 6dp above and 12dp below.
 */
@Composable
fun WarningMessage(
    title: String,
    color: Color = AppColors.warningColor(),
    padding: PaddingValues = PaddingValues(
        start = 20.dp, top = 6.dp, end = 20.dp, bottom = 12.dp
    ),
) {
    // Clipping comes before the background so the translucent fill stays inside the 8dp corners,
    // and the last padding adds 6dp inside the border above and below the content.
    Row(
        modifier = Modifier
            .padding(padding)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(color = color.copy(.1f))
            .border(width = 1.dp, color = color, shape = RoundedCornerShape(8.dp))
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title is also the icon's content description, so accessibility services read the
        // message text for the icon.
        Icon(
            modifier = Modifier
                .padding(start = 13.dp)
                .size(20.dp),
            painter = painterResource(R.drawable.ic_error_outline),
            contentDescription = title,
            tint = color
        )
        Text(
            modifier = Modifier.padding(start = 14.dp, top = 6.dp, end = 12.dp, bottom = 6.dp),
            text = title,
            color = color,
            fontWeight = FontWeight.Light,
            fontFamily = AppFonts.fontFamily,
            fontSize = 12.sp,
            lineHeight = 16.sp
        )
    }
}
