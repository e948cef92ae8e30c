/*
 * Registers the Privacy Policy screen as an argument-free destination shown as a bottom sheet.
 * Content passes a StaticContentNavigator from the dependencies to the screen.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.presentation.staticContent.PrivacyPolicyScreen
import com.zenrara.staticcontent.StaticContentNavigator
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * Destination for Privacy Policy screen.
 */
object PrivacyPolicyScreenDestination : ScreenDestination {
    override val baseRoute: String = "privacy_policy_screen"

    override val route: String = baseRoute

    /**
     * This is a bottom-sheet style instead of NavAnimations, so this screen opens as a sheet.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PrivacyPolicyScreen(
            buildDependencies().require<StaticContentNavigator>()
        )
    }
}
