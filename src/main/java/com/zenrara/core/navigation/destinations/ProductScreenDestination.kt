/*
 * Defines the product detail destination, which carries an optional branch id, an optional product
 * id and a product type as query parameters. invoke encodes them into a route, and three deep link
 * patterns accept the same query layout. argsFrom decodes the bundle back into NavArgs, and
 * Content hands those values, with the branches navigator, to the product screen. The names
 * branchId, productId and productType must stay identical across route, deep links, arguments,
 * invoke and argsFrom, since every step looks them up by string.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.navtype.productTypeNavType
import com.zenrara.core.navigation.presentation.product.ProductScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object ProductScreenDestination : CustomerDestination<ProductScreenDestination.NavArgs> {

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val (branchId, productId, productType) = navArgs
        // The lookup type comes from the declared variable type, so changing that annotation
        // changes which dependency is required.
        val branchesNavigator: BranchesNavigator = dependencies.require()
        ProductScreen(
            branchesNavigator = branchesNavigator,
            branchId = branchId,
            productId = productId,
            productType = productType,
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val branchId = DestinationsLongNavType.safeGet(bundle, "branchId")
        val productId = DestinationsStringNavType.safeGet(bundle, "productId")
        // productType is declared with a PHYSICAL default in arguments, so a route or link that
        // omits it still yields a value. This exception fires only if the bundle lacks the key
        // anyway.
        val productType = productTypeNavType.safeGet(bundle, "productType")
            ?: throw RuntimeException("'productType' argument is not mandatory and not nullable but was not present!")
        return NavArgs(branchId, productId, productType)
    }

    // Builds the direction to this screen with its arguments encoded into the route.
    operator fun invoke(branchId: Long?, productId: String?, productType: ProductType): Direction {
        // Every argument is a query parameter, the first after ? and the rest after &, mirroring
        // route. For example, invoke(7, p, t) gives product?branchId=7&productId= followed by the
        // serialized p, then &productType= followed by the serialized t.
        return Direction(
            baseRoute + "?branchId=" + DestinationsLongNavType.serializeValue(branchId) +
                "&productId=" + DestinationsStringNavType.serializeValue("productId", productId) +
                "&productType=" + productTypeNavType.serializeValue(productType)
        )
    }

    data class NavArgs(
        val branchId: Long?,
        val productId: String?,
        val productType: ProductType,
    )

    override val baseRoute: String = "product"

    override val route: String = "$baseRoute?branchId={branchId}&productId={productId}&productType={productType}"

    override val style: DestinationStyle = NavAnimations

    /**
     * These patterns repeat the route's query layout under a custom scheme and two https hosts, so
     * a link resolves into the same arguments as in-app navigation.
     */
    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink { uriPattern = "exampleapp://$baseRoute?branchId={branchId}&productId={productId}&productType={productType}" },
            navDeepLink { uriPattern = "https://app-staging.links.example/$baseRoute?branchId={branchId}&productId={productId}&productType={productType}" },
            navDeepLink { uriPattern = "https://app.links.example/$baseRoute?branchId={branchId}&productId={productId}&productType={productType}" },
        )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "branchId") {
                type = DestinationsLongNavType
                nullable = true
            },
            navArgument(name = "productId") {
                type = DestinationsStringNavType
                // Both ids are nullable, so the screen must cope with either being null, including
                // both at once.
                nullable = true
            },
            navArgument(name = "productType") {
                type = productTypeNavType
                // Any route or deep link without productType falls back to PHYSICAL.
                defaultValue = ProductType.PHYSICAL
            },
        )
}
