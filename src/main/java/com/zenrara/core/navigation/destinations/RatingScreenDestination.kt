/*
 * Routes "rating_screen" to RatingScreen, shown as a bottom sheet, and supplies it with a
 * MainLifecycleListener and a MainViewModel from the destination dependencies.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.presentation.rating.RatingScreen
import com.zenrara.main.MainLifecycleListener
import com.zenrara.main.presentation.MainViewModel
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet

object RatingScreenDestination : ScreenDestination {

    override val baseRoute: String = "rating_screen"

    override val route: String = baseRoute

    // Built-in style object of the navigation library
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        // Both dependencies are passed by position, so their order must follow RatingScreen's
        // parameter order; the host must register each one, or require fails.
        RatingScreen(
            dependencies.require<MainLifecycleListener>(),
            dependencies.require<MainViewModel>()
        )
    }
}
