/*
 * Defines the category destination, which carries a required industry name in the path and an
 * optional industry id in the query string. buildRoute turns typed values into a Direction
 * matching FULL_ROUTE, the arguments list tells the host how to parse each placeholder, and
 * argsFrom rebuilds NavArgs from the resulting Bundle. Content passes those NavArgs to
 * CategoryScreen, together with the nav controller and a search Navigator taken from the
 * dependencies.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.search.CategoryScreen
import com.zenrara.search.Navigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

/**
 * Category destination.
 *
 * This destination requires an [NavArgs] containing the [NavArgs.industryId] and
 * [NavArgs.industryName]
 */
object CategoryScreenDestination : CustomerDestination<CategoryScreenDestination.NavArgs> {

    private const val ROUTE = "category_screen"
    /**
     * The name is a path segment, so it cannot be left out. The id is a query parameter, so a
     * route without it, such as "category_screen/Food", still matches.
     */
    private const val FULL_ROUTE = "$ROUTE/{industryName}?industryId={industryId}"

    override val baseRoute: String
        get() = ROUTE

    override val route: String
        get() = FULL_ROUTE

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("industryId") { configureIndustryIdArg(this) },
            navArgument("industryName") { configureIndustryNameArg(this) },
        )

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    override val style: DestinationStyle = NavAnimations

    /**
     * The keys read here must match the placeholders in FULL_ROUTE and the names in arguments, or
     * safeGet finds nothing.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {

        val industryId = DestinationsLongNavType.safeGet(bundle, "industryId")
        val industryName = DestinationsStringNavType.safeGet(bundle, "industryName")

        // A missing id is allowed and stays null, but a missing name throws instead of building
        // NavArgs without one.
        if (industryName == null) {
            throw RuntimeException("'industryName' argument is mandatory, but was not present!")
        }

        return NavArgs(industryId = industryId, industryName = industryName)
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {

        val dependencies = buildDependencies()

        val navArgs = navArgs
        val industryId = navArgs.industryId
        val industryName = navArgs.industryName

        CategoryScreen(
            navController = navController,
            searchNavigator = dependencies
                .require<Navigator>() as Navigator,
            industryId = industryId,
            industryName = industryName,
        )
    }

    /**
     * For industryId 7 and industryName "Food" this gives "category_screen/Food?industryId=7". The
     * name goes through the string nav type's serializer, so characters that are special in a
     * route get encoded.
     */
    fun buildRoute(
        industryId: Long?,
        industryName: String,
    ): Direction {

        return Direction(
            "$ROUTE/${DestinationsStringNavType.serializeValue("industryName", industryName)}" +
                "?industryId=${DestinationsLongNavType.serializeValue(industryId)}",
        )
    }

    private fun configureIndustryIdArg(
        navArgument: NavArgumentBuilder,
    ) {

        navArgument.type = DestinationsLongNavType
        // Together with the null default, this lets the id be absent, which matches the nullable
        // Long in NavArgs.
        navArgument.nullable = true

        navArgument.defaultValue = null
    }

    private fun configureIndustryNameArg(
        navArgument: NavArgumentBuilder,
    ) {

        navArgument.type = DestinationsStringNavType
    }

    data class NavArgs(
        val industryId: Long?,
        val industryName: String,
    )
}
