/*
 * Turns each NavigationEffect from the view model into a navigation call, using the screen
 * arguments captured at construction. emit hands each value to a private extension on the
 * navigator. That extension's when has a single branch, NavigateToNextScreen, which opens the
 * countdown cart screen with those arguments. Effects are handled one at a time, in the order the
 * collected flow delivers them.
 */
package net.fendevik.cart.prePaymentLoading.presentation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.cart.prePaymentLoading.presentation.manipulation.NavigationEffect
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.util.homeRoute
import net.fendevik.destinations.CountdownCartScreenDestination

internal class NavigationActionCollector(
    private val navigator: DestinationsNavigator,
    private val branchId: String,
    private val orderId: Int,
    private val cartId: String?,
    private val restaurant: CartRestaurant?,
    private val businessId: Int?
) : FlowCollector<NavigationEffect> {
    /**
     * The result of handleAction is returned as the result of emit; the flow's collect call is
     * what drives this collector.
     */
    override suspend fun emit(value: NavigationEffect) = navigator.handleAction(value)

    private suspend fun DestinationsNavigator.handleAction(action: NavigationEffect) =
        when (action) {
            NavigationEffect.NavigateToNextScreen -> {
                // businessId is passed on as loyaltyProviderId, and the nullable cartId,
                // restaurant and businessId are passed through unchanged.
                navigate(
                    CountdownCartScreenDestination.buildRoute(
                        branchId = branchId,
                        cartId = cartId,
                        restaurant = restaurant,
                        orderId = orderId,
                        loyaltyProviderId = businessId
                    )
                ) {
                    // Pops back to homeRoute() before pushing the countdown screen, so Back
                    // does not return to this loading screen.
                    popUpTo(route = homeRoute().route)
                }
            }
        }
}
