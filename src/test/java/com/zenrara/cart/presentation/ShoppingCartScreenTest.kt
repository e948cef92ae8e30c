/*
 * Renders ShoppingCartScreen and StoreCartItem with Compose over a CartViewModel held in a
 * ViewModelStore. Every call the screen makes on a recording CartCallbacks proxy is appended to
 * calls. showCart seeds one cart of two apples and waits for the view model to load it before any
 * click. waitFor keeps composition running while it polls, because navigation happens there. Tests
 * click by content description or text, then check the view model state, the backend requests or
 * the recorded calls; tearDown clears the store so each test's view model is released.
 */
package com.zenrara.cart.presentation

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.branches.presentation.common.StoreCartItem
import com.zenrara.cart.CartCallbacks
import com.zenrara.cart.CartStringIds
import com.zenrara.cart.data.repository.CartRepositoryImpl
import com.zenrara.cart.domain.model.AddToCartRequest
import com.zenrara.cart.domain.model.Cart
import com.zenrara.cart.presentation.data.CartAction
import com.zenrara.core.session.Session.Tenant
import com.zenrara.core.utilities.view.UiState
import com.zenrara.recordingProxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.stubs.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** The cart screen on its view model: quantity, checkout, wishlist toggle and cart deletion from the screen. */
@RunWith(RobolectricTestRunner::class)
class ShoppingCartScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /** Each navigation call with its arguments. */
    private val calls = CopyOnWriteArrayList<String>()
    /**
     * The proxy appends to calls while the screen runs, and waitFor polls the same list.
     */
    private val navigator = recordingProxy<CartCallbacks>(calls)

    private val store = ViewModelStore()
    private lateinit var vm: CartViewModel

    @Before
    fun setUp() {
        ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")
        ShopTestSession.signIn()
        // NewInstanceFactory builds CartViewModel through its no-argument constructor; keeping it
        // in store ties its clearing to tearDown.
        vm = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[CartViewModel::class.java]
    }

    /** Shows the screen over one cart of two apples. */
    private fun showCart() {
        runBlocking { CartRepositoryImpl().addToCart(AddToCartRequest("p-apple", null, 100, 2)).first() }
        compose.setContent { ShoppingCartScreen(navigator, vm) }
        // The wait passes only when loading has ended and exactly one cart is present, with a
        // 30-second limit.
        await(30_000) { now(vm.state).takeIf { !it.isLoading }?.cartListState?.data?.singleOrNull() }
        compose.waitForIdle()
    }

    @After
    fun tearDown() = store.clear()

    /** Waits on [read] while the screen recomposes (navigation runs in composition). */
    private fun <T : Any> waitFor(read: () -> T?): T = await(30_000) {
        compose.waitForIdle()
        read()
    }

    /**
     * quantity assumes exactly one cart holding one product; single() throws otherwise.
     */
    private fun quantity() = now(vm.state).cartListState.data.single().products.single().quantity

    @Test
    fun plusRaisesTheQuantityAndCheckoutOpensTheOrderOfThatCart() {
        showCart()
        // The first "plus" is the stepper's; the second opens the product's sheet.
        compose.onAllNodesWithContentDescription("plus")[0].performClick()
        await(30_000) { quantity().takeIf { it == 3 } }

        compose.onNodeWithText("Checkout with total", substring = true).performScrollTo().performClick()
        // The checkout click is recorded as onUpdateQuantity with cart id 100 and a null second
        // argument.
        waitFor { calls.takeIf { "onUpdateQuantity 100 null" in it } }
    }

    @Test
    fun aStoresCartRowRaisesTheQuantityWithPlus() {
        runBlocking { CartRepositoryImpl().addToCart(AddToCartRequest("p-apple", null, 100, 2)).first() }
        // No screen loads the cart here: CartLoaded(100) asks the view model for that one cart,
        // and its single product is then handed straight to StoreCartItem.
        vm.onEvent(CartAction.CartLoaded(100))
        val apples = await(30_000) { now(vm.state).takeIf { !it.isLoading }?.cartListState?.data?.singleOrNull()?.products?.single() }
        compose.setContent { StoreCartItem(100, apples, vm, false, Cart.CartType.Retail) }
        compose.onNodeWithContentDescription("plus").performClick()
        await(30_000) { quantity().takeIf { it == 3 } }
    }

    @Test
    fun theSheetsToggleTheWishlistAndDeletingTheLastCartShowsTheWishlist() {
        showCart()
        // Index 1 of the "plus" nodes is the one that opens the product's sheet, as noted in the
        // first test.
        compose.onAllNodesWithContentDescription("plus")[1].performScrollTo().performClick()
        compose.onNodeWithText("Add to favorites").performClick()
        // The wishlist toggle counts as sent once a request path ends in /add-or-delete and its
        // body names p-apple.
        await(30_000) { BackendStub.requests.firstOrNull { it.path.endsWith("/add-or-delete") && it.body.contains("p-apple") } }

        compose.onNodeWithText("Cart view details").performScrollTo().performClick()
        compose.onNodeWithText("Delete cart confirm").performClick()
        // Deleting the only cart empties the list and sets showProductsLayout, which brings up the
        // wishlist section checked next.
        waitFor { now(vm.state).takeIf { it.showProductsLayout && it.cartListState.data.isEmpty() } }
        // Exactly one DELETE for cart 100 shows that the confirm sent a single request.
        assertEquals(1, BackendStub.requests.count { it.method == "DELETE" && it.path.endsWith("/mobile/carts/100") })
        compose.onNodeWithText("From your Wishlist").assertExists()
        compose.onNodeWithText("View all").performClick()
        // "View all" in the wishlist section is recorded as onReload.
        waitFor { calls.takeIf { "onReload" in it } }
    }

    @Test
    fun withNoCartTheEmptyCartLeadsToTheShop() {
        compose.setContent { ShoppingCartScreen(navigator, vm) }
        // With nothing seeded, the cart list ends in UiState.Empty.
        waitFor { now(vm.state).cartListState.loadState.takeIf { it == UiState.Empty } }
        // The button text comes from the CartStringIds.stringId18 resource, and its click is
        // recorded as onCheckout.
        compose.onNodeWithText(ApplicationProvider.getApplicationContext<Context>().getString(CartStringIds.stringId18)).performClick()
        waitFor { calls.takeIf { "onCheckout" in it } }
    }
}
