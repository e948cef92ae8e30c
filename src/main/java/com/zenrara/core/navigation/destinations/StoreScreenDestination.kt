/*
 * Declares the single-store destination, keyed by an optional branchId query argument. That
 * argument arrives from invoke or from three deep-link patterns that share the base route. The
 * route, arguments, argsFrom, deep links and invoke all use the branchId key and must stay in
 * step. Content passes the parsed id with a BranchesNavigator to StoreScreen, without a
 * NavController.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.zenrara.branches.BranchesNavigator
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.store.StoreScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object StoreScreenDestination : CustomerDestination<StoreScreenDestination.NavArgs> {
    // * Route *
    override val baseRoute: String = "branch"

    /**
     * For example, invoke(12) produces branch?branchId=12, which fills this placeholder with 12.
     */
    override val route: String = "$baseRoute?branchId={branchId}"

    // * Animations *
    override val style: DestinationStyle = NavAnimations

    // * Bundle *
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "branchId") { type = DestinationsLongNavType; nullable = true }
        )

    /**
     * This reads the value stored under branchId. It is a nullable Long, so the screen may receive
     * null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(branchId = DestinationsLongNavType.safeGet(bundle, "branchId"))

    /**
     * Each pattern carries the same {branchId} placeholder, so a link ending in branch?branchId=12
     * yields NavArgs(branchId = 12).
     */
    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink {
                // The patterns are built from baseRoute, so they follow any rename of the route.
                uriPattern = "example-customer://$baseRoute?branchId={branchId}"
            },
            navDeepLink {
                uriPattern = "https://links-staging.example/$baseRoute?branchId={branchId}"
            },
            navDeepLink {
                uriPattern = "https://links.example/$baseRoute?branchId={branchId}"
            }
        )


    // * Composable *
    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // require throws when no BranchesNavigator has been provided.
        val dependencies = buildDependencies()
        // navArgs is the NavArgs that argsFrom builds from this entry's Bundle.
        val arguments = navArgs
        StoreScreen(
            branchesNavigator = dependencies.require<BranchesNavigator>(),
            branchId = arguments.branchId
        )
    }

    // * Navigation *
    operator fun invoke(branchId: Long?): Direction =
        Direction("$baseRoute?branchId=${DestinationsLongNavType.serializeValue(branchId)}")

    /**
     * The field is nullable to match nullable = true in arguments.
     */
    data class NavArgs(
        val branchId: Long?
    )
}
