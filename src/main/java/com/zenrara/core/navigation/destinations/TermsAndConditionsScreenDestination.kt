/*
 * Registers the terms and conditions screen as an argument-free destination shown as a bottom
 * sheet, with its base route as its whole route. Content takes a StaticContentNavigator from the
 * scope's dependencies and hands it to the screen.
 * StaticContentNavigatorImpl.openTermsAndConditions navigates here.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.presentation.staticContent.TermsAndConditionsScreen
import com.zenrara.staticcontent.StaticContentNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet

object TermsAndConditionsScreenDestination : ScreenDestination {

    override val baseRoute = "terms_and_conditions_screen"

    override val route = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val navigator = buildDependencies()
        val staticNavigator: StaticContentNavigator =
            navigator.require<StaticContentNavigator>()
        TermsAndConditionsScreen(
            staticContentNavigator = staticNavigator
        )
    }
}
