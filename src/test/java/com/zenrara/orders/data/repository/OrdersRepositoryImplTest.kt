/*
 * Exercises the orders repository against the backend stub. Each test signs in and, where it needs
 * one, fills branch 100's cart through the cart repository. It then places, prices, lists or
 * answers orders. The order helper builds a cash create-order request for cart 100 with a fixed
 * address and metadata, varying only the total, the gift and the schedule. One test changes the
 * JVM's default time zone, so the zone read when the instance is built is restored after every
 * test.
 */
package com.zenrara.orders.data.repository

import com.zenrara.ShopTestSession
import com.zenrara.cart.data.repository.CartRepositoryImpl
import com.zenrara.cart.domain.model.AddToCartRequest
import com.zenrara.core.session.Session.Tenant
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.domain.model.Location
import com.zenrara.orders.domain.model.customer.CheckoutV2Request
import com.zenrara.orders.domain.model.customer.CreateOrderV2Request
import com.zenrara.orders.domain.model.customer.GiftInfo
import com.zenrara.orders.domain.model.customer.GiftMissingInfoRequest
import com.zenrara.orders.domain.model.customer.GiftStatus
import com.zenrara.orders.domain.model.customer.OrderAddress
import com.zenrara.orders.domain.model.merchant.OrderMerchantDetails.OrderState
import com.zenrara.payment.domain.model.PaymentMethodType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class OrdersRepositoryImplTest {
    /**
     * This is read when the test instance is created, before any test changes the default zone.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    /**
     * isGiftOrder follows whether a gift is passed, so a request built without one is never marked
     * as a gift.
     */
    private fun order(total: Double?, gift: GiftInfo? = null, day: LocalDate? = null, time: LocalTime? = null) = CreateOrderV2Request(
        cartId = 100, orderScheduleDay = day, orderScheduleTime = time, isGiftOrder = gift != null, giftInfo = gift,
        payment = CreateOrderV2Request.Payment(PaymentMethodType.CASH, null), couponCode = null, isWalletBalanceUsed = false,
        orderAddress = OrderAddress(addressId = 9, name = "Home", street = "Olaya St", latitude = 24.7, longitude = 46.6),
        notes = "Ring twice", totalAmount = total,
        metadata = CreateOrderV2Request.Metadata("1.5.0", "android", "14", "maker", "model", Location(24.7, 46.6)),
    )

    /**
     * Puts two apples and one bread into branch 100's cart. Each first() waits for that add's
     * result before the next add starts.
     */
    private fun addToCart() = runBlocking {
        CartRepositoryImpl().addToCart(AddToCartRequest("p-apple", null, 100, 2)).first()
        CartRepositoryImpl().addToCart(AddToCartRequest("p-bread", null, 100, 1)).first()
    }

    @Test
    fun placingAnOrderTurnsTheCartIntoAnOrder() {
        ShopTestSession.signIn()
        addToCart()
        val repository = OrdersRepositoryImpl()

        // 2 apples at 4.5 and one bread at 3.0 less 10%.
        val placed = runBlocking { repository.confirmOrderV2(order(11.7)).first() }
        // The success carries the new order's id; the cast fails the test if the stub refused the
        // order.
        val orderId = (placed as NetworkResult.NetworkSuccess).data

        val details = (runBlocking { repository.getCustomerOrdersById(orderId).first() } as NetworkResult.NetworkSuccess).data
        assertEquals(orderId, details.orderId)
        assertEquals(listOf(2, 1), details.orderCustomerProductItems.map { it.quantity })
        // Placing the order empties the cart, so page 1 of all carts comes back with no data.
        assertTrue((runBlocking { CartRepositoryImpl().getAllCarts(1).first() } as NetworkResult.NetworkSuccess).data!!.data.isEmpty())
    }

    @Test
    fun theRequestCarriesTheScheduleInUtcThePaymentCodeAndTheGiftRecipient() {
        ShopTestSession.signIn()
        addToCart()
        // The zone is set after the cart is filled, so only the request's schedule conversion runs
        // at UTC+3; tearDown restores the zone afterwards.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"))
        val gift = GiftInfo(recipientName = "Sara", recipientPhonePrefix = "966", recipientPhone = "501234567", senderName = "Ali", isAnonymousGift = true)

        runBlocking { OrdersRepositoryImpl().confirmOrderV2(order(11.7, gift, LocalDate(2026, 12, 20), LocalTime(1, 30))).first() }

        val sent = BackendStub.requests.last { it.path.endsWith("/mobile/orders/create") }.json().asJsonObject
        // 01:30 at UTC+3 is the previous day at 22:30 UTC.
        assertEquals("2026-12-19T22:30:00Z", sent["OrderScheduledOn"].asString)
        // The stub received 1 as the payment type for PaymentMethodType.CASH.
        assertEquals(1, sent["PaymentType"].asInt)
        assertEquals(9, sent["OrderAddress"].asJsonObject["AddressId"].asInt)
        val recipient = sent["orderGift"].asJsonObject
        // The phone prefix and number are sent joined: 966 followed by 501234567.
        assertEquals("966501234567", recipient["recipientMobileNo"].asString)
        // The gift is anonymous, so the sender's name is sent as not displayed.
        assertEquals(false, recipient["isSenderNameDisplayed"].asBoolean)
        // A null coupon code goes out as an empty string.
        assertEquals("", sent["CouponCode"].asString)
    }

    @Test
    fun checkoutPricesTheCartWithACouponAndTheOrderIsPlacedAtThatPrice() {
        ShopTestSession.signIn()
        addToCart()
        val repository = OrdersRepositoryImpl()
        // This local helper prices cart 100 with cash at address 9 and the given coupon, and
        // unwraps the success.
        fun checkout(coupon: String?) = (runBlocking {
            repository.checkoutV2(100, CheckoutV2Request(100, null, null, false, null, CheckoutV2Request.Payment(PaymentMethodType.CASH, null),
                coupon, false, OrderAddress(addressId = 9, latitude = 24.7, longitude = 46.6), null)).first()
        } as NetworkResult.NetworkSuccess).data

        val summary = checkout(null)
        assertTrue(summary.cart.canCheckout)
        assertEquals(listOf("p-apple", "p-bread"), summary.cart.products.map { it.integrationId })
        // The total is 2 × 4.5 for the apples plus 3.0 less 10% (2.7) for the bread, giving 11.7.
        assertEquals(11.7, summary.cart.amounts.totalAmount, 0.001)

        val wrong = checkout("NOPE")
        // An unknown code still returns a priced cart, with the coupon marked invalid and a
        // message that names it.
        assertFalse(wrong.cart.isValidCoupon)
        assertEquals("The coupon NOPE is not valid", wrong.cart.couponMessage)
        // WELCOME10 takes 10% off.
        val withCoupon = checkout("WELCOME10")
        assertTrue(withCoupon.cart.isValidCoupon)
        // 10% of 11.7 is 1.17, which leaves a total of 10.53.
        assertEquals(1.17, withCoupon.cart.amounts.couponDiscountPrice, 0.001)
        assertEquals(10.53, withCoupon.cart.amounts.totalAmount, 0.001)

        // The order is placed with the same code at the discounted total, 10.53.
        val placed = runBlocking { repository.confirmOrderV2(order(10.53).copy(couponCode = "WELCOME10")).first() }
        assertTrue(placed is NetworkResult.NetworkSuccess)
    }

    @Test
    fun theServersRefusalIsReportedWithItsDetail() {
        ShopTestSession.signIn()
        addToCart()
        val repository = OrdersRepositoryImpl()

        val stale = runBlocking { repository.confirmOrderV2(order(9.0)).first() }
        // A total that differs from the cart's (9.0 against 11.7) is refused. The error's message
        // carries the server's detail, which includes the current total.
        assertEquals("Your cart total changed to 11.7, please review your order", (stale as NetworkResult.NetworkError).error.message)

        // This first placement succeeds and empties the cart, so placing the same order again is
        // refused.
        runBlocking { repository.confirmOrderV2(order(11.7)).first() }
        val again = runBlocking { repository.confirmOrderV2(order(11.7)).first() }
        assertEquals("Your cart is empty", (again as NetworkResult.NetworkError).error.message)
    }

    @Test
    fun theMerchantSeesTheActiveOrdersWithTheCountPerStatusAndOneOrderWithItsLines() {
        ShopTestSession.signIn()
        val token = ShopTestSession.session.accessToken!!
        // This order is placed in status 5, which the active list below leaves out.
        ZenraraShopRoutes.placeOrder(token, 200, listOf("p-phone" to 1), statusId = 5)
        val accepted = ZenraraShopRoutes.placeOrder(token, 100, listOf("p-apple" to 2, "p-bread" to 1), statusId = 2)
        val new = ZenraraShopRoutes.placeOrder(token, 100, listOf("p-apple" to 1))
        val repository = OrdersRepositoryImpl()

        val active = (runBlocking { repository.getLiveMerchantOrders(orderFilterType = 1, merchantTypeId = 0, orderStatusId = 0).first() }
            as NetworkResult.NetworkSuccess).data
        // The active orders come newest first, the new order before the accepted one.
        assertEquals(listOf(new, accepted), active.orders.map { it.orderId.toLong() })
        assertEquals(listOf(OrderState.NEW, OrderState.ACCEPTED), active.orders.map { it.orderStatus.orderState })
        // The counts are per status id, with one order in status 1 and one in status 2.
        assertEquals(listOf(1 to 1, 2 to 1), active.counts.map { it.statusId to it.count })

        val order = (runBlocking { repository.getMerchantOrdersById(accepted.toInt()).first() } as NetworkResult.NetworkSuccess).data
        assertEquals("10", order.storeId)
        assertEquals(listOf("Red Apple", "Brown Bread"), order.orderMerchantItems.map { it.product.englishName })
        // 2 apples at 4.5 and one bread at 3.0 less 10%.
        assertEquals(11.7, order.totalPrice, 0.001)
    }

    @Test
    fun aGiftsRecipientSeesTheSenderAndTheDeliveryTimesThenAcceptsItOnce() {
        ShopTestSession.signIn()
        val token = ZenraraShopRoutes.placeGift(ShopTestSession.session.accessToken!!, 100, listOf("p-apple" to 1), senderName = "Ali")
        val repository = OrdersRepositoryImpl()

        val info = (runBlocking { repository.getGiftMissingInfoByToken(token).first() } as NetworkResult.NetworkSuccess).data
        assertEquals("Ali", info.giftInfo.senderName)
        assertEquals(GiftStatus.NEW, info.giftInfo.giftAcceptanceStatus)
        assertFalse(info.giftInfo.isPhoneNumberProvided)
        // These are the first available day and its delivery times; the second time, 14:00, is
        // chosen below.
        val (day, times) = info.availableSlots.entries.first()
        assertEquals(listOf(LocalTime(10, 0), LocalTime(14, 0), LocalTime(18, 0)), times.map { it.time })

        val request = GiftMissingInfoRequest("966", "501234567", "Sara", day, times[1].time,
            OrderAddress(name = "Home", street = "Olaya St", latitude = 24.7, longitude = 46.6))
        assertTrue(runBlocking { repository.submitGiftMissingInfo(token, request).first() } is NetworkResult.NetworkSuccess)
        val accepted = (runBlocking { repository.getGiftMissingInfoByToken(token).first() } as NetworkResult.NetworkSuccess).data.giftInfo
        assertEquals(GiftStatus.ACCEPTED, accepted.giftAcceptanceStatus)
        // After acceptance, the recipient's number reads back with the prefix joined to it.
        assertEquals("966501234567", accepted.recipientPhoneNumber)
        // Once the gift is accepted, it cannot be rejected, and the server's refusal comes back as
        // a NetworkError with its message.
        val again = runBlocking { repository.rejectGift(token).first() }
        assertEquals("This gift was already answered", (again as NetworkResult.NetworkError).error.message)
    }
}
