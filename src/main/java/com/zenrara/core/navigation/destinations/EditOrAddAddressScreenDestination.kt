/*
 * Declares the navigation destination for the address screen, with one optional query argument,
 * uiAddressItem, whose type is addressNavType. createRoute encodes an item, or null, into the
 * query string. When the screen opens, argsFrom reads the item back from the Bundle into NavArgs.
 * Content then passes it, with a navigator resolved from the destination's dependencies, to
 * EditOrAddAddressScreen.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.zenrara.address.presentation.data.UiAddressItem
import com.zenrara.core.navigation.navtype.addressNavType
import com.zenrara.core.navigation.presentation.address.AddressScreenTransitions
import com.zenrara.core.navigation.presentation.address.EditOrAddAddressScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object EditOrAddAddressScreenDestination :
    CustomerDestination<EditOrAddAddressScreenDestination.NavArgs> {
    override val baseRoute: String = "edit_or_add_address_screen"
    /**
     * The argument sits in the query part, so the route still matches when it is left out, and the
     * nullable declaration below then gives null.
     */
    override val route: String = "$baseRoute?uiAddressItem={uiAddressItem}"
    override val style: DestinationStyle = AddressScreenTransitions
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                "uiAddressItem",
                builder = {
                    type = addressNavType
                    nullable = true
                    defaultValue = null
                },
            ),
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content(
    ) {
        val dependenciesContainer = buildDependencies()
        val args = navArgs
        EditOrAddAddressScreen(
            addressNavigator = dependenciesContainer.require(),
            addressItem = args.uiAddressItem,
        )
    }

    data class NavArgs(
        val uiAddressItem: UiAddressItem?,
    )

    /**
     * A missing value is not an error here: whatever safeGet returns, null included, goes straight
     * into NavArgs.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            uiAddressItem = addressNavType.safeGet(bundle, "uiAddressItem"),
        )
    }

    /**
     * Mirrors route: it uses the same key in query form, and the value is encoded by
     * addressNavType so that argsFrom can decode it with the same type.
     */
    fun createRoute(
        uiAddressItem: UiAddressItem? = null,
    ): Direction =
        Direction("$baseRoute?uiAddressItem=${addressNavType.serializeValue(uiAddressItem)}")
}
