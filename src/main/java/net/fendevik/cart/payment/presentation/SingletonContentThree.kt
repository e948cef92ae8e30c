/*
 * Provides a composable renderer that draws nothing when called.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.runtime.Composable

internal object SingletonContentThree {

    @Composable
    fun renderContent() {
    }
}
