/*
 * Shows a centred placeholder made of a tinted 50dp image above a short message, for a screen with
 * nothing to list. The column fills the width, and its 14dp padding comes before the background,
 * so the themed background is painted only inside that inset. The spacer keeps a fixed 7dp gap
 * between icon and text.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun EmptyScreen(painter: Painter, message: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(14.dp)
            .background(ThemeColors.background),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // contentDescription is null, so screen readers skip the image. ColorFilter.tint draws the
        // painter in the single theme colour infoColor, whatever colours the painter has.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(50.dp),
            colorFilter = ColorFilter.tint(ThemeColors.infoColor),
        )
        Spacer(Modifier.height(7.dp))
        // The message uses the outline colour at 14sp medium weight in the current theme font
        // family, so it reads as secondary to the icon.
        Text(
            text = message,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = ThemeColors.outline,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = currentFontFamily,
        )
    }
}
