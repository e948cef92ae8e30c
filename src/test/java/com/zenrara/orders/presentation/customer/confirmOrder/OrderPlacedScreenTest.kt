/*
 * Renders OrderPlacedContent for an order placed through the stub routes. The navigator is a
 * recording proxy, and the OrderConfirmationViewModel is owned by a local ViewModelStore. The test
 * waits until the view model has loaded that order, taps the order-details button, and expects
 * exactly one updateOrderStatus call for the order with true. Each test starts a FENDEVIK session
 * with a host token, and the store is cleared afterwards.
 */
package com.zenrara.orders.presentation.customer.confirmOrder

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.orderConfirmation.OrderConfirmationViewModel
import com.zenrara.recordingProxy
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The order-placed screen loads the order it is given and opens its details. */
@RunWith(RobolectricTestRunner::class)
class OrderPlacedScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Each entry is a call's name followed by its arguments, separated by spaces, as the final
     * assertion reads them.
     */
    private val calls = mutableListOf<String>()

    /** Records each navigation call with its arguments. */
    private val navigator = recordingProxy<CustomerOrdersView>(calls)

    /** Holds the screen's view model; cleared after the test, as an activity's store is. */
    private val store = ViewModelStore()

    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")

    @After
    fun tearDown() = store.clear()

    @Test
    fun thePlacedOrderOpensItsDetails() {
        ShopTestSession.signIn()
        // Three "p-bread" at branch 100, placed with the signed-in user's token; the returned id
        // is what the screen is given.
        val orderId = ZenraraShopRoutes.placeOrder(ShopTestSession.session.accessToken!!, 100, listOf("p-bread" to 3))
        // Made through the store rather than constructed bare, so clearing the store in tearDown
        // clears this view model too.
        val vm = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = OrderConfirmationViewModel() as T
        })[OrderConfirmationViewModel::class.java]

        compose.setContent { OrderPlacedContent(navigator, vm, orderId) }
        // Waits up to 30 seconds for loading to end with this order's data, so the button is on
        // screen before it is looked up.
        await(30_000) { now(vm.stateHolder).takeIf { !it.isLoading && it.data?.orderId == orderId } }
        compose.waitForIdle()
        val details = ApplicationProvider.getApplicationContext<android.content.Context>().getString(OrdersResourceIds.orderDetailsButton)
        // Scrolled into view first, as the button may lie below the visible part of the screen.
        compose.onNodeWithText(details).performScrollTo().performClick()
        compose.waitForIdle()

        // Other navigation calls may be recorded; only updateOrderStatus calls are counted, and
        // there must be exactly one.
        assertEquals(listOf("updateOrderStatus $orderId true"), calls.filter { it.startsWith("updateOrderStatus") })
    }
}
