package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.profile.EditProfileScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

/**
 * This destination has no arguments, so it uses the Unit-argument ScreenDestination and its route
 * is just baseRoute.
 */
object EditProfileScreenDestination : ScreenDestination {
    override val baseRoute: String = "edit_profile_screen"
    override val route: String = baseRoute
    override val style: DestinationStyle = NavAnimations

    @Composable
    override fun DestinationScope<Unit>.Content(
    ) {
        val dependenciesContainer = buildDependencies()
        // Receives the scope's navController and a navigator resolved from this destination's
        // dependencies.
        EditProfileScreen(
            navController = navController,
            profileNavigator = dependenciesContainer.require(),
        )
    }

    // Takes no arguments, so the destination is its own direction.
    fun createRoute(): Direction = this
}
