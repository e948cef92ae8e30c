/*
 * Sets the view model's cart state to the string STATE_NEW_CART on each call.
 */
package net.fendevik.orderdetail.presentation

internal class OrderDetailsNewCartEffect (
    private val model: OrderDetailsViewModel,
) {

    suspend operator fun invoke() {
        model.setCartState("STATE_NEW_CART")
    }
}
