/*
 * Defines the branches screen as a navigation destination with a required title path segment and
 * an optional branches query argument. invoke builds a Direction from a title and list. The
 * navigation host matches the route and declared arguments, and argsFrom turns the resulting
 * Bundle back into NavArgs. Content then renders BranchesScreen with those values and a navigator
 * resolved from the dependency container.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.navtype.branchesNavType
import com.zenrara.home.presentation.data.UiBranchItem
import com.zenrara.core.navigation.presentation.home.BranchesScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object BranchesScreenDestination : TypedDestination<BranchesScreenDestination.NavArgs> {

    override val baseRoute = "branches_screen"

    /**
     * screenTitle sits in the path, so every match must carry it; branches is a query parameter
     * and may be left out of a URL.
     */
    override val route = "$baseRoute/{screenTitle}?branches={branches}"

    override val style: DestinationStyle = NavAnimations

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("screenTitle") {
                type = DestinationsStringNavType
            },
            navArgument("branches") {
                type = branchesNavType
                nullable = true
                // When the query parameter is absent, the declared default is an empty list rather
                // than null.
                defaultValue = ArrayList<Any>()
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        // Destructuring follows NavArgs property order: screenTitle first, then branches.
        val (screenTitle, branches) = navArgs
        BranchesScreen(
            homeNavigator = dependenciesContainer.require(),
            screenTitle = screenTitle,
            list = branches ?: arrayListOf()
        )
    }

    /**
     * A missing screenTitle throws, while a missing branches value comes back as null and is
     * replaced with an empty list in Content.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            screenTitle = DestinationsStringNavType.safeGet(bundle, "screenTitle")
                ?: throw RuntimeException("'screenTitle' argument is mandatory, but was not present!"),
            branches = branchesNavType.safeGet(bundle, "branches")
        )
    }

    /**
     * Both values go through the same nav types that argsFrom decodes with, so the produced route
     * round-trips; a null list is handed to branchesNavType.serializeValue as is.
     */
    operator fun invoke(screenTitle: String, branches: ArrayList<UiBranchItem>?): Direction {
        return Direction(
            "$baseRoute/${DestinationsStringNavType.serializeValue("screenTitle", screenTitle)}" +
                "?branches=${branchesNavType.serializeValue(branches)}"
        )
    }

    data class NavArgs(
        val screenTitle: String,
        val branches: ArrayList<UiBranchItem>?
    )
}
