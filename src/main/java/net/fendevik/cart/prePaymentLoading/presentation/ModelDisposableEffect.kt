/*
 * Adapts the view model to Compose's DisposableEffectResult: when the owning effect is disposed,
 * dispose sends StopPrePaymentCompressed to the model through onEvent.
 */
package net.fendevik.cart.prePaymentLoading.presentation

import androidx.compose.runtime.DisposableEffectResult
import net.fendevik.cart.prePaymentLoading.presentation.manipulation.PrePaymentLoadingIntent
import net.fendevik.cart.prePaymentLoading.presentation.manipulation.PrePaymentLoadingViewModel

class ModelDisposableEffect(private val model: PrePaymentLoadingViewModel) :
    DisposableEffectResult {
    override fun dispose() {
        model.onEvent(
            PrePaymentLoadingIntent.StopPrePaymentCompressed
        )
    }
}
