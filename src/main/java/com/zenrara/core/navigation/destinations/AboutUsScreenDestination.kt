/*
 * Registers the about-us screen as a navigation destination with a fixed route and no arguments.
 * It renders AboutUsScreen with a StaticContentNavigator taken from the destination's dependency
 * container.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.staticContent.AboutUsScreen
import com.zenrara.staticcontent.StaticContentNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object AboutUsScreenDestination : ScreenDestination {

    /**
     * Returns the object itself, so callers can navigate with AboutUsScreenDestination(), since
     * the route has no arguments to fill in.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "about_us_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = NavAnimations

    @Composable
    override fun DestinationScope<Unit>.Content() {
        AboutUsScreen(
            staticContentNavigator = buildDependencies().require<StaticContentNavigator>()
        )
    }
}
