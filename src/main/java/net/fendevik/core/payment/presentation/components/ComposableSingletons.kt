/*
 * Holds two fixed lazy-list item bodies for the payment-method bottom sheet. Each is a stored
 * lambda, so every use refers to the same instance.
 */
package net.fendevik.core.payment.presentation.components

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
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

object ComposableSingletons {
    object PaymentMethodsBottomSheetKt {
        /**
         * A spacer with 5.dp of padding on every side, which gives 10.dp of empty space both
         * across and down.
         */
        val spacerItemContent: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.padding(5.dp))
        }

        /**
         * A title row that reads the localized choose-payment-method string, drawn in the title
         * colour at 14.sp with medium weight.
         */
        val choosePaymentMethodContent: @Composable LazyItemScope.() -> Unit = {
            Text(
                text = stringResource(R.string.lbl_choose_payment_method),
                color = AppColors.titleTextColor(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Start
            )
        }
    }
}
