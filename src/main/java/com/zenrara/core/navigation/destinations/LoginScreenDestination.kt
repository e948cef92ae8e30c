/*
 * Defines the login destination, which has one optional query argument, showPrompt, declared as a
 * Boolean that defaults to false. argsFrom reads it back from the argument bundle, and Content
 * hands it to LoginScreen as its retry flag alongside an AuthNavigation dependency.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.zenrara.auth.AuthNavigation
import com.zenrara.core.navigation.presentation.authentication.LoginScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope

object LoginScreenDestination : CustomerDestination<LoginScreenDestination.NavArgs> {

    override val baseRoute: String = "login_screen"

    /**
     * The placeholder name must match the navArgument name below; navigating to plain
     * "login_screen" leaves showPrompt at its default of false.
     */
    override val route: String = "$baseRoute?showPrompt={showPrompt}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("showPrompt") {
                type = DestinationsBooleanNavType
                defaultValue = false
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val showPrompt = navArgs.showPrompt
        LoginScreen(
            authenticationNavigator = dependencies.require<AuthNavigation>(),
            retry = showPrompt
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // Throws instead of falling back to a default when the key is missing from the bundle,
        // which includes the case of a null bundle.
        val showPrompt = DestinationsBooleanNavType.safeGet(bundle, "showPrompt")
            ?: throw RuntimeException("'showPrompt' argument is not mandatory and not nullable but was not present!")
        return NavArgs(showPrompt)
    }

    data class NavArgs(
        val showPrompt: Boolean
    )
}
