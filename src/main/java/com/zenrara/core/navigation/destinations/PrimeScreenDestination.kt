package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.navDeepLink
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.profile.PrimeScreen
import com.zenrara.profile.ProfileActions
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.c
import com.ramcosta.composedestinations.spec.o

/**
 * Destination for Prime screen, also reachable through deep links.
 */
object PrimeScreenDestination : ScreenDestination {
    /**
     * The deep links append this value through b(), so renaming it changes all three link
     * patterns.
     */
    private val route: String = "prime"

    /**
     * There are no arguments, so the full pattern is the bare route and createRoute() can return
     * the object itself.
     */
    private val fullRoute: String = route

    private val style: c = NavAnimations

    override fun a(): String = fullRoute

    override fun b(): String = route

    override fun e(): c = style

    override fun j() = listOf(
        navDeepLink { d("shop-customer://" + this@PrimeScreenDestination.b()) },
        navDeepLink { d("https://shop-staging.example/" + this@PrimeScreenDestination.b()) },
        navDeepLink { d("https://shop.example/" + this@PrimeScreenDestination.b()) }
    )

    @Composable
    override fun b<Unit>.Content() {
        // The as-cast throws ClassCastException if g() returns another type.
        PrimeScreen(
            (g() as com.ramcosta.composedestinations.navigation.c).c(ProfileActions::class, false)
        )
    }

    /**
     * Direction to this destination, which needs no arguments.
     */
    fun createRoute(): o = this
}
