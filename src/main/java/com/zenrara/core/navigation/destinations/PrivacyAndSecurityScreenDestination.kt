package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.staticContent.PrivacyAndSecurityScreen
import com.zenrara.staticcontent.StaticContentNavigator
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.c
import com.ramcosta.composedestinations.spec.o

/**
 * Destination for Privacy and Security screen.
 */
object PrivacyAndSecurityScreenDestination : ScreenDestination {
    private val route: String = "privacy_and_security_screen"

    /**
     * There are no arguments, so the full pattern equals the bare route and createRoute() returns
     * the object itself.
     */
    private val fullRoute: String = route

    private val style: c = NavAnimations

    override fun a(): String = fullRoute

    override fun b(): String = route

    override fun e(): c = style

    @Composable
    override fun b<Unit>.Content() {
        // The as-cast throws ClassCastException if g() returns another type.
        PrivacyAndSecurityScreen(
            (g() as com.ramcosta.composedestinations.navigation.c).c(StaticContentNavigator::class, false)
        )
    }

    /**
     * Direction to this destination, which needs no arguments.
     */
    fun createRoute(): o = this
}
