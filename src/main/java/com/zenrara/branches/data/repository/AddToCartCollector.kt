/*
 * Turns each add-to-cart response into a success result for the downstream collector, after first
 * running the repository's cart-count flow to completion.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.data.remote.dto.addToCart.response.AddToCartResponse
import com.zenrara.branches.domain.mapper.AddToCartMapper
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

internal class AddToCartCollector(
    private val repository: BranchRepositoryImpl,
    private val downstream: FlowCollector<NetworkResult<AddToCartMapper>>,
) : FlowCollector<AddToCartResponse> {

    override suspend fun emit(value: AddToCartResponse) {
        collectCart(value)
    }

    private suspend fun collectCart(cartDto: AddToCartResponse) {
        val cartItem = lazy { mapCartId(cartDto) }

        // Runs the count flow only for its side effects and discards its values; a throw here
        // skips the downstream emission.
        repository.getTotalNumberOfCarts().collect()

        downstream.emit(NetworkResult.success(getLazyCartItem(cartItem).toCart(cartDto)))
    }

    /**
     * A null cartId becomes 0, so the mapper always holds an id.
     */
    private fun mapCartId(cartDto: AddToCartResponse): AddToCartMapper = AddToCartMapper(
        cartId = cartDto.cartId ?: 0,
    )

    private fun getLazyCartItem(lazyItem: Lazy<AddToCartMapper>): AddToCartMapper = lazyItem.value
}
