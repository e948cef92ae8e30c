/*
 * Declares the store-list destination, keyed by an optional industryId query argument. That
 * argument can arrive either from in-app navigation through invoke or from three deep-link
 * patterns. The route, arguments, argsFrom, deep links and invoke must all use the same industryId
 * key. Content takes the parsed value, the NavController and a BranchesNavigator and passes them
 * to StoreListScreen.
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
import com.zenrara.core.navigation.presentation.storeList.StoreListScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object StoreListScreenDestination : CustomerDestination<StoreListScreenDestination.NavArgs> {
    // * Route *
    override val baseRoute: String = "branches"

    /**
     * For example, invoke(3) produces branches?industryId=3, which fills the industryId
     * placeholder with 3.
     */
    override val route: String = "$baseRoute?industryId={industryId}"

    // * Animations *
    override val style: DestinationStyle = NavAnimations

    // * Bundle *
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "industryId") { type = DestinationsLongNavType; nullable = true }
        )

    /**
     * The value is read under the same key that the route and deep links fill; it is a nullable
     * Long.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(industryId = DestinationsLongNavType.safeGet(bundle, "industryId"))

    /**
     * Each deep link repeats the {industryId} placeholder, so a link ending in
     * branches?industryId=3 yields NavArgs(industryId = 3), the same as in-app navigation.
     */
    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink {
                // All three patterns are built from baseRoute, so renaming the route changes the
                // links that reach this screen.
                uriPattern = "example-customer://$baseRoute?industryId={industryId}"
            },
            navDeepLink {
                uriPattern = "https://links-staging.example/$baseRoute?industryId={industryId}"
            },
            navDeepLink {
                uriPattern = "https://links.example/$baseRoute?industryId={industryId}"
            }
        )


    // * Composable *
    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // require throws if no BranchesNavigator was provided.
        val dependencies = buildDependencies()
        // The industryId value is handed to the screen under its branchId parameter.
        val arguments = navArgs
        StoreListScreen(
            navController = navController,
            branchesNavigator = dependencies.require<BranchesNavigator>(),
            branchId = arguments.industryId
        )
    }

    // * Navigation *
    operator fun invoke(industryId: Long?): Direction =
        Direction("$baseRoute?industryId=${DestinationsLongNavType.serializeValue(industryId)}")

    /**
     * The field is nullable to match nullable = true in arguments.
     */
    data class NavArgs(
        val industryId: Long?
    )
}
