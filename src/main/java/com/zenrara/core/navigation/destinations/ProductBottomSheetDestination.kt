/*
 * Declares the product bottom-sheet destination, whose route carries three query arguments:
 * branchId and productId are optional, and productType falls back to ProductType.PHYSICAL.
 * createRoute writes all three into the query string through their nav types. argsFrom reads them
 * back from the Bundle into NavArgs. Content passes them, with a navigator from the destination's
 * dependencies, to ProductBottomSheet.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.navigation.navtype.productTypeNavType
import com.zenrara.core.navigation.presentation.product.ProductBottomSheet
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet

object ProductBottomSheetDestination :
    CustomerDestination<ProductBottomSheetDestination.NavArgs> {
    override val baseRoute: String = "product_bottom_sheet"
    /**
     * All three are query parameters, so a route that leaves any of them out still matches the
     * pattern.
     */
    override val route: String =
        "$baseRoute?branchId={branchId}&productId={productId}&productType={productType}"
    override val style: DestinationStyle = DestinationStyleBottomSheet
    /**
     * branchId and productId are nullable, so a missing value becomes null. productType is not
     * nullable but has a default, so a missing value becomes PHYSICAL rather than null.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                "branchId",
                builder = {
                    type = DestinationsLongNavType
                    nullable = true
                },
            ),
            navArgument(
                "productId",
                builder = {
                    type = DestinationsStringNavType
                    nullable = true
                },
            ),
            navArgument(
                "productType",
                builder = {
                    type = productTypeNavType
                    defaultValue = ProductType.PHYSICAL
                },
            ),
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content(
    ) {
        val dependenciesContainer = buildDependencies()
        val args = navArgs
        ProductBottomSheet(
            navigator = dependenciesContainer.require(),
            branchId = args.branchId,
            productId = args.productId,
            productType = args.productType,
        )
    }

    data class NavArgs(
        val branchId: Long?,
        val productId: String?,
        val productType: ProductType,
    )

    /**
     * The Long and String ids are taken as safeGet returns them, null included. Only productType
     * is forced to be non-null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            branchId = DestinationsLongNavType.safeGet(bundle, "branchId"),
            productId = DestinationsStringNavType.safeGet(bundle, "productId"),
            productType = productTypeNavType.safeGet(bundle, "productType")
                ?: throw RuntimeException("'productType' argument is not mandatory and not nullable but was not present!"),
        )
    }

    /**
     * No parameter has a default here, so callers must pass null explicitly for a missing id, for
     * example createRoute(null, null, ProductType.PHYSICAL). The Long is serialized without an
     * argument name and the strings with one, each matching how argsFrom reads that type back.
     */
    fun createRoute(
        branchId: Long?,
        productId: String?,
        productType: ProductType,
    ): Direction =
        Direction("$baseRoute?branchId=${DestinationsLongNavType.serializeValue(branchId)}&productId=${DestinationsStringNavType.serializeValue("productId", productId)}&productType=${productTypeNavType.serializeValue(productType)}")
}
