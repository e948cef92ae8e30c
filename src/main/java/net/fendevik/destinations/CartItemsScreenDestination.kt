package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.o
import com.ramcosta.composedestinations.spec.r
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.cart.v2.presentation.CartItemsScreen
import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo
import net.fendevik.navtype.CartRestaurantNavTypeProvider
import net.fendevik.navtype.FavouriteOrderInfoNavTypeProvider

/**
 * Opens the cart items screen for one restaurant, optionally with favourite order info.
 */
object CartItemsScreenDestination : ComposeDestinationSpec {

    data class NavArgs(
        val restaurant: CartRestaurant,
        val favouriteOrderInfo: FavouriteOrderInfo?,
    )

    override val route: String = "cart_items_screen"

    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("restaurant") {
            type = CartRestaurantNavTypeProvider.navType
        },
        navArgument("favouriteOrderInfo") {
            type = FavouriteOrderInfoNavTypeProvider.navType
            // Being nullable with a null default is what lets this argument be left out of the
            // route.
            nullable = true
            defaultValue = null
        },
    )

    /**
     * The required restaurant is a path segment. The optional favouriteOrderInfo is a query
     * parameter, so it can be omitted.
     */
    override val routePattern: String = "cart_items_screen/{restaurant}?favouriteOrderInfo={favouriteOrderInfo}"

    @Composable
    override fun b.Content() {
        val args = h() as NavArgs
        CartItemsScreen(
            navigator = f(),
            cartRestaurant = args.restaurant,
            favouriteInfo = args.favouriteOrderInfo
        )
    }

    /**
     * Only restaurant throws when absent. favouriteOrderInfo is taken as it is, so null is a valid
     * result.
     */
    override fun parseArgs(bundle: Bundle): NavArgs =
        NavArgs(
            restaurant = CartRestaurantNavTypeProvider.navType.k(bundle, "restaurant")
                ?: throw RuntimeException("'restaurant' argument is mandatory, but was not present!"),
            favouriteOrderInfo = FavouriteOrderInfoNavTypeProvider.navType.k(bundle, "favouriteOrderInfo"),
        )


    /**
     * Follows the same rules as parseArgs but reads from a SavedStateHandle. Keep both in step
     * when the arguments change.
     */
    override fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NavArgs =
        NavArgs(
            restaurant = CartRestaurantNavTypeProvider.navType.m(savedStateHandle, "restaurant")
                ?: throw RuntimeException("'restaurant' argument is mandatory, but was not present!"),
            favouriteOrderInfo = FavouriteOrderInfoNavTypeProvider.navType.m(savedStateHandle, "favouriteOrderInfo"),
        )

    /**
     * favouriteOrderInfo defaults to null, so callers opening a plain cart can pass only the
     * restaurant.
     */
    fun createRoute(
        restaurant: CartRestaurant,
        favouriteOrderInfo: FavouriteOrderInfo? = null,
    ): o {
        // The favouriteOrderInfo query key is always appended, even when its value is null.
        return r.a(
            route + "/" + CartRestaurantNavTypeProvider.navType.p(restaurant) +
                "?favouriteOrderInfo=" + FavouriteOrderInfoNavTypeProvider.navType.p(favouriteOrderInfo)
        )
    }

}
