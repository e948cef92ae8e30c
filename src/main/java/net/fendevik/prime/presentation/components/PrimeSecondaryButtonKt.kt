/*
 * Draws a full-width outlined button: a title followed by a trailing icon, centred together in a
 * row with 8 dp rounded corners. The whole row is the click target and calls onClick, and neither
 * the text nor the icon handles clicks on its own.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun PrimeSecondaryButton(title: String, onClick: () -> Unit) {
    // The border is applied before clip, so its outline is not cut. The clip comes before
    // clickable, so the press ripple stays inside the same 8 dp rounded shape.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = ThemeColors.infoColor,
                shape = RoundedCornerShape(8.dp)
            )
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick.invoke() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val titleStyle = TextStyle(
            color = ThemeColors.surfaceDark,
            fontFamily = currentFontFamily,
            fontWeight = FontWeight(400),
            fontSize = 13.sp
        )
        // The 14 dp padding on every side sets the button's size. The row is as tall as the taller
        // of the text plus 28 dp and the icon's 24 dp plus 28 dp, which is 52 dp.
        Text(
            modifier = Modifier.padding(14.dp),
            style = titleStyle,
            text = title,
        )
        // The tint replaces the drawable's own colours with ThemeColors.onPrimary. With no start
        // padding, the icon sits directly after the title's 14 dp padding, and 18 dp separates it
        // from the right edge.
        Image(
            painter = painterResource(id = R.drawable.ic_button_trailing),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 0.dp, top = 14.dp, end = 18.dp, bottom = 14.dp)
                .size(24.dp),
            colorFilter = ColorFilter.tint(ThemeColors.onPrimary)
        )
    }
}
