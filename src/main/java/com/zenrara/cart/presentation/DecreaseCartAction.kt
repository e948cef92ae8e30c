/*
 * Lowers a cart product's quantity by one, or asks the UI to show a delete hint when the quantity
 * is already 1 or less. Before the request it marks only that product as loading, both in the
 * selected cart and in the list entry with the item's cartId. It then sends an add-to-cart request
 * with the reduced quantity and passes every emitted result to DecreaseCartCollector, which clears
 * the loading flags and applies the outcome.
 */
package com.zenrara.cart.presentation

import com.zenrara.cart.domain.model.AddToCartRequest
import com.zenrara.cart.presentation.data.UiCartProductItem
import kotlinx.coroutines.flow.update

internal suspend fun decreaseCartAction(
    model: CartViewModel,
    item: UiCartProductItem,
) {
    // At quantity 1 a decrease would reach zero, so no request is sent: only the hint flag is
    // raised, and the early return skips the loading flags.
    if (item.quantity <= 1) {
        model._state.update {
            model._state.value.copy(
                showDeleteProductHint = true,
            )
        }
        return
    }

    model._state.update { state ->
        model._state.value.copy(
            selectedCart =
                state.selectedCart?.copy(
                    products =
                        state.selectedCart.products.map {
                            // Only the tapped product gets true; every other product in the
                            // selected cart is set back to false.
                            it.copy(isQuantityLoading = it.id == item.id)
                        },
                ),
            cartListState =
                state.cartListState.setData(
                    list =
                        model._state.value.cartListState.data.map {
                            // Only the list entry that holds the item changes; other carts keep
                            // their products unchanged.
                            if (it.cartId == item.cartId) {
                                it.copy(
                                    products =
                                        it.products.map { p ->
                                            p.copy(isQuantityLoading = p.id == item.id)
                                        },
                                )
                            } else {
                                it
                            }
                        },
                ),
        )
    }

    // The request carries the new absolute quantity rather than a delta, e.g. quantity 3 sends 2.
    val request =
        AddToCartRequest(
            itemId = item.integrationId,
            variantId = item.variantId,
            branchId = item.branchId,
            quantity = item.quantity - 1,
        )

    model.cartRepository
        .addToCart(request)
        .collect(DecreaseCartCollector(model, item))
}
