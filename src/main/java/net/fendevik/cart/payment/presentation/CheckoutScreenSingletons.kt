/*
 * Holds three composable lambdas as fixed values, each forwarding to a renderer object, and the
 * first passes its animated visibility scope receiver on.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal object CheckoutScreenSingletons {

    val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
        AnimatedVisibilityContent.renderContent(this)
    }

    val contentTwo: @Composable () -> Unit = @Composable {
        SingletonContentTwo.renderContent()

    }

    val contentThree: @Composable () -> Unit = @Composable {
        SingletonContentThree.renderContent()
    }
}
