/*
 * Draws a small outlined text button that runs the caller's onClick when tapped. The label comes
 * from a string resource, and the outline and the text both use the theme's primary color.
 */
package net.fendevik.splashscreen.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun SkipButton(
    modifier: Modifier = Modifier, onClick: () -> Unit
) {
    // Modifier order matters here: padding comes before height, border and clip, so the 20dp
    // margin sits outside the 32dp outlined box and outside the tap area, giving a total height of
    // 20+32+20 = 72dp. Clipping before clickable keeps the ripple inside the rounded corners.
    Row(
        modifier = modifier
            .padding(horizontal = 20.dp, vertical = 20.dp)
            .height(32.dp)
            .border(0.5.dp, AppColors.primaryColor(), RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label's 8dp side padding keeps it off the outline, and since the button has no fixed
        // width it grows with the text.
        Text(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp)
                .align(Alignment.CenterVertically),
            text = stringResource(R.string.lbl_skip),
            color = AppColors.primaryColor(),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.fontFamily
        )
    }
}
