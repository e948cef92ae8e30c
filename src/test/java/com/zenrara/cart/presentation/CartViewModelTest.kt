/*
 * Exercises CartViewModel through its onEvent actions over carts seeded in setUp: two apples and
 * one bread at store 100, and one phone at store 200. Each test reads the state flow until it
 * settles. loaded asks for the first page. settled waits until no product shows a quantity spinner
 * and the test's own condition holds. product finds a row by integration id across all carts. The
 * tests cover quantity steps, removal, cart deletion, local limits, server refusals, paging and
 * retry.
 */
package com.zenrara.cart.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.cart.data.repository.CartRepositoryImpl
import com.zenrara.cart.domain.model.AddToCartRequest
import com.zenrara.cart.presentation.data.CartAction
import com.zenrara.cart.presentation.data.CartsViewState
import com.zenrara.cart.presentation.data.UiCartProductItem
import com.zenrara.core.session.Session.Tenant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartViewModelTest {
    @Before
    fun setUp() {
        ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")
        ShopTestSession.signIn()
        // Each add is collected with first() inside runBlocking, so the carts exist on the backend
        // before any view model is built.
        runBlocking {
            val repository = CartRepositoryImpl()
            repository.addToCart(AddToCartRequest("p-apple", null, 100, 2)).first()
            repository.addToCart(AddToCartRequest("p-bread", null, 100, 1)).first()
            repository.addToCart(AddToCartRequest("p-phone", null, 200, 1)).first()
        }
    }

    private fun loaded(vm: CartViewModel): CartsViewState {
        // The wait also requires non-empty data, so a non-loading state that has not received the
        // page yet is not taken as loaded.
        vm.onEvent(CartAction.LoadMore)
        return await { now(vm.state).takeIf { !it.isLoading && it.cartListState.data.isNotEmpty() } }
    }

    private fun product(state: CartsViewState, id: String): UiCartProductItem =
        state.cartListState.data.flatMap { it.products }.first { it.integrationId == id }

    private fun settled(vm: CartViewModel, check: (CartsViewState) -> Boolean) =
        await { now(vm.state).takeIf { s -> s.cartListState.data.none { c -> c.products.any { it.isQuantityLoading } } && check(s) } }

    @Test
    fun productsAreAddedRemovedAndCartsDeletedThroughTheCartScreen() {
        val vm = CartViewModel()
        var state = loaded(vm)
        assertEquals(listOf(100L, 200L), state.cartListState.data.map { it.cartId })

        // Plus raises the apples from 2 to 3; the cart's total follows the server: 3 x 4.5 + 2.7.
        vm.onEvent(CartAction.ProductSelected(product(state, "p-apple")))
        state = settled(vm) { product(it, "p-apple").quantity == 3 }
        // totalPrice is a formatted string, so only its numeric tail after the space is compared;
        // the prefix is not checked.
        assertTrue(state.cartListState.data[0].totalPrice.endsWith(" 16.2"))
        // Three product rows over two carts give "3 items", while the units would be 3 + 1 + 1 =
        // 5, so the message counts rows, not units.
        assertEquals("3 items from 2 stores", state.cartsCountMessage)

        // Minus lowers them again; the bin removes the bread.
        vm.onEvent(CartAction.ProductRemoved(product(state, "p-apple")))
        state = settled(vm) { product(it, "p-apple").quantity == 2 }
        // ProductIds takes the cart id and the product's own id, not its integration id, the same
        // pair CartKey takes in the repository test.
        vm.onEvent(CartAction.ProductIds(100, product(state, "p-bread").id))
        state = settled(vm) { it.cartListState.data[0].products.size == 1 }
        assertEquals(listOf("p-apple"), state.cartListState.data[0].products.map { it.integrationId })

        // Deleting the phone store's cart leaves one cart.
        vm.onEvent(CartAction.CartDismiss(200))
        state = await { now(vm.state).takeIf { !it.isLoading && it.cartListState.data.size == 1 } }
        assertEquals(100L, state.cartListState.data.single().cartId)
    }

    @Test
    fun quantityLimitsSendNothingAndAServerRefusalIsShown() {
        val vm = CartViewModel()
        var state = loaded(vm)
        // sent snapshots the request count, so the later check proves that neither limit event
        // reached the backend.
        val sent = BackendStub.requests.size

        // One bread cannot go lower: the delete hint shows instead; ten is the most of one product.
        vm.onEvent(CartAction.ProductRemoved(product(state, "p-bread")))
        // The copy sets the quantity to ten only in the item handed to the event, so the view
        // model receives a product already at the maximum.
        vm.onEvent(CartAction.ProductSelected(product(state, "p-apple").copy(quantity = 10)))
        assertTrue(await { now(vm.state).showDeleteProductHint.takeIf { it } })
        assertEquals(sent, BackendStub.requests.size)

        // The phone's cart was emptied elsewhere: removing it is refused and the error is shown.
        runBlocking { CartRepositoryImpl().deleteCart(200).first() }
        vm.onEvent(CartAction.ProductIds(200, product(state, "p-phone").id))
        state = await { now(vm.state).takeIf { it.error != null } }
        assertEquals("An unknown error has occurred. Please try again later.", state.error!!.message)
        // After the refusal the phone row's spinner must be cleared, not left running.
        assertFalse(product(state, "p-phone").isQuantityLoading)
        // The next line reads the state without waiting, so onDismiss must clear the error at
        // once.
        state.error!!.onDismiss()
        assertNull(now(vm.state).error)
    }

    @Test
    fun aSecondPageOfCartsIsAppended() {
        // Adds stores 300, 400, 500 and 600 with one apple each, giving six carts in all; the
        // first page holds five, so LoadMore must append the sixth.
        for (branch in 300L..600L step 100) {
            ZenraraShopRoutes.branches += ZenraraShopRoutes.Branch(branch, "Store $branch", branch, 24.7, 46.7, listOf(1))
            runBlocking { CartRepositoryImpl().addToCart(AddToCartRequest("p-apple", null, branch, 1)).first() }
        }
        val vm = CartViewModel()
        assertEquals(5, loaded(vm).cartListState.data.size)
        vm.onEvent(CartAction.LoadMore)
        val state = await { now(vm.state).takeIf { it.cartListState.data.size == 6 } }
        assertEquals(listOf(100L, 200L, 300L, 400L, 500L, 600L), state.cartListState.data.map { it.cartId })
    }

    @Test
    fun retryAfterAFailedCartDeleteDeletesTheCart() {
        val vm = CartViewModel()
        loaded(vm)
        // The first delete fails (the server's 500); the retry is answered as usual.
        BackendStub.beforeAnswer = { if (it.method == "DELETE") { BackendStub.beforeAnswer = null; error("down") } }
        vm.onEvent(CartAction.CartDismiss(200))
        // The error is taken only once loading has ended, and its onRetry sends the delete again.
        await { now(vm.state).takeIf { !it.isLoading }?.error }.onRetry()
        val state = await { now(vm.state).takeIf { !it.isLoading && it.cartListState.data.size == 1 } }
        assertNull(state.error)
        assertEquals(100L, state.cartListState.data.single().cartId)
    }
}

