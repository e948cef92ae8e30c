/*
 * Makes PrimePopup reachable through navigation as an argument-free destination; its content only
 * builds the dependency container and passes the one object PrimePopup's parameter asks for.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.home.PrimePopup
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * Takes no arguments, so route equals baseRoute. Uses NavAnimations.
 */
object PrimePopupDestination : ScreenDestination {
    override val baseRoute: String = "prime_popup"

    override val route: String = baseRoute

    override val style: DestinationStyle = NavAnimations

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        PrimePopup(
            dependenciesContainerBuilder.require()
        )
    }
}
