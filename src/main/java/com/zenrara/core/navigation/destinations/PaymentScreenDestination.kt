/*
 * Binds the payment screen into navigation as a destination with no arguments, so its
 * DestinationScope is typed Unit and no arguments list or argsFrom is overridden.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.payment.PaymentScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * Takes no arguments, so route is just baseRoute. Uses NavAnimations instead of the default
 * style.
 */
object PaymentScreenDestination : ScreenDestination {
    override val baseRoute: String = "payment_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = NavAnimations

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        PaymentScreen(
            dependenciesContainerBuilder.require()
        )
    }
}
