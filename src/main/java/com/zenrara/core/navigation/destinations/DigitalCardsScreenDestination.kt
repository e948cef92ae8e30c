package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.navDeepLink
import com.zenrara.branches.BranchesNavigator
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.digitalCards.DigitalCardsScreen
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.c

/**
 * Destination for Digital Cards screen, also reachable through deep links.
 */
object DigitalCardsScreenDestination : ScreenDestination {
    /**
     * Deep links are built from this value through b(), so renaming it also changes every link
     * that opens the screen.
     */
    private val route: String = "digital-cards"

    private val fullRoute: String = route

    private val style: c = NavAnimations

    override fun a(): String = fullRoute

    override fun b(): String = route

    override fun e(): c = style

    /**
     * Each pattern appends the bare route to a custom scheme or to one of two web hosts, so all
     * three change together.
     */
    override fun j() = listOf(
        navDeepLink { d("shop-customer://" + this@DigitalCardsScreenDestination.b()) },
        navDeepLink { d("https://shop-staging.example/" + this@DigitalCardsScreenDestination.b()) },
        navDeepLink { d("https://shop.example/" + this@DigitalCardsScreenDestination.b()) }
    )

    @Composable
    override fun b<Unit>.Content() {
        DigitalCardsScreen(
            (g() as com.ramcosta.composedestinations.navigation.c).c(BranchesNavigator::class, false)
        )
    }
}
