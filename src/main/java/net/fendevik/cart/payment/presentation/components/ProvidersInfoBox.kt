/*
 * Draws a full-width box whose background is the tooltip drawable, with centered text from a
 * string resource drawn on top. It takes no parameters, so its content and look come only from
 * resources and the app theme.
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
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun ProvidersInfoBox() {
    // Padding is applied before paint, so the stretched background is inset 3.dp on each side.
    // FillBounds scales the drawable to the box's width and height separately, without keeping its
    // aspect ratio.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 3.dp)
            .paint(
                painter = painterResource(R.drawable.bg_tooltip),
                contentScale = ContentScale.FillBounds
            )
    ) {
        // The 10.dp padding keeps the text off the background's edges. TextAlign.Center centers
        // each wrapped line, while align centers the whole text block in the box.
        Text(
            text = stringResource(R.string.lbl_earn_points_info),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(10.dp),
            color = AppColors.primaryText(),
            fontSize = 13.sp,
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}
