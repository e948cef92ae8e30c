/*
 * Drives CartRepositoryImpl against the signed-in test session, taking the first emitted result of
 * each call, and checks that carts are grouped per store id, priced, paged and counted. The test
 * adds three products across two store ids and reads all carts. It then removes one product and
 * deletes one cart, reading the stored count after each phase. The steps must run in this order
 * because each phase reads what the one before it left.
 */
package com.zenrara.cart.data.repository

import com.zenrara.ShopTestSession
import com.zenrara.cart.domain.model.AddToCartRequest
import com.zenrara.cart.domain.model.CartKey
import com.zenrara.core.session.Session.Tenant
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartRepositoryImplTest {
    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")

    /**
     * call collects only the first emission of the returned flow and casts it to NetworkSuccess,
     * so any other result fails the test with a ClassCastException rather than an assertion
     * message.
     */
    private fun <T> call(request: suspend () -> Flow<NetworkResult<T>>): T =
        (runBlocking { request().first() } as NetworkResult.NetworkSuccess).data

    @Test
    fun addedProductsFillOneCartPerStoreWithTotalsAndTheStoredCount() {
        ShopTestSession.signIn()
        val repository = CartRepositoryImpl()

        call { repository.addToCart(AddToCartRequest("p-apple", null, 100, 2)) }
        // grocery keeps the cart returned by the second add, so the bread, its product at index 1
        // as the order checked below shows, can be keyed for removal later.
        val grocery = call { repository.addToCart(AddToCartRequest("p-bread", null, 100, 1)) }!!
        call { repository.addToCart(AddToCartRequest("p-phone", null, 200, 1)) }

        val carts = call { repository.getAllCarts(1) }!!
        assertEquals(listOf(100L, 200L), carts.data.map { it.cartId })
        // 2 apples at 4.5 and one bread at 3.0 less 10%.
        assertEquals(9.0 + 2.7, carts.data[0].totalPrice, 0.001)
        assertEquals(listOf("p-apple", "p-bread"), carts.data[0].products.map { it.integrationId })
        assertFalse(carts.canLoadMore)
        // The stored count follows carts, not products: two store ids give 2 although three
        // products were added, and deleting one cart brings it to 1.
        assertEquals(2, runBlocking { repository.readCartCount() })

        // Removing the bread leaves the apples; deleting the other store's cart lowers the stored count.
        val left = call { repository.removeFromCart(CartKey(100, grocery.products[1].id)) }!!
        assertEquals(listOf("p-apple"), left.products.map { it.integrationId })
        call { repository.deleteCart(200) }
        assertEquals(1, runBlocking { repository.readCartCount() })
    }
}
