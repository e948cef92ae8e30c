/*
 * Shows a fixed informational message about providers on top of a background drawable. It takes no
 * parameters and holds no state.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun ProvidersInfoBox() {
    // Padding comes before paint in the modifier chain, so the background is drawn inside the 3.dp
    // side insets. ContentScale.Fit scales the drawable to fit the box without cropping and keeps
    // its aspect ratio.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 3.dp,
                top = 0.dp,
                end = 3.dp,
                bottom = 0.dp
            )
            .paint(
                painter = painterResource(DrawableIds.providersInfoBackground),
                contentScale = ContentScale.Fit,
            ),
        contentAlignment = Alignment.CenterStart,
    ) {
        // align(Center) overrides the Box's CenterStart contentAlignment for this child. textAlign
        // Start still keeps wrapped lines flush left inside that centered block. The 10.dp padding
        // keeps the text off the background's edges.
        Text(
            text = stringResource(StringResourceIds.providersInfo),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(10.dp),
            color = ThemeColors.surfaceDark,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Start,
        )
    }
}
