/*
 * Defines the category products destination, whose route carries two optional query arguments: a
 * nullable Long subIndustryId and a nullable String subIndustryName. invoke serializes caller
 * values into a Direction, and the same route can also be reached through three deep-link URI
 * patterns. argsFrom rebuilds NavArgs from the argument bundle, and Content passes both values to
 * ProductsScreen together with an AuthEventListener dependency.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.categories.ProductsScreen
import com.zenrara.industries.AuthEventListener
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object ProductsScreenDestination : CustomerDestination<ProductsScreenDestination.NavArgs> {

    /**
     * Builds the concrete route by appending each serialized value under the same query keys as
     * the route template. For example, invoke(12, "Tools") yields
     * "category-products?subIndustryId=12&subIndustryName=Tools". The nav types also serialize
     * null values, so null is accepted for both parameters.
     */
    operator fun invoke(subIndustryId: Long?, subIndustryName: String?): Direction {
        return Direction(
            baseRoute + "?subIndustryId=" + DestinationsLongNavType.serializeValue(subIndustryId) +
                "&subIndustryName=" + DestinationsStringNavType.serializeValue("subIndustryName", subIndustryName)
        )
    }

    override val baseRoute: String = "category-products"

    override val route: String = "$baseRoute?subIndustryId={subIndustryId}&subIndustryName={subIndustryName}"

    override val style: DestinationStyle = NavAnimations

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("subIndustryId") {
                type = DestinationsLongNavType
                nullable = true
            },
            navArgument("subIndustryName") {
                type = DestinationsStringNavType
                nullable = true
                // Unlike subIndustryId, a name that is missing from the route falls back to an
                // empty string rather than null.
                defaultValue = ""
            }
        )

    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink {
                // Each pattern repeats the route's query template, so a link supplies the
                // arguments under the same names that the navArgument list declares.
                uriPattern = "example-customer://$baseRoute?subIndustryId={subIndustryId}&subIndustryName={subIndustryName}"
            },
            navDeepLink {
                uriPattern = "https://app-staging.example/$baseRoute?subIndustryId={subIndustryId}&subIndustryName={subIndustryName}"
            },
            navDeepLink {
                uriPattern = "https://app.example/$baseRoute?subIndustryId={subIndustryId}&subIndustryName={subIndustryName}"
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val args = navArgs
        val subIndustryId = args.subIndustryId
        val subIndustryName = args.subIndustryName
        ProductsScreen(
            categoriesNavigator = dependencies.require<AuthEventListener>(),
            categoryId = subIndustryId,
            categoryName = subIndustryName
        )
    }

    /**
     * safeGet yields null for a missing key or a null bundle, so, unlike the login destination,
     * this never throws.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            subIndustryId = DestinationsLongNavType.safeGet(bundle, "subIndustryId"),
            subIndustryName = DestinationsStringNavType.safeGet(bundle, "subIndustryName")
        )
    }

    data class NavArgs(
        val subIndustryId: Long?,
        val subIndustryName: String?
    )
}
