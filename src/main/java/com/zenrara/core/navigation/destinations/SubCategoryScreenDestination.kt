/*
 * Defines the navigation destination for the sub-category screen of an industry, which is
 * identified by an optional id and name. The same two query keys, industryId and industryName,
 * appear in the route template, the argument declarations, each deep-link pattern, buildRoute and
 * argsFrom, so renaming one means renaming all of them. Callers build a Direction with buildRoute.
 * The navigation library fills the arguments from that route or from a matching deep link.
 * argsFrom turns the resulting Bundle into NavArgs, and Content passes them to SubCategoryScreen
 * together with an AuthEventListener taken from the scope's dependencies.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLink
import androidx.navigation.NavDeepLinkDslBuilder
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.categories.SubCategoryScreen
import com.zenrara.industries.AuthEventListener
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

/**
 * Sub-Category Screen Destination
 * Shows sub-categories for a selected industry
 */
object SubCategoryScreenDestination : CustomerDestination<SubCategoryScreenDestination.NavArgs> {
    override val baseRoute = "category"

    /**
     * The names in braces must match the names declared in arguments. Both are query parameters
     * declared nullable, so the route still matches when they are left out.
     */
    override val route=   baseRoute + "?industryId={industryId}&industryName={industryName}"

    override val style: DestinationStyle = NavAnimations

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // buildDependencies comes from the scope, and require expects an AuthEventListener to have
        // been registered among those dependencies.
        val navigator = buildDependencies()
        val args = navArgs

        val customerNavigator: AuthEventListener =
            navigator.require<AuthEventListener>()
        // The industry id and name reach the screen under its categoryId and categoryName
        // parameters.
        SubCategoryScreen(
            categoriesNavigator = customerNavigator,
            categoryId = args.industryId,
            categoryName = args.industryName
        )

    }

    /**
     * Both values may be null. For industryId 5 the result begins
     * category?industryId=5&industryName= and ends with the name as DestinationsStringNavType
     * serializes it.
     */
    fun buildRoute(industryId: Long?, industryName: String?): Direction =
        Direction(
            buildString {
                append(baseRoute)
                append("?")
                append("industryId=")
                append(DestinationsLongNavType.serializeValue(industryId))
                append("&")
                append("industryName=")
                append(DestinationsStringNavType.serializeValue("industryName", industryName))
            },
        )

    /**
     * This is a getter, so a new list is built on each read. Both arguments are nullable, which
     * matches the nullable NavArgs fields.
     */
    override val arguments: List<NamedNavArgument>
        get() =
            listOf(
                navArgument("industryId") { 
                    configureIndustryIdArg(this)
                },
                navArgument("industryName") { 
                    configureIndustryNameArg(this)
                },
            )

    /**
     * The three patterns, one custom scheme and two https hosts, share the route's query, so a
     * deep link fills the same two arguments.
     */
    override val deepLinks: List<NavDeepLink>
        get() =
            listOf(
                navDeepLink { addCustomerDeepLink(this) },
                navDeepLink { addStagingDeepLink(this) },
                navDeepLink { addProductionDeepLink(this) },
            )

    private fun configureIndustryIdArg(navArgument: NavArgumentBuilder) {
        with(navArgument) {
            type = DestinationsLongNavType
            nullable = true
        }
    }

    private fun configureIndustryNameArg(navArgument: NavArgumentBuilder) {
        with(navArgument) {
            type = DestinationsStringNavType
            nullable = true
        }
    }

    private fun addCustomerDeepLink(navDeepLink: NavDeepLinkDslBuilder) {
        with(navDeepLink) {
            this.uriPattern =
                "app-customer://${baseRoute}?" +
                "industryId={industryId}&industryName={industryName}"
        }
    }

    private fun addStagingDeepLink(navDeepLink: NavDeepLinkDslBuilder) {
        with(navDeepLink) {
            this.uriPattern =
                "https://app-staging.example/${baseRoute}?" +
                "industryId={industryId}&industryName={industryName}"
        }
    }

    private fun addProductionDeepLink(navDeepLink: NavDeepLinkDslBuilder) {
        with(navDeepLink) {
            this.uriPattern =
                "https://app.example/${baseRoute}?" +
                "industryId={industryId}&industryName={industryName}"
        }
    }

    data class NavArgs(
        val industryId: Long?,
        val industryName: String?,
    )

    /**
     * Each value is read back under the same key the route and arguments use, with the nav type
     * set in configureIndustryIdArg and configureIndustryNameArg.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            industryId = DestinationsLongNavType.safeGet(bundle, "industryId"),
            industryName = DestinationsStringNavType.safeGet(bundle, "industryName"),
        )
}
