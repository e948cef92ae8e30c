package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.presentation.staticContent.TermsAndConditionsRoute
import com.zenrara.staticcontent.StaticContentNavigator
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.c
import com.ramcosta.composedestinations.spec.d

object TermsAndConditionsScreenDestination : ScreenDestination {

    override val route = "terms_and_conditions_screen"

    /**
     * There are no arguments, so the pattern is the bare route and navigating by it needs no
     * values.
     */
    override val routePattern = route

    override val spec: c = d

    @Composable
    override fun b<Unit>.Content() {
        val navigator = g()
        // Throws ClassCastException if g() returns anything other than this navigator type.
        val staticNavigator: StaticContentNavigator =
            (navigator as com.ramcosta.composedestinations.navigation.c).c(StaticContentNavigator::class, false)
        TermsAndConditionsRoute.TermsAndConditionsScreen(
            navigator = staticNavigator
        )
    }
}
