/*
 * Maps the argument-free route "live_videos_screen" to LiveVideosScreen, using the shared
 * NavAnimations transitions and a HomeView looked up from the destination dependencies.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.home.LiveVideosScreen
import com.zenrara.home.HomeView
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

object LiveVideosScreenDestination : ScreenDestination {

    override val baseRoute: String = "live_videos_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = NavAnimations

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The navigation host must register a HomeView dependency, because require fails rather
        // than passing null when one is absent.
        LiveVideosScreen(
            homeNavigator = buildDependencies().require<HomeView>()
        )
    }
}
