/*
 * Defines the shipping type destination, shown as a bottom sheet, which carries the selected
 * BranchesViewState.ShippingType as a required path argument. The value passes through the custom
 * shippingTypeNavType both ways: buildRoute serializes it into the route, and the host parses it
 * back with the type set in configureArgument. argsFrom then reads it from the Bundle. Content
 * passes that selection and a BranchesNavigator from the dependencies to ShippingTypeScreen.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.presentation.data.BranchesViewState
import com.zenrara.core.navigation.navtype.shippingTypeNavType
import com.zenrara.core.navigation.presentation.storeList.ShippingTypeScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

/**
 * Shipping type screen destination.
 *
 * This destination requires an [NavArgs] containing the current
 * [BranchesViewState.ShippingType]
 */
object ShippingTypeScreenDestination : CustomerDestination<ShippingTypeScreenDestination.NavArgs> {

    private const val ROUTE = "shipping_type_screen"
    /**
     * The selection is a path segment, so the route only matches when a value is present.
     */
    private const val FULL_ROUTE = "$ROUTE/{selectedShippingType}"

    override val baseRoute: String
        get() = ROUTE

    override val route: String
        get() = FULL_ROUTE

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("selectedShippingType") { configureArgument(this) })

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    /**
     * This uses bottom-sheet style rather than the NavAnimations used by most of these
     * destinations.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    override fun argsFrom(bundle: Bundle?): NavArgs {

        val selectedShippingType = shippingTypeNavType.safeGet(bundle, "selectedShippingType")
        // A null result throws instead of producing NavArgs, because NavArgs holds a non-null
        // selection.
        if (selectedShippingType == null) {
            throw RuntimeException("'selectedShippingType' argument is mandatory, but was not present!")
        }

        return NavArgs(selectedShippingType = selectedShippingType)
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {

        val dependencies = buildDependencies()

        val shippingTypeViewState = navArgs.selectedShippingType

        ShippingTypeScreen(
            branchesNavigator = dependencies
                .require<BranchesNavigator>() as BranchesNavigator,
            selectedShippingType = shippingTypeViewState,
        )
    }

    /**
     * It uses the same shippingTypeNavType as configureArgument and argsFrom, so a value written
     * here reads back as the same ShippingType.
     */
    fun buildRoute(
        selectedShippingType: BranchesViewState.ShippingType,
    ): Direction {

        return Direction(
            "$ROUTE/${shippingTypeNavType.serializeValue(selectedShippingType)}",
        )
    }

    private fun configureArgument(navArgument: NavArgumentBuilder) {

        navArgument.type = shippingTypeNavType
    }

    data class NavArgs(
        val selectedShippingType: BranchesViewState.ShippingType,
    )
}
