/*
 * Registers the Privacy and Security screen as an argument-free destination with animated
 * transitions and no deep links. Content takes a StaticContentNavigator from the dependencies and
 * passes it to the screen.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.staticContent.PrivacyAndSecurityScreen
import com.zenrara.staticcontent.StaticContentNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for Privacy and Security screen.
 */
object PrivacyAndSecurityScreenDestination : ScreenDestination {
    override val baseRoute: String = "privacy_and_security_screen"

    /**
     * With no placeholders, the route is complete as it stands, which lets createRoute return the
     * object itself.
     */
    override val route: String = baseRoute

    override val style: DestinationStyle = NavAnimations

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PrivacyAndSecurityScreen(
            buildDependencies().require<StaticContentNavigator>()
        )
    }

    /**
     * Direction to this destination, which needs no arguments.
     */
    fun createRoute(): Direction = this
}
