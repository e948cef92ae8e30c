/*
 * Defines the sign-out destination, which takes no arguments and is shown in bottom-sheet style.
 * It resolves ProfileActions from the destination's dependencies and passes it to SignOutScreen as
 * its profile navigator.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import com.zenrara.core.navigation.presentation.profile.SignOutScreen
import com.zenrara.profile.ProfileActions
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet

/**
 * Sign out screen destination.
 */
object SignOutScreenDestination : ScreenDestination {

    /**
     * This is both the base route and the full route, since the screen takes no arguments.
     */
    private const val ROUTE = "sign_out_screen"

    override val baseRoute: String
        get() = ROUTE

    override val route: String
        get() = ROUTE

    override val arguments: List<NamedNavArgument>
        get() = super.arguments

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    /**
     * This uses the bottom-sheet style, unlike the cart and start screens, which use NavAnimations.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * With no arguments the interface default is kept. The argument type is Unit, which matches
     * the DestinationScope<Unit> receiver of Content.
     */
    override fun argsFrom(bundle: Bundle?) = super.argsFrom(bundle)

    @Composable
    override fun DestinationScope<Unit>.Content() {

        // ProfileActions must be registered in the dependency container for this destination, and
        // the sign-out screen's navigation callbacks go to that instance.
        val profileActions = buildDependencies()
            .require<ProfileActions>() as ProfileActions

        SignOutScreen(
            profileNavigator = profileActions,
        )
    }
}
