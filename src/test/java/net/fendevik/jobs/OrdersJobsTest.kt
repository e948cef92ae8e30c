package net.fendevik.jobs

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.swipeDown
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import android.Manifest
import android.app.Application
import net.fendevik.application.StartedApp
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.destinations.CartItemsScreenDestination
import net.fendevik.destinations.CatalogCartItemsScreenDestination
import net.fendevik.destinations.CountdownCartScreenDestination
import net.fendevik.destinations.CheckoutScreenDestination
import net.fendevik.destinations.ProviderPointScreenV2Destination
import net.fendevik.R
import net.fendevik.feature.coupons.StringRes
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import net.fendevik.destinations.PrePaymentLoadingScreenDestination
import net.fendevik.destinations.DeliveryInfoScreenDestination
import net.fendevik.destinations.LoginScreenDestination
import net.fendevik.destinations.LoyaltyProgramScreenDestination
import net.fendevik.destinations.PaymentsScreenDestination
import net.fendevik.destinations.SideMenuScreenDestination
import androidx.compose.ui.test.performScrollTo
import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo
import net.fendevik.restaurants.domain.model.OrderTypes
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.FavouriteCartRoutes
import net.fendevik.stubs.GroceryRoutes
import net.fendevik.stubs.OrdersRoutes
import net.fendevik.stubs.PayRoutes
import net.fendevik.stubs.SavedCardsRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy
import java.time.Duration
import android.os.Looper
import android.provider.Settings
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import com.lannotix.fortpaymentsdk.FortSdk
import net.fendevik.paymentmethods.v2.presentation.addcard.AddNewCreditCardActivityV2
import org.robolectric.RuntimeEnvironment
import net.fendevik.destinations.MyOrdersScreenDestination
import net.fendevik.destinations.OrderDetailsScreenDestination
import net.fendevik.destinations.TrackDriverScreenDestination
import net.fendevik.orderdetail.domain.model.OrderInfo
import net.fendevik.trackdriver.domain.model.TrackInfo
import net.fendevik.core.util.services.LocationServiceImpl
import androidx.compose.runtime.MutableState
import net.fendevik.destinations.FavouritesScreenDestination
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.stubs.HomeRoutes
import net.fendevik.stubs.MenuRoutes
import net.fendevik.stubs.AuthRoutes
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import net.fendevik.cart.countdown.presentation.CountdownCartViewModel
import net.fendevik.core.util.homeRoute
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import net.fendevik.stubs.SavedAddressesRoutes
import net.fendevik.destinations.AddressScreenDestination

/** Jobs of carts, checkout, orders and order details (jobs-orders 1-25, 34, 35, 39), each from the app's start. */
@RunWith(RobolectricTestRunner::class)
class OrdersJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val restaurant = CartRestaurant(7, "Grill House", 3, "Malqa", "Riyadh", listOf("Grills"), 24.8, 46.6, false,
        "H", "", "", OrderTypes.DeliverNow, true, "", false, "OPEN", pickupEnabled = true, fendevikMoreEnabled = false,
        minimumOrder = 0.0, isLeap = false, currency = "SAR")

    /** Maps' camera factory, which Google Play services set up on a device and which is absent here. */
    private val cameraFactory = CameraUpdateFactory::class.java.declaredFields
        .single { it.type == ICameraUpdateFactoryDelegate::class.java }.apply { isAccessible = true }

    /** Puts back the flag server's variants that a test turned on. */
    private var restore = {}

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // A device always has an id, which the app's request interceptor sends.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // Camera updates wrap their arguments; with no map drawn here, none is applied.
        cameraFactory.set(null, Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICameraUpdateFactoryDelegate::class.java)) { _, _, args ->
            ObjectWrapper.wrap(args?.toList().orEmpty())
        })
    }

    @After
    fun tearDown() {
        cameraFactory.set(null, null)
        restore()
        // The location fix and its ready flag that a test gave LocationServiceImpl, as a fresh start has them.
        listOf("locationReadyState" to false, "_currentLocation" to null).forEach { (name, value) ->
            @Suppress("UNCHECKED_CAST")
            (LocationServiceImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null) as MutableState<Any?>).value = value
        }
    }

    /** Waits for [text] on screen, running the main looper, through which the backend's answers reach the screens. */
    private fun StartedApp.awaitText(text: String, substring: Boolean = false, count: Int = 1) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().size >= count
    }

    /** A favourite order of two large burgers at the Malqa branch, which the carts load as their items. */
    private fun favouriteBurgers() = FavouriteCartRoutes.addOrder(41, branchId = 3, restaurantId = 7,
        items = listOf(FavouriteCartRoutes.Item(11, "Burger", 20.0, 2, 5, "Large")))

    @Test
    fun theRestaurantCartLoadsAFavouriteOrderAndSendsAGuestToLoginAtCheckout() = StartedApp.start(compose) {
        favouriteBurgers()
        open(CartItemsScreenDestination.createRoute(restaurant, FavouriteOrderInfo(41, 3, 40.0)), CartItemsScreenDestination.route)
        awaitText("SAR 40.00", substring = true)
        compose.onNodeWithText("Items count 2").assertExists()
        compose.onNodeWithText("Checkout").performClick()
        awaitRoute(LoginScreenDestination.route)
    }

    /** The favourite burgers' cart at a Leap restaurant, which goes straight on to the checkout (no delivery info). */
    private fun StartedApp.toLeapCheckout() {
        open(CartItemsScreenDestination.createRoute(restaurant.copy(isLeap = true), FavouriteOrderInfo(41, 3, 40.0)), CartItemsScreenDestination.route)
        awaitText("SAR 40.00", substring = true)
        compose.onNodeWithText("Checkout").performClick()
        awaitRoute(CheckoutScreenDestination.route)
    }

    /** Scrolls the screen's list until [text] shows; the checkout's points sit below its items and payment, once the providers' answer shows them. */
    private fun StartedApp.scrollTo(text: String, substring: Boolean = false) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        runCatching { compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(text, substring)) }.isSuccess
    }

    @Test
    fun atCheckoutANumberAddedOnAProvidersPointsScreenBecomesItsMembership() {
        restore = remoteFlagsOn("isProvidersEarnV2Enabled")
        StartedApp.start(compose) {
            signIn()
            favouriteBurgers()
            toLeapCheckout()
            val link = activity.getString(R.string.membership_text_default)
            scrollTo(link)
            compose.onAllNodes(hasText(link))[0].performClick()
            awaitRoute(ProviderPointScreenV2Destination.route)
            // The provider has no number yet, so its add-number sheet opens at once; the typed number is sent and listed.
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction()).performTextInput("551234567")
            compose.onNodeWithText(activity.getString(R.string.fendevik_back_to_home)).performClick()
            awaitText("+966551234567")
            // The main button goes back with the new default number, which the checkout's provider row now shows.
            compose.onNodeWithText(activity.getString(StringRes.couponTextUpper2)).performClick()
            awaitRoute(CheckoutScreenDestination.route)
            scrollTo("+966551234567")
            // The flag server's coupon flag is off: no coupon entry.
            assertTrue(runCatching { compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Discount code")) }.isFailure)
        }
    }

    /**
     * jobs-orders 7: the order placed at the checkout waits in its countdown, where the customer cancels it; the
     * countdown closes. The countdown counts the time left to cancel only when the order's details come after its own
     * first tick (a second): the stand-in answers its first poll after that tick, as a slower network does. It also
     * composes the hidden "accepted" sheet, whose animation, once played, opens the order's details: from the
     * countdown on, the clock runs frame by frame.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // (a phone's screen: the countdown's cancel sits below the default one's edge)
    fun anOrderPlacedAtCheckoutIsCancelledDuringItsCountdown() = withRemoteFlags(42) {
        StartedApp.start(compose) {
            signIn()
            favouriteBurgers()
            toLeapCheckout()
            // The checkout loads its summary on entering and on resuming: the order is placed once both have loaded.
            compose.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idle()
                BackendStub.answered("/order/api/cart/summary", 2) && compose.onAllNodes(hasText("Place order")).fetchSemanticsNodes().isNotEmpty() &&
                    compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty()
            }
            val tickOver = CountDownLatch(1)
            BackendStub.beforeAnswer = { if (it.path.endsWith("/m_getorderbyid-NC")) tickOver.await(10, TimeUnit.SECONDS) }
            try {
                compose.onNodeWithText("Place order").performClick()
                awaitRoute(CountdownCartScreenDestination.route)
                compose.mainClock.autoAdvance = false
                val countdown = ViewModelProvider(activity.navController.currentBackStackEntry!!)[CountdownCartViewModel::class.java]
                val ticker = CountdownCartViewModel::class.java.getDeclaredField("countdownTicker").apply { isAccessible = true }
                    .get(countdown) as MutableStateFlow<*>
                var ticking = false
                compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); ticking = ticking || ticker.value == true; ticking && ticker.value == false }
                tickOver.countDown()
                val frame = { shadowOf(Looper.getMainLooper()).idle(); compose.mainClock.advanceTimeByFrame() }
                compose.waitUntil(10_000) { frame(); compose.onAllNodes(hasText("Cancel order")).fetchSemanticsNodes().isNotEmpty() }
                compose.onNodeWithText("Cancel order").performClick()
                val order = OrdersRoutes.orders.values.single()
                compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); order.status == "Cancelled" }
                compose.waitUntil(10_000) { frame(); route() != CountdownCartScreenDestination.route }
                assertEquals(homeRoute().route, route())
            } finally {
                tickOver.countDown()
                BackendStub.beforeAnswer = null
                compose.mainClock.autoAdvance = true
            }
        }
    }

    /** The catalog cart counts the favourite order's items and totals them (1 x 42.00 and 3 x 4.50). */
    @Test
    fun theCatalogCartLoadsAFavouriteOrderWithItsCountAndTotal() = StartedApp.start(compose) {
        FavouriteCartRoutes.addOrder(43, branchId = 3, restaurantId = 7, items = listOf(
            FavouriteCartRoutes.Item(21, "Lamb Mandi", 42.0, 1, 6, "Full"), FavouriteCartRoutes.Item(22, "Laban", 4.5, 3, 7, "Cup")))
        open(CatalogCartItemsScreenDestination.buildRoute(restaurant, FavouriteOrderInfo(43, 3, 0.0)), CatalogCartItemsScreenDestination.route)
        awaitText("Laban")
        awaitText("Items count 4")
        awaitText("SAR 55.50", substring = true)
    }

    /** Waits for the checkout's two opening pricings (on entering and on resuming) to be answered: an answer still coming would replace a later one's totals. */
    private fun StartedApp.awaitPricings() = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        BackendStub.answered("/order/api/cart/summary", 2)
    }

    /** The checkout offers the wallet's balance, and the restaurant's coupon applied lowers the total that the cart summary prices. */
    @Test
    fun theCheckoutOffersTheWalletBalanceAndACouponLowersTheTotal() {
        restore = remoteFlagsOn("isDiscountCouponEnabled")
        StartedApp.start(compose) {
            signIn()
            favouriteBurgers()
            PayRoutes.balances["SAR"] = 25.0
            GroceryRoutes.coupons[7] = listOf(GroceryRoutes.Coupon("SAVE10", "Ten off", "2099-01-01T00:00:00Z", listOf(3)))
            toLeapCheckout()
            // The wallet option, then the total (40.00 of items, 10.00 delivery, 15% VAT).
            scrollTo("SAR 25.00", substring = true)
            awaitText("SAR 57.50", substring = true)
            awaitPricings()
            scrollTo("Discount code")
            compose.onNode(hasSetTextAction() and hasText("Discount code")).performTextInput("SAVE10")
            compose.onNodeWithText("Apply").performClick()
            // 10.00 off the items: 30.00, 10.00 delivery and 15% VAT (the invoice, below the field, sets the totals once drawn).
            scrollTo("Invoice summary title")
            awaitText("SAR 46.00", substring = true)
        }
    }

    /**
     * A coupon sent with the keyboard's Done gets its remove icon (named by the code) once priced; removing it prices
     * the cart again without it, and the total loses the coupon's discount.
     */
    @Test
    fun aCouponSentWithDoneAndRemovedLeavesTheTotalWithoutItsDiscount() {
        restore = remoteFlagsOn("isDiscountCouponEnabled")
        StartedApp.start(compose) {
            signIn()
            favouriteBurgers()
            GroceryRoutes.coupons[7] = listOf(GroceryRoutes.Coupon("SAVE10", "Ten off", "2099-01-01T00:00:00Z", listOf(3)))
            toLeapCheckout()
            awaitPricings()
            scrollTo("Discount code")
            compose.onNode(hasSetTextAction() and hasText("Discount code")).performTextInput("SAVE10")
            compose.onNode(hasSetTextAction() and hasText("SAVE10")).performImeAction()
            scrollTo("Invoice summary title")
            awaitText("SAR 46.00", substring = true)
            val remove = hasContentDescription("SAVE10") and hasClickAction()
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(remove).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(remove).performClick()
            // 40.00 of items, 10.00 delivery and 15% VAT, with no discounted total beside it.
            compose.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idle()
                compose.onAllNodes(hasText("SAR 46.00", substring = true)).fetchSemanticsNodes().isEmpty()
            }
            awaitText("SAR 57.50", substring = true)
        }
    }

    /** Remote flag 70 shows the checkout's offers field; an offer picked on the loyalty screen comes back to it and is priced. */
    @Test
    fun aLoyaltyOfferPickedFromTheCheckoutLowersTheTotal() = withRemoteFlags(70) {
        StartedApp.start(compose) {
            signIn()
            favouriteBurgers()
            PayRoutes.offers += PayRoutes.Offer(1, "Free burger", 100)
            PayRoutes.userPoints = 150
            open(CartItemsScreenDestination.createRoute(restaurant.copy(isLeap = true, fendevikMoreEnabled = true), FavouriteOrderInfo(41, 3, 40.0)), CartItemsScreenDestination.route)
            awaitText("SAR 40.00", substring = true)
            compose.onNodeWithText("Checkout").performClick()
            awaitRoute(CheckoutScreenDestination.route)
            awaitPricings()
            scrollTo("Coupon hint")
            compose.onNodeWithText("Coupon hint").performClick()
            awaitRoute(LoyaltyProgramScreenDestination.route)
            awaitText("Free burger")
            compose.onNodeWithText("Free burger").performClick()
            awaitRoute(CheckoutScreenDestination.route)
            compose.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idle()
                BackendStub.requests.any { it.path == "/order/api/cart/summary" && it.json().asJsonObject["loyaltyOfferId"]?.toString() == "1" }
            }
            // The field names the offer; one burger (20.00) off the items: 20.00, 10.00 delivery and 15% VAT.
            scrollTo("Free burger")
            scrollTo("Invoice summary title")
            awaitText("SAR 34.50", substring = true)
        }
    }

    @Test
    fun aSignedInCheckoutGoesOnToTheDeliveryTimeAndAsksForTheBranchsScheduleDates() = StartedApp.start(compose) {
        signIn()
        favouriteBurgers()
        val scheduling = restaurant.copy(scheduleEnabled = true)
        open(CartItemsScreenDestination.createRoute(scheduling, FavouriteOrderInfo(41, 3, 40.0)), CartItemsScreenDestination.route)
        awaitText("SAR 40.00", substring = true)
        compose.onNodeWithText("Checkout").performClick()
        awaitRoute(DeliveryInfoScreenDestination.route)
        compose.onNodeWithText("Deliver now").assertExists()
        compose.onNodeWithText("Schedule delivery").assertExists()
        compose.waitUntil(10_000) { BackendStub.requests.any { it.path == "/getScheduleOrderDates" && it.query["branchId"] == "3" } }
    }

    @Test
    fun aClosedBranchThatSchedulesStartsTheDeliveryTimeOnScheduledDelivery() = StartedApp.start(compose) {
        signIn()
        favouriteBurgers()
        val closed = restaurant.copy(scheduleEnabled = true, nowWorking = false)
        open(CartItemsScreenDestination.createRoute(closed, FavouriteOrderInfo(41, 3, 40.0)), CartItemsScreenDestination.route)
        awaitText("SAR 40.00", substring = true)
        compose.onNodeWithText("Checkout").performClick()
        awaitRoute(DeliveryInfoScreenDestination.route)
        // Scheduled delivery is preselected, so its time picker shows from the start.
        awaitText(activity.getString(R.string.schedule_time_hint))
    }

    @Test
    fun afterPaymentTheWaitGoesOnToTheCountdownOnceThePartnerOrderIsCompleted() = StartedApp.start(compose) {
        signIn()
        OrdersRoutes.addOrder(501, userId = 0, total = 46.0, status = "Completed")
        // The countdown moves on by itself to the order details once it reads the completed order: every route shown is kept (the wait too).
        val shown = mutableListOf<String?>()
        activity.navController.addOnDestinationChangedListener { _, destination, _ -> shown += destination.route }
        activity.navController.navigate(PrePaymentLoadingScreenDestination("3", 501, restaurant = restaurant).route)
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); CountdownCartScreenDestination.route in shown }
    }

    @Test
    fun afterAFailedPaymentTheWaitShowsTheFailure() = StartedApp.start(compose) {
        signIn()
        OrdersRoutes.addOrder(502, userId = 0, total = 46.0, status = "PaymentFailed")
        open(PrePaymentLoadingScreenDestination("3", 502, restaurant = restaurant), PrePaymentLoadingScreenDestination.route)
        awaitText("Payment failed")
    }

    @Test
    fun theLoyaltyProgramListsTheOffersAndThePoints() = StartedApp.start(compose) {
        signIn()
        PayRoutes.offers += PayRoutes.Offer(1, "Free drink", 100)
        PayRoutes.offers += PayRoutes.Offer(2, "Free meal", 400)
        PayRoutes.userPoints = 150
        open(LoyaltyProgramScreenDestination.buildRoute(), LoyaltyProgramScreenDestination.route)
        awaitText("Free meal")
        compose.onNodeWithText("Free drink").assertExists()
        compose.onNodeWithText("150").assertExists()
    }

    @Test
    fun savedCardsAreListedAndOneIsDeleted() = StartedApp.start(compose) {
        signIn()
        // A Mada card (no brand) is listed by its number and expiry and deleted as Mada.
        SavedCardsRoutes.cards += SavedCardsRoutes.Card(1, null, "4242", "12", "29", mada = true, cardNumber = "400555******4242")
        SavedCardsRoutes.cards += SavedCardsRoutes.Card(2, "MASTER", "5555", "01", "30", mada = false)
        compose.onNodeWithText("More").performClick()
        awaitRoute(SideMenuScreenDestination.route)
        compose.onNodeWithText("Payments").performScrollTo().performClick()
        awaitRoute(PaymentsScreenDestination.route)
        awaitText("*************5555")
        awaitText("400555******4242")
        compose.onNodeWithText("12/29").assertExists()
        fun delete(card: String, id: Int) {
            compose.onAllNodes(hasContentDescription(card) and hasClickAction()).onLast().performClick()
            compose.onNodeWithText("Delete").performClick()
            // (The list is also gone while it reloads: the deleted card is waited for at the stand-in and the kept one on screen.)
            compose.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idle()
                SavedCardsRoutes.cards.none { it.id == id } && compose.onAllNodes(hasText(card)).fetchSemanticsNodes().isEmpty() &&
                    compose.onAllNodes(hasText("*************5555")).fetchSemanticsNodes().isNotEmpty()
            }
            assertEquals(listOf(2), SavedCardsRoutes.cards.map { it.id })
        }
        delete("400555******4242", 1)
        // A card added after the delete (the add-card form, answered as tokenized) takes a new id: deleting it keeps
        // the other.
        compose.onNodeWithText("Add new card").performScrollTo().performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        FortSdk.answerNext(mapOf("card_number" to "411111******0001", "expiry_date" to "2712", "card_holder_name" to "Sara",
            "token_name" to "tok-1", "payment_option" to "VISA", "fort_id" to "f-1"))
        val addCard = Robolectric.buildActivity(AddNewCreditCardActivityV2::class.java, started.intent).setup().get()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); addCard.isFinishing }
        shadowOf(activity).receiveResult(started.intent, shadowOf(addCard).resultCode, shadowOf(addCard).resultIntent)
        awaitText("*************0001")
        delete("*************0001", 3)
    }


    @Test
    fun trackingShowsTheOrdersDriverAndAsksForTheDriversPosition() = StartedApp.start(compose) {
        val user = signIn()
        OrdersRoutes.addOrder(504, userId = user.userId, total = 46.0, status = "O")
        OrdersRoutes.driverLocations[504] = Triple(9, 24.7, 46.6)
        open(TrackDriverScreenDestination.buildRoute(TrackInfo("504", 9, "1")), TrackDriverScreenDestination.route)
        awaitText("Driver 9")
        compose.waitUntil(10_000) { BackendStub.requests.any { it.path == "/getDriverTopLocation/9" } }
    }

    @Test
    fun trackingWithTheLocationAllowedShowsTheMapWithoutACustomerLocation() = StartedApp.start(compose) {
        shadowOf(RuntimeEnvironment.getApplication() as Application)
            .grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val user = signIn()
        OrdersRoutes.addOrder(504, userId = user.userId, total = 46.0, status = "O")
        OrdersRoutes.driverLocations[504] = Triple(9, 24.7, 46.6)
        open(TrackDriverScreenDestination.buildRoute(TrackInfo("504", 9, "1")), TrackDriverScreenDestination.route)
        awaitText("Driver 9")
    }

    @Test
    fun myOrdersListTheUsersOrdersAndOneOpensItsDetails() = StartedApp.start(compose) {
        val user = signIn()
        OrdersRoutes.addOrder(501, userId = user.userId, total = 30.0, status = "D")
        OrdersRoutes.addOrder(502, userId = user.userId, total = 45.0, status = "O")
        compose.onNodeWithText("Orders").performClick()
        awaitRoute(MyOrdersScreenDestination.route)
        awaitText("Restaurant 1", count = 2)
        // The delivered order and the one on its way each show their own status.
        awaitText("Order status d")
        awaitText("Order status o")
        compose.onAllNodes(hasText("Restaurant 1"))[0].performClick()
        awaitRoute(OrderDetailsScreenDestination.route)
    }

    /** A pull to refresh that finds no orders left ends its spinner over the empty list. */
    @Test
    fun aRefreshOfMyOrdersThatFindsNoneStopsItsSpinner() = StartedApp.start(compose) {
        val user = signIn()
        OrdersRoutes.addOrder(501, userId = user.userId, total = 30.0, status = "D")
        compose.onNodeWithText("Orders").performClick()
        awaitRoute(MyOrdersScreenDestination.route)
        awaitText("Restaurant 1")
        OrdersRoutes.orders.clear()
        compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeDown() }
        awaitText("Empty orders message")
        // The refresh indicator shows a progress spinner while refreshing, its arrow otherwise.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty()
        }
    }

    /** A guest's Orders tab: its title over the prompt to sign in. */
    @Test
    fun aGuestsOrdersTabAsksToSignIn() = StartedApp.start(compose) {
        compose.onNodeWithText("Orders").performClick()
        awaitRoute(MyOrdersScreenDestination.route)
        awaitText("My orders")
        awaitText("Not logged orders title")
    }

    /** Remote flags 04 (the paged history, searched by the server) and 58 (its search bar): a search by order number narrows the list. */
    @Test
    fun aSignedInUsersOrdersHaveTheirTitleAndASearchNarrowsThem() = withRemoteFlags(4, 58) {
        StartedApp.start(compose) {
            val user = signIn()
            OrdersRoutes.addOrder(501, userId = user.userId, total = 30.0, status = "D")
            OrdersRoutes.addOrder(502, userId = user.userId, total = 45.0, status = "O")
            compose.onNodeWithText("Orders").performClick()
            awaitRoute(MyOrdersScreenDestination.route)
            awaitText("My orders")
            awaitText("Restaurant 1", count = 2)
            compose.onNodeWithText("Search hint").performClick()
            awaitText("Cancel")
            compose.onNode(hasSetTextAction() and isEnabled()).performTextInput("502")
            // The search is sent a second after the typing: the main looper's clock runs on until it is.
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); BackendStub.requests.any { it.path.endsWith("/order/all") && it.query["keyword"] == "502" } }
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Restaurant 1")).fetchSemanticsNodes().size == 1 }
            compose.onNodeWithText("Order status d").assertDoesNotExist()
        }
    }
    /** Remote flag 04 (the paged history): each scroll to the list's end loads the next page, the third one too. */
    @Test
    fun theOrderHistoryLoadsItsThirdPageAtTheEndOfTheSecond() = withRemoteFlags(4) {
        StartedApp.start(compose) {
            val user = signIn()
            (1..21).forEach { OrdersRoutes.addOrder(700 + it, userId = user.userId, total = 30.0, status = if (it == 1) "O" else "D") }
            compose.onNodeWithText("Orders").performClick()
            awaitRoute(MyOrdersScreenDestination.route)
            awaitText("Restaurant 1")
            // The oldest order, the only one on its way, comes on the third page (ten a page).
            compose.waitUntil(30_000) {
                shadowOf(Looper.getMainLooper()).idle()
                compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeUp() }
                compose.onAllNodes(hasText("Order status o")).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }
    /** Runs [block] with favourite orders on: remote flag 59 (load them) and the stored FAVOURITE_ORDERS flag (show them). */
    private fun withFavouriteOrders(block: () -> Unit) {
        val restore = remoteFlagsOn("isFeature59Enabled", "isFavouriteOrdersEnabled")
        try { block() } finally { restore() }
    }

    @Test
    fun favouritesListTheUsersFavouriteOrdersAndRestaurants() = withFavouriteOrders {
        StartedApp.start(compose) {
            val user = signIn()
            OrdersRoutes.branches += OrdersRoutes.Branch(5, 51, "Olaya", 24.70, 46.68)
            OrdersRoutes.addOrder(611, userId = user.userId, total = 40.0, status = "D").apply { restaurantId = 5; itemIds += "12" }
            OrdersRoutes.addOrder(612, userId = user.userId, total = 25.0, status = "D").apply { restaurantId = 5; itemIds += "14" }
            OrdersRoutes.favourites[user.userId] = mutableSetOf(611, 612)
            HomeRoutes.addRestaurant(HomeRoutes.Place(5, "Grill House", 51, 24.70, 46.68, cuisines = listOf("Grills")))
            OrdersRoutes.favouriteRestaurants[user.userId] = mutableSetOf(5)
            LocationServiceImpl.updateCurrentLocation(BaseLatLng(24.70, 46.60))
            compose.onNodeWithText("Favourite").performClick()
            awaitRoute(FavouritesScreenDestination.route)
            awaitText("Favourite orders count 2")
            awaitText("Restaurant 5", count = 2)
            awaitText("Favourite restaurants count 1")
            awaitText("Grill House", substring = true)
        }
    }
    @Test
    fun theOrdersContactIsChangedToANumberOfACountryFoundInTheSheet() {
        restore = remoteFlagsOn("isUpdateContactEnabled")
        StartedApp.start(compose) {
            val user = signIn()
            val order = OrdersRoutes.addOrder(505, userId = user.userId, total = 46.0, status = "O")
            order.contactNumber = "966500000001"
            OrdersRoutes.driverLocations[505] = Triple(9, 24.7, 46.6)
            open(TrackDriverScreenDestination.buildRoute(TrackInfo("505", 9, "1")), TrackDriverScreenDestination.route)
            awaitText("Edit")
            compose.onNodeWithText("Edit").performClick()
            awaitText("+966", substring = true)
            compose.onNodeWithText("+966", substring = true).performClick()
            compose.onNode(hasSetTextAction() and hasContentDescription("Search Icon")).performTextInput("egy")
            awaitText("Egypt", substring = true)
            compose.onNodeWithText("Egypt", substring = true).performClick()
            awaitText("+20", substring = true)
            compose.onNode(hasSetTextAction() and hasText("Phone number")).performTextInput("1001234567")
            compose.onNodeWithText("Update").performClick()
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); order.contactNumber != "966500000001" }
            assertEquals("201001234567", order.contactNumber)
        }
    }

    /** A saved address of [user]'s, where the device also is. */
    private fun savedHome(user: AuthRoutes.User) = SavedAddressesRoutes.SavedAddress(11, user.userId, "Home", "Olaya St", "24.7", "46.6", null)
        .also { SavedAddressesRoutes.addresses += it; LocationServiceImpl.updateCurrentLocation(BaseLatLng(24.7, 46.6)) }

    /** jobs-orders 39: the saved addresses on the address sheet (a signed-in user's, from the stand-in). */
    @Test
    fun theAddressSheetListsTheSavedAddressesDeletesOneAndPicksAnother() = StartedApp.start(compose) {
        val user = signIn()
        savedHome(user)
        SavedAddressesRoutes.addresses += SavedAddressesRoutes.SavedAddress(12, user.userId, "Work", "King Fahd Rd", "24.75", "46.65", null)
        open(AddressScreenDestination.buildRoute(), AddressScreenDestination.route)
        awaitText("Saved addresses")
        compose.onNodeWithText("Saved addresses").performClick()
        awaitText("Olaya St")
        // The first card's menu (the second card starts below this small screen's edge), and its delete.
        compose.onAllNodes(hasContentDescription("vertical dots"))[0].performClick()
        compose.onNodeWithText("Address dialog dismiss").performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); SavedAddressesRoutes.addresses.none { it.addressId == 11 } }
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "Success message" }
        awaitText("King Fahd Rd")
        compose.onNodeWithText("King Fahd Rd").performClick()
        // The sheet collapsed while the list showed (a map on a device then moves to the address, which opens it
        // again); its handle opens it, showing the address picked.
        compose.onAllNodes(hasContentDescription("open line"))[0].performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Work")).fetchSemanticsNodes().any { it.size.height > 0 } }
    }

    /** jobs-orders 39: Deliver here tapped before the sheet has a point stays on, for the saved address picked next. */
    @Test
    fun deliverHereTappedBeforeAPointStaysOnForTheSavedAddressPickedNext() = StartedApp.start(compose) {
        val user = signIn()
        SavedAddressesRoutes.addresses += SavedAddressesRoutes.SavedAddress(12, user.userId, "Work", "King Fahd Rd", "24.75", "46.65", null)
        open(AddressScreenDestination.buildRoute(), AddressScreenDestination.route)
        awaitText("Saved addresses")
        compose.onNodeWithText("Deliver here").performClick()
        compose.onNodeWithText("Saved addresses").performClick()
        awaitText("King Fahd Rd")
        compose.onNodeWithText("King Fahd Rd").performClick()
        compose.onAllNodes(hasContentDescription("open line"))[0].performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Work")).fetchSemanticsNodes().any { it.size.height > 0 } }
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Deliver here") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Remote flags 04 and 48 show a past order's Reorder button; the restaurant's nearest branch takes the order to the cart. */
    @Test
    fun aPastOrderIsReorderedFromMyOrdersIntoTheCart() = withRemoteFlags(4, 48) {
        StartedApp.start(compose) {
            val user = signIn()
            MenuRoutes.branches += MenuRoutes.Branch(1, "Restaurant 1", 10, 24.7, 46.6, cuisines = listOf("Burgers"))
            FavouriteCartRoutes.addOrder(507, branchId = 10, restaurantId = 1,
                items = listOf(FavouriteCartRoutes.Item(11, "Burger", 20.0, 2, 5, "Large")))
            OrdersRoutes.addOrder(507, userId = user.userId, total = 40.0, status = "D")
            compose.onNodeWithText("Orders").performClick()
            awaitRoute(MyOrdersScreenDestination.route)
            awaitText("Reorder")
            compose.onNodeWithText("Reorder").performClick()
            awaitRoute(CatalogCartItemsScreenDestination.route)
            awaitText("Burger")
        }
    }
}
