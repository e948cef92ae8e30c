/*
 * Runs the old checkout path against the backend stub. A cart summary is priced from its menu
 * items, then placed with totals that must match that pricing. A wrong total is refused without
 * storing an order, a matching one stores exactly one unpaid cash order, and placing the same cart
 * again is refused.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import net.fendevik.application.BackendSetting
import net.fendevik.cart.payment.data.remote.model.request.CartSummaryRequest
import net.fendevik.cart.payment.data.remote.model.request.ItemOption
import net.fendevik.cart.payment.data.remote.model.request.MenuItemRequest
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequest
import net.fendevik.cart.payment.domain.model.CartSummaryResponse
import net.fendevik.cart.payment.domain.model.PlaceOrderResponse
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.OrderRatingApi
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.AndroidLanguageManager
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.OrdersRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class CheckoutUseCasesTest {

    /**
     * Kept as Retrofit rather than one interface, because pricing uses OrderRatingApi and placing
     * uses AuthApiService, both created from it.
     */
    private lateinit var retrofit: Retrofit
    private val locale by lazy { AndroidLanguageManager(RuntimeEnvironment.getApplication()) }

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        retrofit = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
    }

    /**
     * Every field except the total is fixed to the values the summary yields: subtotal 40,
     * delivery 10, VAT 7.5.
     */
    private fun placeOrder(cartId: String, total: Double?) = PlaceOrderRequest(
        oldCartId = cartId, branchId = 2, restaurantId = 1, paymentMethod = "CASH", deliveryPrice = 10.0,
        orderAmount = 40.0, totalAmount = total, vatAmount = 7.5, scheduleDateTime = null, offer = null,
    )

    @Test
    fun aCartIsPricedFromItsItemsAndPlacedOnlyWithThoseTotals() = runBlocking {
        // Item 11 costs 12 plus option 5 at 3, twice, and item 12 costs 10 once, giving a subtotal
        // of 40.
        val items = listOf(
            MenuItemRequest(id = 11, price = 12.0, quantity = 2, itemOptions = listOf(ItemOption(5, 3.0))),
            MenuItemRequest(id = 12, price = 10.0, quantity = 1),
        )
        val summary = GetOldCartSummaryUseCase(retrofit.create(OrderRatingApi::class.java), locale)
            .getOldCartSummary(CartSummaryRequest(branchId = 2, restaurantId = 1, menuItems = items, scheduleDateTime = ""))
            .last() as Outcome.Success<CartSummaryResponse>
        // (12 + 3) x 2 + 10 = 40, delivery 10, VAT 15% of 50.
        assertEquals(40.0, summary.data.invoiceBeforeDiscount.subTotal, 0.001)
        assertEquals(57.5, summary.data.createOrderPricesResponse.totalAmount, 0.001)
        assertEquals("SAR", summary.data.currency)

        val place = PlaceOldOrderUseCase(retrofit.create(AuthApiService::class.java), locale)
        // 50 is the amount before VAT, not the priced total of 57.5, so the place request is
        // refused and no order is stored.
        assertTrue(place.placeOldOrder(placeOrder(summary.data.cartId, 50.0)).last() is Outcome.Failure)
        assertTrue(OrdersRoutes.orders.isEmpty())

        val placed = place.placeOldOrder(placeOrder(summary.data.cartId, 57.5)).last() as Outcome.Success<PlaceOrderResponse>
        val order = OrdersRoutes.orders.getValue(placed.data.orderId)
        assertEquals(57.5, order.total, 0.001)
        // The order was placed with CASH, so it is stored unpaid.
        assertFalse(order.paid)

        // A cart is placed once; an unknown one is refused.
        assertTrue(place.placeOldOrder(placeOrder(summary.data.cartId, 57.5)).last() is Outcome.Failure)
        // The refused second placement stored nothing, so only the first order exists.
        assertEquals(1, OrdersRoutes.orders.size)
    }
}
