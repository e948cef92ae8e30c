/*
 * Registers the digital cards screen as a navigation destination with no arguments. It is reached
 * by its plain route or by three deep links. Its content takes a BranchesNavigator from the
 * destination's dependencies and passes it to the screen.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.navDeepLink
import com.zenrara.branches.BranchesNavigator
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.digitalCards.DigitalCardsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * Destination for Digital Cards screen, also reachable through deep links.
 */
object DigitalCardsScreenDestination : ScreenDestination {
    override val baseRoute: String = "digital-cards"

    override val route: String = baseRoute

    override val style: DestinationStyle = NavAnimations

    /**
     * This is a getter, so each read builds a new list. The three patterns are a custom scheme and
     * two https hosts, and each is suffixed with baseRoute so that they follow any change to it.
     */
    override val deepLinks get() = listOf(
        navDeepLink { uriPattern = "shop-customer://" + this@DigitalCardsScreenDestination.baseRoute },
        navDeepLink { uriPattern = "https://shop-staging.example/" + this@DigitalCardsScreenDestination.baseRoute },
        navDeepLink { uriPattern = "https://shop.example/" + this@DigitalCardsScreenDestination.baseRoute }
    )

    @Composable
    override fun DestinationScope<Unit>.Content() {
        DigitalCardsScreen(
            buildDependencies().require<BranchesNavigator>()
        )
    }
}
