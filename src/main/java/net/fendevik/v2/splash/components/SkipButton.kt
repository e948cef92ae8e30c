/*
 * Draws a small outlined, rounded "skip" label that calls onClick when tapped, styled with the
 * shared theme foreground colour and the current font family. The Row only wraps its single Text,
 * so the button is as wide as the localized string plus its 8dp side padding.
 */
package net.fendevik.v2.splash.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

@Composable
internal fun SkipButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Modifier order matters here. The 20dp padding comes first, so that margin sits outside both
    // the 32dp-tall border and the click target. Clip comes before clickable, so the press ripple
    // stays inside the 8dp rounded corners.
    Row(
        modifier = modifier
            .padding(horizontal = 20.dp, vertical = 20.dp)
            .height(32.dp)
            .border(
                width = 0.5.dp,
                color = ThemeColors.foreground,
                shape = RoundedCornerShape(8.dp),
            )
            .clip(
                RoundedCornerShape(8.dp)
            )
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.skip),
            modifier = Modifier
                .padding(end = 8.dp, start = 8.dp)
                .align(Alignment.CenterVertically),
            color = ThemeColors.foreground,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = getCurrentFontFamily(),
        )
    }
}
