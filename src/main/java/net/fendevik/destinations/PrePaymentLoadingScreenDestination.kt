/*
 * Defines the route into the pre-payment loading step of the cart flow. Branch id and an Int order
 * id are required path segments, and cart id, a CartRestaurant and a loyalty provider id are
 * optional query parameters that default to null. invoke serializes these values into a Direction,
 * argsFrom decodes them from the Bundle with the same nav types, and Content forwards them with
 * the navigator to PrePaymentLoadingScreen. Each name has to agree across route, arguments,
 * argsFrom and invoke.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.cart.prePaymentLoading.presentation.PrePaymentLoadingScreen
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.navtype.CartRestaurantNavTypeProvider

object PrePaymentLoadingScreenDestination : ComposeDestinationSpec<PrePaymentLoadingScreenDestination.NavArgs> {

    override val baseRoute = "pre_payment_loading_screen"

    override val route = "$baseRoute/{branchId}/{orderId}?cartId={cartId}&restaurant={restaurant}&loyaltyProviderId={loyaltyProviderId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("branchId") {
                this.type = DestinationsStringNavType
            },
            navArgument("orderId") {
                // orderId uses the Int nav type, so its path segment has to parse as an integer;
                // argsFrom reads it with that same type.
                this.type = DestinationsIntNavType
            },
            navArgument("cartId") {
                // The three optional arguments are nullable with a null default, which lets a
                // route leave out their query parameters.
                this.type = DestinationsStringNavType
                this.nullable = true
                this.defaultValue = null
            },
            navArgument("restaurant") {
                this.type = CartRestaurantNavTypeProvider.getNavType()
                this.nullable = true
                this.defaultValue = null
            },
            navArgument("loyaltyProviderId") {
                this.type = DestinationsIntNavType
                this.nullable = true
                this.defaultValue = null
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs = this.navArgs as PrePaymentLoadingScreenDestination.NavArgs
        // The loyaltyProviderId value is passed unchanged to the screen under the parameter name
        // businessId.
        PrePaymentLoadingScreen(
            branchId = navArgs.branchId,
            orderId = navArgs.orderId,
            navigator = this.destinationsNavigator,
            cartId = navArgs.cartId,
            restaurant = navArgs.restaurant,
            businessId = navArgs.loyaltyProviderId
        )
    }

    /**
     * Only branchId and orderId throw when missing; cartId, restaurant and loyaltyProviderId
     * simply stay null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val branchId = DestinationsStringNavType.safeGet(bundle, "branchId")
            ?: throw RuntimeException("'branchId' argument is mandatory, but was not present!")
        val orderId = DestinationsIntNavType.safeGet(bundle, "orderId")
            ?: throw RuntimeException("'orderId' argument is mandatory, but was not present!")
        val cartId = DestinationsStringNavType.safeGet(bundle, "cartId")
        val restaurant = CartRestaurantNavTypeProvider.getNavType().safeGet(bundle, "restaurant")
        val loyaltyProviderId = DestinationsIntNavType.safeGet(bundle, "loyaltyProviderId")
        return NavArgs(branchId, orderId, cartId, restaurant, loyaltyProviderId)
    }

    /**
     * Because the last three parameters default to null, invoke(branchId = "b1", orderId = 42) is
     * enough. It yields a route that starts "pre_payment_loading_screen/b1/42?cartId=", followed
     * by the three query values as serializeValue renders them.
     */
    operator fun invoke(
        branchId: String,
        orderId: Int,
        cartId: String? = null,
        restaurant: CartRestaurant? = null,
        loyaltyProviderId: Int? = null,
    ): Direction =
        Direction(
            "$baseRoute/${DestinationsStringNavType.serializeValue("branchId", branchId)}" +
                "/${DestinationsIntNavType.serializeValue(orderId)}" +
                "?cartId=${DestinationsStringNavType.serializeValue("cartId", cartId)}" +
                "&restaurant=${CartRestaurantNavTypeProvider.getNavType().serializeValue(restaurant)}" +
                "&loyaltyProviderId=${DestinationsIntNavType.serializeValue(loyaltyProviderId)}"
        )

    data class NavArgs(
        val branchId: String,
        val orderId: Int,
        val cartId: String?,
        val restaurant: CartRestaurant?,
        val loyaltyProviderId: Int?,
    )
}
