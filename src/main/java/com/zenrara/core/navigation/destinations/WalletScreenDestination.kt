package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.wallet.WalletScreen
import com.zenrara.wallet.WalletNavigation
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.c
import com.ramcosta.composedestinations.spec.o

/**
 * Destination for Wallet screen.
 */
object WalletScreenDestination : ScreenDestination {
    private val route: String = "wallet_screen"

    /**
     * There are no arguments, so the full pattern and the bare route are the same string. This
     * lets createRoute() return the object.
     */
    private val fullRoute: String = route

    private val style: c = NavAnimations

    override fun a(): String = fullRoute

    override fun b(): String = route

    override fun e(): c = style

    @Composable
    override fun b<Unit>.Content() {
        // The as-cast throws ClassCastException if g() returns another type.
        WalletScreen(
            (g() as com.ramcosta.composedestinations.navigation.c).c(WalletNavigation::class, false)
        )
    }

    /**
     * Direction to this destination, which needs no arguments.
     */
    fun createRoute(): o = this
}
