/*
 * Tests the checkout view model end to end against the backend stub. setUp signs in, puts two
 * apples and one bread in the cart of branch 100, and saves a "Home" address; checkout() then
 * opens the view model and waits until pricing has settled. Each test sends CreateOrderAction
 * events and awaits the state it expects. It then checks either the body BackendStub recorded for
 * the last orders/create request or the order read back through OrdersRepositoryImpl. The cases
 * are a cash order, coupons, a saved card paid on the gateway page, gift validation, and a map
 * point with no address found.
 */
package com.zenrara.orders.presentation.customer.createOrder

import androidx.lifecycle.viewModelScope
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.address.data.repository.AddressRepositoryImpl
import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.address.domain.model.CreateAddressRequest
import com.zenrara.cart.data.repository.CartRepositoryImpl
import com.zenrara.cart.domain.model.AddToCartRequest
import com.zenrara.core.session.Session.Tenant
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.domain.model.Location
import com.zenrara.orders.data.repository.OrdersRepositoryImpl
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAction
import com.zenrara.payment.data.repository.PaymentRepositoryImpl
import com.zenrara.payment.domain.model.PaymentMethodType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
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
class CreateOrderViewModelTest {
    @Before
    fun setUp() {
        ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")
        ShopTestSession.signIn()
        // first() waits for each call's first answer, so the cart and the address exist before any
        // test opens checkout. The apple goes in before the bread, the order checked later.
        runBlocking {
            CartRepositoryImpl().addToCart(AddToCartRequest("p-apple", null, 100, 2)).first()
            CartRepositoryImpl().addToCart(AddToCartRequest("p-bread", null, 100, 1)).first()
            AddressRepositoryImpl().createAddress(CreateAddressRequest(name = "Home", street = "Olaya St",
                location = Location(24.7, 46.6), type = AddressDetails.AddressType.HOME)).first()
        }
    }

    /** Opens the checkout of the cart of branch 100 and waits until it is priced with its payment methods and an address, and
     *  every answer it awaits is taken (none of its jobs is left): it prices twice as it opens (the cart, then with the saved
     *  address) and takes each answer as it comes, so an older answer still on its way would undo a later choice. */
    private fun checkout(): CreateOrderViewModel {
        val vm = CreateOrderViewModel()
        // Setting the cart id is the event that starts loading this checkout.
        vm.handleEvent(CreateOrderAction.SetCartId(100))
        await(30_000) { now(vm.state).takeIf { it.uiPurchaseSummary != null && it.latitude != null && !it.isCheckoutSummaryLoading &&
            it.paymentMethods.any { m -> m?.paymentMethodType == PaymentMethodType.CASH } && vm.viewModelScope.coroutineContext.job.children.none() } }
        return vm
    }

    @Test
    fun aCartIsPricedAndPlacedAsACashOrderToTheSavedAddress() {
        val vm = checkout()
        val priced = now(vm.state)
        // 2 apples at 4.5 and one bread at 3.0 less 10%.
        assertEquals(11.7, priced.totalAmount!!, 0.001)
        assertEquals(listOf("p-apple", "p-bread"), priced.cartProductItems!!.map { it.integrationId })
        // Nothing is placed before a payment method is chosen.
        assertFalse(priced.confirmOrderButtonEnabled)

        // Choosing cash is what turns the confirm button on; it is awaited before confirming.
        vm.handleEvent(CreateOrderAction.SetPaymentMethod(priced.paymentMethods.first { it?.paymentMethodType == PaymentMethodType.CASH }!!))
        await(30_000) { now(vm.state).confirmOrderButtonEnabled.takeIf { it } }
        vm.handleEvent(CreateOrderAction.ConfirmOrder)
        // navigateToOrderDetails carries the new order's id once the order is placed.
        val orderId = await(30_000) { now(vm.state).navigateToOrderDetails }

        // The body of the last create request the stub received. Cash is sent as PaymentType 1,
        // and the latitude is the saved Home address's.
        val sent = BackendStub.requests.last { it.path.endsWith("/mobile/orders/create") }.json().asJsonObject
        assertEquals(1, sent["PaymentType"].asInt)
        assertEquals(24.7, sent["OrderAddress"].asJsonObject["Latitude"].asDouble, 0.0001)
        // Reading the order back from the stub shows the cart's quantities, apples then bread.
        val order = (runBlocking { OrdersRepositoryImpl().getCustomerOrdersById(orderId).first() } as NetworkResult.NetworkSuccess).data
        assertEquals(listOf(2, 1), order.orderCustomerProductItems.map { it.quantity })
    }

    @Test
    fun anAcceptedCouponLowersTheTotalAndARejectedOneIsDropped() {
        val vm = checkout()

        vm.handleEvent(CreateOrderAction.ApplyCoupon("NOPE"))
        // A rejected code ends loading with a message and leaves no coupon code in the request.
        val rejected = await(30_000) { now(vm.state).takeIf { !it.isCouponLoading && it.couponFailedMsg != null } }
        assertEquals("The coupon NOPE is not valid", rejected.couponFailedMsg)
        assertNull(rejected.createOrderRequest.couponCode)

        vm.handleEvent(CreateOrderAction.ApplyCoupon("WELCOME10"))
        val accepted = await(30_000) { now(vm.state).takeIf { !it.isCouponLoading && it.isCouponCorrect } }
        // WELCOME10 takes a further 10% off the priced total: 11.7 × 0.9 = 10.53.
        assertEquals(10.53, accepted.totalAmount!!, 0.001)
    }

    @Test
    fun anOrderPaidWithASavedCardIsPaidOnTheGatewayPage() {
        // Adds a card before checkout opens. The last segment of the stub's redirect URL names the
        // entry for completeCardEntry, and completing it with "4242" saves the card so checkout
        // can list it.
        val entry = (runBlocking { PaymentRepositoryImpl().addCard(966).first() } as NetworkResult.NetworkSuccess).data
        ZenraraShopRoutes.completeCardEntry(entry.redirectUrl.substringAfterLast('/'), "4242")
        val vm = checkout()
        // checkout() waits only for cash, so the card method, the one with a cardId, is awaited
        // separately.
        val card = await(30_000) { now(vm.state).paymentMethods.firstOrNull { it?.cardId != null } }

        vm.handleEvent(CreateOrderAction.SetPaymentMethod(card))
        await(30_000) { now(vm.state).confirmOrderButtonEnabled.takeIf { it } }
        vm.handleEvent(CreateOrderAction.ConfirmOrder)
        // paymentUrls is taken only once followPaymentUrl is also true; by then the created
        // order's id is in the state.
        val page = await(30_000) { now(vm.state).paymentUrls?.takeIf { now(vm.state).followPaymentUrl } }
        val orderId = now(vm.state).orderId!!
        assertEquals("https://gateway.store.example/orders/$orderId", page.redirectUrl)
        // The create request carries the chosen card's id.
        assertEquals(card.cardId, BackendStub.requests.last { it.path.endsWith("/mobile/orders/create") }.json().asJsonObject["PaymentCardId"].asString)

        // Marking the URL as handled and then reporting success leads to the same order's details.
        vm.handleEvent(CreateOrderAction.OnFollowPaymentUrlHandled)
        vm.handleEvent(CreateOrderAction.OnFollowPaymentUrlSuccess)
        assertEquals(orderId, await { now(vm.state).navigateToOrderDetails })
    }

    @Test
    fun aGiftCanBePlacedOnlyWithARecipientNameAMobileNumberOfNineDigitsFromFiveAndASenderUnlessAnonymous() {
        val vm = checkout()
        vm.handleEvent(CreateOrderAction.SetPaymentMethod(now(vm.state).paymentMethods.first { it?.paymentMethodType == PaymentMethodType.CASH }!!))
        await(30_000) { now(vm.state).confirmOrderButtonEnabled.takeIf { it } }

        // Turning the gift on reprices the checkout and keeps the confirm button off until the
        // gift details are valid.
        vm.handleEvent(CreateOrderAction.GiftAction.SetGift)
        await(30_000) { now(vm.state).takeIf { it.isGiftSelected && !it.isCheckoutSummaryLoading && !it.confirmOrderButtonEnabled } }
        // Confirming an empty gift flags both the recipient's name and phone.
        vm.handleEvent(CreateOrderAction.GiftAction.OnConfirmGiftClicked)
        assertTrue(now(vm.state).isInvalidReceiverName)
        assertTrue(now(vm.state).isInvalidReceiverPhoneNo)
        // An anonymous gift (the default) needs no sender.
        assertFalse(now(vm.state).createOrderRequest.giftInfo.isInvalidSenderName)

        vm.handleEvent(CreateOrderAction.GiftAction.SetGiftRecipientName("Sara"))
        // Each number is rejected while the name is now valid: ten digits starting with 0, nine
        // starting with 4, and nine containing a letter. The button stays off for all three.
        for (phone in listOf("0512345678", "412345678", "51234567a")) {
            vm.handleEvent(CreateOrderAction.GiftAction.SetGiftRecipientPhone(phone))
            vm.handleEvent(CreateOrderAction.GiftAction.OnConfirmGiftClicked)
            assertFalse(phone, now(vm.state).isInvalidReceiverName)
            assertTrue(phone, now(vm.state).isInvalidReceiverPhoneNo)
            assertFalse(phone, now(vm.state).confirmOrderButtonEnabled)
        }
        // Nine digits starting with 5 pass, and the button comes back on at once, with no await.
        vm.handleEvent(CreateOrderAction.GiftAction.SetGiftRecipientPhone("512345678"))
        assertTrue(now(vm.state).confirmOrderButtonEnabled)

        // A gift that names its sender needs the sender's name.
        vm.handleEvent(CreateOrderAction.GiftAction.ToggleIsAnonymousGift)
        assertFalse(now(vm.state).confirmOrderButtonEnabled)
        vm.handleEvent(CreateOrderAction.GiftAction.SetGiftSenderName("Omar"))
        assertTrue(now(vm.state).confirmOrderButtonEnabled)
    }

    @Test
    fun aPointPickedOnTheMapWhoseAddressIsNotFoundIsSentWithoutTheSavedAddressesStreet() {
        val vm = checkout()
        vm.handleEvent(CreateOrderAction.SetPaymentMethod(now(vm.state).paymentMethods.first { it?.paymentMethodType == PaymentMethodType.CASH }!!))
        await(30_000) { now(vm.state).confirmOrderButtonEnabled.takeIf { it } }
        // The map service finds no address for the point the user picks instead of the saved "Home".
        BackendStub.beforeAnswer = { if (it.path.endsWith("/geocode/json")) error("no address here") }
        // finally clears the hook even if the await times out, so later tests get geocoding back.
        try {
            vm.handleEvent(CreateOrderAction.SetLocation(24.71, 46.61))
            // "-" is shown for the address that could not be found. The wait also needs pricing
            // done and no job left, so no late answer changes the order being placed.
            await(30_000) { now(vm.state).takeIf { it.fullAddressText == "-" && !it.isCheckoutSummaryLoading && it.confirmOrderButtonEnabled &&
                vm.viewModelScope.coroutineContext.job.children.none() } }
        } finally {
            BackendStub.beforeAnswer = null
        }
        vm.handleEvent(CreateOrderAction.ConfirmOrder)
        await(30_000) { now(vm.state).navigateToOrderDetails }

        // The picked point is sent rather than the saved one, and none of the saved Home street is
        // carried over.
        val address = BackendStub.requests.last { it.path.endsWith("/mobile/orders/create") }.json().asJsonObject["OrderAddress"].asJsonObject
        assertEquals(24.71, address["Latitude"].asDouble, 0.0001)
        assertFalse(address.toString(), address.toString().contains("Olaya St"))
    }
}
