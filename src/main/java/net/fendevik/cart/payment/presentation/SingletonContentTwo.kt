/*
 * Supplies an empty composable renderer, so calling it adds no content.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.runtime.Composable

internal object SingletonContentTwo {

    @Composable
    fun renderContent() {
    }
}
