/*
 * Registers the Wallet screen as an argument-free destination with animated transitions. Content
 * passes a WalletNavigation dependency to the screen.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.wallet.WalletScreen
import com.zenrara.wallet.WalletNavigation
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for Wallet screen.
 */
object WalletScreenDestination : ScreenDestination {
    override val baseRoute: String = "wallet_screen"

    /**
     * Route equals baseRoute because there are no arguments, so createRoute returns the object
     * itself.
     */
    override val route: String = baseRoute

    override val style: DestinationStyle = NavAnimations

    @Composable
    override fun DestinationScope<Unit>.Content() {
        WalletScreen(
            buildDependencies().require<WalletNavigation>()
        )
    }

    /**
     * Direction to this destination, which needs no arguments.
     */
    fun createRoute(): Direction = this
}
