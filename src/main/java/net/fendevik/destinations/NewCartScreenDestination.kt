/*
 * Describes the new-cart destination, whose arguments form a ReorderInfo: a mandatory restaurant
 * path segment plus optional menuStore and favouriteOrderInfo query values. The same three keys
 * are decoded from a navigation Bundle in argsFrom and from a SavedStateHandle in
 * fromSavedStateHandle. invoke encodes them back into a route, so all these places must use
 * identical key names and nav types. Content passes only the navigator to the screen.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo
import net.fendevik.navtype.CartRestaurantNavTypeProvider
import net.fendevik.navtype.FavouriteOrderInfoNavTypeProvider
import net.fendevik.v2.cart.presentation.ui.newCart.NewCartScreen
import net.fendevik.v2.cart.presentation.ui.newCart.manipulator.ReorderInfo

object NewCartScreenDestination : ComposeDestinationSpec<ReorderInfo> {
    override val route =
        "new_cart_screen/{restaurant}?menuStore={menuStore}&favouriteOrderInfo={favouriteOrderInfo}"
    override val baseRoute = "new_cart_screen"

    override val arguments: List<androidx.navigation.NamedNavArgument>
        get() = listOf(
            navArgument("menuStore") {
                // menuStore is nullable but, unlike favouriteOrderInfo, declares no default value.
                type = DestinationsStringNavType
                nullable = true
            }, navArgument("restaurant") {
                type = CartRestaurantNavTypeProvider.getNavType()
            }, navArgument("favouriteOrderInfo") {
                type = FavouriteOrderInfoNavTypeProvider.getNavType()

                nullable = true

                defaultValue = null
            }
        )

    /**
     * A missing restaurant throws; a missing menuStore or favouriteOrderInfo becomes null.
     */
    override fun argsFrom(bundle: Bundle?): ReorderInfo {
        return ReorderInfo(
            menuStore = DestinationsStringNavType.safeGet(bundle, "menuStore"),
            restaurant = CartRestaurantNavTypeProvider.getNavType().safeGet(
                bundle,
                "restaurant"
            ) ?: throw kotlin.RuntimeException("'restaurant' argument is mandatory, but was not present!"),
            favouriteOrderInfo = FavouriteOrderInfoNavTypeProvider.getNavType().safeGet(bundle, "favouriteOrderInfo")
        )
    }

    /**
     * Mirrors argsFrom key for key but reads from a SavedStateHandle, so a change to a key or type
     * here must also be made in argsFrom, or the two readers will disagree.
     */
    fun fromSavedStateHandle(
        savedStateHandle: SavedStateHandle
    ): ReorderInfo {
        return ReorderInfo(
            menuStore = DestinationsStringNavType.get(savedStateHandle, "menuStore"),
            restaurant = CartRestaurantNavTypeProvider.getNavType().get(
                savedStateHandle,
                "restaurant"
            ) ?: throw kotlin.RuntimeException("'restaurant' argument is mandatory, but was not present!"),
            favouriteOrderInfo = FavouriteOrderInfoNavTypeProvider.getNavType().get(savedStateHandle, "favouriteOrderInfo")
        )
    }

    @Composable
    override fun DestinationScope<ReorderInfo>.Content() {
        NewCartScreen(
            destinationsNavigator
        )
    }

    // region Invoke

    operator fun invoke(
        menuStore: String?,
        restaurant: CartRestaurant,
        favouriteOrderInfo: FavouriteOrderInfo? = null
    ): Direction {
        // The restaurant fills the only path segment, and both query values are always written.
        // For example, invoke(menuStore = "m", restaurant = R) gives new_cart_screen/<serialized
        // R>?menuStore=<serialized m>&favouriteOrderInfo=<serialized null>.
        return Direction(
            route = "$baseRoute/${CartRestaurantNavTypeProvider.getNavType().serializeValue(restaurant)}?" +
                    "menuStore=${
                        DestinationsStringNavType.serializeValue(
                            "menuStore",
                            menuStore
                        )
                    }&" +
                    "favouriteOrderInfo=${FavouriteOrderInfoNavTypeProvider.getNavType().serializeValue(favouriteOrderInfo)}"
        )
    }
    // endregion
}
