/*
 * Defines the account destination, which has one optional, nullable Boolean argument, autoLogin.
 * invoke builds a Direction that carries it, and three deep-link patterns reach the same route
 * with it as a query parameter. argsFrom reads it back from the bundle, and Content forwards it to
 * ProfileScreen together with a ProfileActions dependency.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.profile.ProfileScreen
import com.zenrara.profile.ProfileActions
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object ProfileScreenDestination : CustomerDestination<ProfileScreenDestination.NavArgs> {

    /**
     * For example, invoke(true) produces "account?autoLogin=true"; null is also accepted and is
     * serialized by the Boolean nav type.
     */
    operator fun invoke(autoLogin: Boolean?): Direction {
        return Direction(baseRoute + "?autoLogin=" + DestinationsBooleanNavType.serializeValue(autoLogin))
    }

    override val baseRoute: String = "account"

    override val route: String = "$baseRoute?autoLogin={autoLogin}"

    override val style: DestinationStyle = NavAnimations

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("autoLogin") {
                type = DestinationsBooleanNavType
                // No default is declared, so a route or link without the parameter delivers
                // autoLogin as null rather than false.
                nullable = true
            }
        )

    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink {
                uriPattern = "example-customer://$baseRoute?autoLogin={autoLogin}"
            },
            navDeepLink {
                uriPattern = "https://app-staging.example/$baseRoute?autoLogin={autoLogin}"
            },
            navDeepLink {
                uriPattern = "https://app.example/$baseRoute?autoLogin={autoLogin}"
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val autoLogin = navArgs.autoLogin
        ProfileScreen(
            profileNavigator = dependencies.require<ProfileActions>(),
            autoLogin = autoLogin
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing key or a null bundle both give a null autoLogin here, which ProfileScreen then
        // receives unchanged.
        return NavArgs(DestinationsBooleanNavType.safeGet(bundle, "autoLogin"))
    }

    data class NavArgs(
        val autoLogin: Boolean?
    )
}
