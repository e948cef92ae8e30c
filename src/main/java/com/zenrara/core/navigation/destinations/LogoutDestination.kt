/*
 * Routes "logout" to the Logout composable with an AuthNavigation dependency. It takes no
 * arguments and sets no style, so it keeps the style inherited from ScreenDestination.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.auth.AuthNavigation
import com.zenrara.core.navigation.presentation.authentication.Logout
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope

object LogoutDestination : ScreenDestination {

    override val baseRoute: String = "logout"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        Logout(
            authenticationNavigator = buildDependencies().require<AuthNavigation>()
        )
    }
}
