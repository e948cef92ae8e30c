/*
 * Lists the actions that onEvent accepts: start polling an order by id, stop polling, or ask to
 * navigate.
 */
package net.fendevik.cart.prePaymentLoading.presentation.manipulation

sealed class PrePaymentLoadingIntent {

    data object StopPrePaymentCompressed : PrePaymentLoadingIntent()

    data class CallPrePaymentCompressed(val orderId: Int) :
        PrePaymentLoadingIntent()

    data object Navigate : PrePaymentLoadingIntent()
}
