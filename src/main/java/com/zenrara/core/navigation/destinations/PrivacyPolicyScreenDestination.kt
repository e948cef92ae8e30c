package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.presentation.staticContent.PrivacyPolicyScreen
import com.zenrara.staticcontent.StaticContentNavigator
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.c

/**
 * Destination for Privacy Policy screen.
 */
object PrivacyPolicyScreenDestination : ScreenDestination {
    private val route: String = "privacy_policy_screen"

    /**
     * There are no arguments, so the pattern returned by a() is just the bare route.
     */
    private val fullRoute: String = route

    private val style: c = com.ramcosta.composedestinations.spec.d.a

    override fun a(): String = fullRoute

    override fun b(): String = route

    override fun e(): c = style

    @Composable
    override fun b<Unit>.Content() {
        // The as-cast throws ClassCastException if g() returns another type.
        PrivacyPolicyScreen(
            (g() as com.ramcosta.composedestinations.navigation.c).c(StaticContentNavigator::class, false)
        )
    }
}
