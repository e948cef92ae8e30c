/*
 * Defines the one-shot navigation signals that the pre-payment loading view model emits.
 */
package net.fendevik.cart.prePaymentLoading.presentation.manipulation

sealed class NavigationEffect {

    data object NavigateToNextScreen : NavigationEffect()
}
