/*
 * Holds ready-made composable content for lazy list items: a muted, semi-bold heading and two
 * blank spacers. Each is stored once as an object property, so every caller passes the same lambda
 * instance instead of building a new one on each composition.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors

object PaymentCardsBottomSheetSingletons {
    /**
     * The heading text is read from a string resource, so it follows the current locale. Its font
     * size, weight and outline colour are fixed here, not taken from the caller.
     */
    val `titleLambda`: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.another_payment_method),
            color = ThemeColors.outline,
            fontSize = 14.sp,
            fontFamily = currentFontFamily,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Start
        )
    }
    /**
     * Padding on an empty Spacer adds 30.dp on every side, so it takes up 60.dp in each direction.
     */
    val spacer30Lambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(30.dp))
    }
    /**
     * The same pattern as above: 5.dp on each side gives a 10.dp gap.
     */
    val spacer5Lambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(5.dp))
    }
}
