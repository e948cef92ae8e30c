/*
 * Renders a full-width, 44dp-high clickable row with centered title text, styled by the enabled
 * flag: enabled gives the supplied background with white text, disabled gives a transparent fill
 * with earnPointColor10 text. The border is always earnPointColor10, so a disabled button still
 * shows as an outline.
 */
package net.fendevik.feature.coupons.presentation.ui.provider.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.feature.coupons.presentation.ui.earnpoint.theme.EarnPointColors.earnPointColor10

@Composable
fun MainButton(
    title: String,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null,
    enabled: Boolean = true,
    backgroundColor: Color = earnPointColor10,
    onClick: () -> Unit,
) {
    // A caller that wants to move focus to this button must pass its own requester, since one
    // created here is never handed back.
    val fs = focusRequester ?: FocusRequester()
    val color =
        when {
            enabled -> backgroundColor
            else -> Color.Transparent
        }
    // Disabled text takes the border color so it stays visible on the transparent fill instead of
    // being white.
    val txtColor =
        when {
            enabled -> Color.White
            else -> earnPointColor10
        }
    // Clip comes before background so the fill follows the sun shape, and the border uses that
    // same shape; clickable with enabled false ignores taps.
    Row(
        modifier =
            modifier
                .height(44.dp)
                .fillMaxWidth()
                .focusRequester(fs)
                .clip(EvolvTheme.shapes.sun)
                .background(color)
                .border(1.dp, earnPointColor10, EvolvTheme.shapes.sun)
                .clickable(enabled = enabled) { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = txtColor,
            textAlign = TextAlign.Center,
            style = EvolvTheme.typography.label.large,
        )
    }
}
