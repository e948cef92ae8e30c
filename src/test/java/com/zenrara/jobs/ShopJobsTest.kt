package com.zenrara.jobs

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isEnabled
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performScrollTo
import com.zenrara.account.AccountResources
import com.zenrara.address.data.repository.AddressRepositoryImpl
import com.zenrara.address.domain.model.AddressDetails.AddressType
import com.zenrara.address.domain.model.CreateAddressRequest
import com.zenrara.branches.AppStrings
import com.zenrara.cart.data.repository.CartRepositoryImpl
import com.zenrara.cart.domain.model.AddToCartRequest
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import kotlinx.coroutines.flow.first
import net.fendevik.R
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.zenrara.ShopTestSession
import com.zenrara.core.navigation.ResIds
import com.zenrara.home.R as HomeR
import com.zenrara.cart.R as CartR
import com.zenrara.orders.R as OrdersR
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.fendevik.application.StartedApp
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.data.UserLocation
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.destinations.PikScreenDestination
import net.fendevik.stubs.AuthRoutes
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraRoutes
import net.fendevik.stubs.ZenraraShopRoutes
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.profile.ProfileResourceIds
import com.zenrara.payment.PaymentResourceIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import com.zenrara.profile.data.repository.ProfileRepositoryImpl
import com.zenrara.profile.domain.mapper.toUpdateProfileRequest
import com.zenrara.profile.domain.model.Gender
import com.zenrara.profile.domain.model.UpdateProfileRequest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performSemanticsAction
import org.junit.Test
import android.Manifest
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import java.lang.reflect.Proxy
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Jobs of the shop mini-app (jobs-zenrara.md), each from the app's start through the Pik entry. */
@RunWith(RobolectricTestRunner::class)
class ShopJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun text(id: Int) = ApplicationProvider.getApplicationContext<Context>().getString(id)

    /** Waits for [text], running the main looper too: waitUntil alone leaves the task that applies an answer queued there. */
    private fun awaitText(text: String, timeoutMs: Long = 30_000, substring: Boolean = false) =
        compose.waitUntil(timeoutMs) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The host app's user (its token, which the shop's backend knows, and its saved location), who has used the shop
     * before, opens the Pik entry; the shop starts on its home.
     */
    private fun StartedApp.openShop(hostToken: String = "host-1", deepLinkPath: () -> String? = { null }) {
        // The system runs the app's startup initializers (the shop's local storage among them) before the app;
        // Robolectric does not, so the test does.
        ShopTestSession.startApp()
        // The delivery location the shop keeps from the user's earlier visit. The host's location reaches the shop
        // only when the shop first shows (PikMainScreen hands it over once), and the Pik entry shows the shop once
        // the host's token is read, which may come a frame before the location; this device has no location fix.
        runBlocking { LocationRepositoryImpl().setSavedLocation(SavedLocation(Location(24.7136, 46.6753))).first() }
        BackendStub.reset()
        ZenraraRoutes.hostTokens += "host-1"
        ZenraraRoutes.latestVersion = "0"
        runBlocking(Dispatchers.IO) {
            val user = GlobalContext.get().get<UserSource>()
            user.saveJwtToken(JwtTokenData(hostToken, 3600, "bearer", System.currentTimeMillis(), null))
            user.saveSettings(UserLocation(24.7136, 46.6753, "Home", "Olaya"))
        }
        val path = deepLinkPath()
        open(PikScreenDestination.route(path), PikScreenDestination.route)
        if (path == null) awaitText(text(ResIds.homeTitle))
    }

    /** The account's My orders, once it lists the store's order. */
    private fun openMyOrders() {
        openTab(ResIds.accountTitle)
        awaitText(text(ProfileResourceIds.ordersLabel))
        compose.onNodeWithText(text(ProfileResourceIds.ordersLabel)).performScrollTo().performClick()
        awaitText("Fresh Market Olaya")
    }

    private fun awaitSignedIn() = compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); ShopTestSession.session.isLoggedIn }

    /** The bottom bar's tab of [title] (the opened screen may show the same title). */
    private fun openTab(title: Int) = compose.onAllNodesWithText(text(title))[0].performClick()

    private fun awaitRequest(method: String, path: String, body: String) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        BackendStub.requests.any { it.method == method && it.path.startsWith(path) && body in it.body }
    }

    /** The shop opened with a gift's link as its deep link (the host app's "pik" link), once the shop shows the page. */
    private fun StartedApp.openGift(): String {
        var token = ""
        openShop { "exampleapp://gift-recipient?token=" + ZenraraShopRoutes.placeGift("access-sender", 100, listOf("p-apple" to 1), senderName = "Ali").also { token = it } }
        // The shop opens the link half a second after it shows.
        val from = ApplicationProvider.getApplicationContext<Context>().getString(OrdersR.string.gift_received_from_sender, "Ali")
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.onAllNodes(hasText(from)).fetchSemanticsNodes().isNotEmpty()
        }
        return token
    }

    @Test
    fun aGiftLinkShowsTheGiftWhoseRecipientGivesANumberAnAddressAndATimeAndAcceptsIt() = StartedApp.start(compose) {
        val token = openGift()
        compose.onNode(hasSetTextAction() and hasText(text(OrdersR.string.gift_phone_number_label))).performTextInput("501234567")
        // The place is the shop's saved location; the recipient adds the building.
        compose.onNode(hasSetTextAction() and hasText(text(OrdersR.string.gift_address_details_placeholder))).performScrollTo()
            .performTextInput("Building 5")
        // The store's days (from tomorrow, UTC) and times, shown in the device's zone: the first day's first time.
        compose.onNodeWithText(text(OrdersR.string.gift_select_delivery_time)).performScrollTo().performClick()
        val day = LocalDate.now(ZoneOffset.UTC).plusDays(1)
        awaitText(day.format(DateTimeFormatter.ofPattern("MMM dd", Locale.ENGLISH)))
        compose.onNodeWithText(day.format(DateTimeFormatter.ofPattern("MMM dd", Locale.ENGLISH))).performClick()
        val time = day.atTime(10, 0).atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH))
        awaitText(time)
        compose.onNodeWithText(time).performClick()
        compose.onNodeWithText(text(R.string.submit)).performClick()
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText(text(OrdersR.string.gift_accept)) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text(OrdersR.string.gift_accept)).performClick()
        awaitRequest("POST", "/mobile/orders/gift/$token", "\"RecipientMobileNo\":\"966501234567\"")
        // The result page names the chosen time.
        awaitText(ApplicationProvider.getApplicationContext<Context>().getString(OrdersR.string.gift_received_message,
            day.format(DateTimeFormatter.ofPattern("EEE, MMM dd", Locale.ENGLISH)) + " - " + time))
        val sent = BackendStub.requests.last { it.method == "POST" && it.path.endsWith("/mobile/orders/gift/$token") }.json().asJsonObject
        assertEquals("Building 5", sent["OrderAddress"].asJsonObject["Details"].asString)
    }

    @Test
    fun aGiftsRecipientRejectsItOnceConfirmedAndTheResultPageSaysSo() = StartedApp.start(compose) {
        val token = openGift()
        compose.onNodeWithText(text(OrdersR.string.gift_reject)).performClick()
        compose.onNodeWithText(text(R.string.confirm)).performClick()
        awaitRequest("POST", "/mobile/orders/gift/$token", "\"GiftAcceptanceStatus\":2")
        awaitText(text(OrdersR.string.gift_failed_message))
    }

    @Test
    fun thePikEntryOpensTheShopOnItsHomeSignedInWithTheHostToken() = StartedApp.start(compose) {
        openShop()
        awaitText(text(ResIds.cartsTitle))
        awaitText(text(ResIds.accountTitle))
        awaitSignedIn()
        assertEquals("fendevik", ShopTestSession.session.tenant)
        assertTrue(ShopTestSession.session.accessToken!!.startsWith("access-"))
    }

    /** The host's password sign-in gets the user's JWT, with which the Pik entry signs the shop in. */
    @Test
    fun thePikEntryOpensTheShopSignedInWithTheJwtOfTheHostsSignIn() = StartedApp.start(compose) {
        ShopTestSession.startApp()
        runBlocking { LocationRepositoryImpl().setSavedLocation(SavedLocation(Location(24.7136, 46.6753))).first() }
        BackendStub.reset()
        ZenraraRoutes.latestVersion = "0"
        val user = signIn()
        open(PikScreenDestination.route(null), PikScreenDestination.route)
        awaitSignedIn()
        val auth = BackendStub.requests.last { it.path == "/mobile/fendevik/auth" }
        assertEquals(user, AuthRoutes.jwtUser(auth.json().asJsonObject["fendevik_token"].asString))
    }

    @Test
    fun aHostTokenTheShopDoesNotKnowLeavesTheAccountSignedOut() = StartedApp.start(compose) {
        openShop(hostToken = "unknown-host-token")
        compose.waitUntil(30_000) { BackendStub.requests.any { it.path == "/mobile/fendevik/auth" } }
        openTab(ResIds.accountTitle)
        awaitText(text(AccountResources.register))
        assertFalse(ShopTestSession.session.isLoggedIn)
    }

    @Test
    fun searchFindsProductsAndStoresByName() = StartedApp.start(compose) {
        openShop()
        compose.onNodeWithText(text(HomeR.string.home_search_placeholder), substring = true).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("bread")
        compose.onNode(hasSetTextAction()).performImeAction()
        awaitText("Brown Bread")
        awaitText("Fresh Market Olaya")
    }

    @Test
    fun aProductInTheCartShowsItsQuantityAndTheStepperUpdatesIt() = StartedApp.start(compose) {
        openShop()
        awaitSignedIn()
        runBlocking(Dispatchers.IO) { CartRepositoryImpl().addToCart(AddToCartRequest("p-bread", null, 100, 3)).first() }
        compose.onNodeWithText(text(HomeR.string.home_search_placeholder), substring = true).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("bread")
        compose.onNode(hasSetTextAction()).performImeAction()
        awaitText("Brown Bread")
        compose.onNodeWithText("Brown Bread").performClick()
        // The product page reads the cart: the product is in it, three of it.
        awaitText(text(AppStrings.UPDATE_CART))
        awaitText("3")
        // Below one the quantity stays at one.
        repeat(3) { compose.onNodeWithContentDescription("minus").performClick() }
        awaitText("1")
        compose.onNodeWithContentDescription("plus").performClick()
        awaitText("2")
        compose.onNodeWithText(text(AppStrings.UPDATE_CART)).performClick()
        awaitRequest("POST", "/mobile/carts", "\"quantity\":2")
    }

    @Test
    fun theCartsTabListsTheCartAndPlusRaisesAQuantity() = StartedApp.start(compose) {
        openShop()
        awaitSignedIn()
        runBlocking(Dispatchers.IO) {
            CartRepositoryImpl().addToCart(AddToCartRequest("p-apple", null, 100, 2)).first()
            CartRepositoryImpl().addToCart(AddToCartRequest("p-bread", null, 100, 1)).first()
        }
        openTab(ResIds.cartsTitle)
        awaitText("Red Apple")
        awaitText("Brown Bread")
        compose.onAllNodesWithContentDescription("plus")[0].performClick()
        awaitRequest("POST", "/mobile/carts", "\"quantity\":3")
    }

    @Test
    fun theAccountListsTheSavedAddressesAndDeletesOne() = StartedApp.start(compose) {
        openShop()
        awaitSignedIn()
        runBlocking(Dispatchers.IO) {
            for (name in listOf("Olaya flat", "Office tower")) AddressRepositoryImpl()
                .createAddress(CreateAddressRequest(name = name, location = Location(24.7136, 46.6753), type = AddressType.HOME)).first()
        }
        openTab(ResIds.accountTitle)
        awaitText(text(AccountResources.addresses))
        compose.onNodeWithText(text(AccountResources.addresses)).performScrollTo().performClick()
        awaitText("Olaya flat")
        awaitText("Office tower")
        // The second row's delete icon: that row is deleted once confirmed.
        compose.onAllNodesWithContentDescription("Delete")[1].performClick()
        compose.onNodeWithText(text(R.string.delete_address_confirm)).performClick()
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("Office tower").fetchSemanticsNodes().isEmpty() }
        awaitRequest("DELETE", "/users/addresses/", "")
    }

    @Test
    fun theWalletBalanceOpensTheWalletWithItsTransactions() = StartedApp.start(compose) {
        openShop()
        awaitSignedIn()
        ZenraraRoutes.addWalletTransaction("host-1", 50.0, type = 1, reason = "Refund")
        ZenraraRoutes.addWalletTransaction("host-1", 20.0, type = 2, reason = "Order")
        openTab(ResIds.accountTitle)
        awaitText("30", substring = true)
        compose.onNodeWithText("30", substring = true).performClick()
        awaitText("Credit")
        awaitText("Debit")
        // The page's balance label takes no value: it shows no format placeholder.
        awaitText(text(R.string.wallet_balance))
        assertTrue(compose.onAllNodes(hasText("%1\$s", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun myOrdersFromTheAccountListsTheOrdersAndTheActiveChipKeepsTheActiveOnes() = StartedApp.start(compose) {
        openShop()
        awaitSignedIn()
        val token = ShopTestSession.session.accessToken!!
        ZenraraShopRoutes.placeOrder(token, 200, listOf("p-phone" to 1), statusId = 5)
        ZenraraShopRoutes.placeOrder(token, 100, listOf("p-apple" to 2))
        openMyOrders()
        awaitText("Gadget Hub")
        // The delivered order leaves the list once the active ones are asked for.
        compose.onNodeWithText(text(OrdersResourceIds.orderCategoryActive)).performClick()
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("Gadget Hub").fetchSemanticsNodes().isEmpty() }
        awaitText("Fresh Market Olaya")
    }

    @Test
    fun aDigitalProductsOrderShowsItsCodeAndOpensItsRedemptionInstructions() = StartedApp.start(compose) {
        openShop()
        awaitSignedIn()
        ZenraraShopRoutes.products += ZenraraShopRoutes.Product("p-card", "Store Card", "بطاقة المتجر", 100, 1, 50.0,
            redeemableCode = "CARD-7Q2X", redemptionInstructions = "Enter the code at the store's checkout.")
        val id = ZenraraShopRoutes.placeOrder(ShopTestSession.session.accessToken!!, 100, listOf("p-card" to 1), paymentStatusId = 4)
        openMyOrders()
        compose.onNodeWithText("Fresh Market Olaya").performClick()
        awaitText(ApplicationProvider.getApplicationContext<Context>().getString(R.string.order_details_title, id.toString()))
        awaitText("CARD-7Q2X")
        compose.onNodeWithContentDescription("instructions").performScrollTo().performClick()
        awaitText("Enter the code at the store's checkout.")
    }

    @Test
    fun anOrderPaidByASavedCardNamesTheCardInItsDetails() = StartedApp.start(compose) {
        openShop()
        awaitSignedIn()
        val id = ZenraraShopRoutes.placeOrder(ShopTestSession.session.accessToken!!, 100, listOf("p-apple" to 2), paymentTypeId = 2,
            paymentStatusId = 4, cardLast4 = "4242")
        openMyOrders()
        compose.onNodeWithText("Fresh Market Olaya").performClick()
        awaitText(ApplicationProvider.getApplicationContext<Context>().getString(R.string.order_details_title, id.toString()))
        awaitText("4242", substring = true)
    }

    @Test
    fun anOrderOfMyOrdersOpensItsDetailsAndIsCancelledWithAReason() = StartedApp.start(compose) {
        openShop()
        awaitSignedIn()
        val id = ZenraraShopRoutes.placeOrder(ShopTestSession.session.accessToken!!, 100, listOf("p-apple" to 2), paymentStatusId = 4)
        openMyOrders()
        compose.onNodeWithText("Fresh Market Olaya").performClick()
        awaitText(ApplicationProvider.getApplicationContext<Context>().getString(R.string.order_details_title, id.toString()))
        awaitText(text(R.string.purchase_summary))
        // The summary's amounts are the order's (two apples at 4.5, 9 with VAT): none is missing.
        awaitText("7.83", substring = true)
        assertTrue(compose.onAllNodes(hasText("2147483648", substring = true)).fetchSemanticsNodes().isEmpty())
        // A new order can still be cancelled.
        awaitText(text(R.string.cancel_order))
        compose.onAllNodesWithText(text(R.string.cancel_order))[0].performScrollTo().performClick()
        // The sheet lists the reasons; confirming asks once more before the order is cancelled.
        awaitText("Order Delay")
        // The nine reasons open the sheet half way; the user drags it up.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.Expand)).performSemanticsAction(SemanticsActions.Expand)
        compose.onNodeWithText("Order Delay").performScrollTo().performClick()
        compose.onNodeWithText(text(R.string.confirm)).performScrollTo().performClick()
        awaitText(text(R.string.confirm_cancel))
        compose.onNodeWithText(text(R.string.confirm_cancel)).performClick()
        awaitRequest("PUT", "/mobile/orders/$id/cancel-with-reason", "\"Reason\":5")
        awaitText(text(OrdersResourceIds.orderStateCanceledTitle))
    }

    @Test
    fun anUnpaidOrdersDetailsOpenThePaymentMethodsOnceAndBackLeavesTheDetails() = StartedApp.start(compose) {
        openShop()
        awaitSignedIn()
        ZenraraShopRoutes.placeOrder(ShopTestSession.session.accessToken!!, 100, listOf("p-apple" to 2))
        openMyOrders()
        compose.onNodeWithText("Fresh Market Olaya").performClick()
        // The order is not paid yet, and its payment can change: the payment methods open over its details.
        awaitText(text(PaymentResourceIds.paymentMethodsTitle))
        activity.onBackPressedDispatcher.onBackPressed()
        // Back on the details (once they show, their effects have run): the payment methods stay closed.
        awaitText(text(R.string.purchase_summary))
        compose.waitForIdle()
        assertTrue(compose.onAllNodes(hasText(text(PaymentResourceIds.paymentMethodsTitle))).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun anUnpaidCardOrdersPaymentMethodsOpenListedAndCashOnDeliveryFromThemAndFromChangeMakesItACashOrder() = StartedApp.start(compose) {
        openShop()
        awaitSignedIn()
        val id = ZenraraShopRoutes.placeOrder(ShopTestSession.session.accessToken!!, 100, listOf("p-apple" to 2), paymentTypeId = 2)
        openMyOrders()
        compose.onNodeWithText("Fresh Market Olaya").performClick()
        // The methods open by themselves, listed; cash on delivery is sent as the order's payment at once.
        awaitText("Pay with a new card")
        compose.onNodeWithText("Cash on delivery").performClick()
        awaitRequest("PUT", "/mobile/orders/$id/payment-method", "\"PaymentType\":1")
        // The order as the store now has it: paid in cash, no card payment is asked for.
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText(text(R.string.pay_order)).fetchSemanticsNodes().isEmpty() }
        awaitText("Cash on delivery")
        // Change lists the methods again; cash on delivery, the order's own now, is kept.
        compose.onNodeWithText(text(R.string.change)).performSemanticsAction(SemanticsActions.OnClick)
        awaitText(text(PaymentResourceIds.paymentMethodsTitle))
        compose.waitForIdle()
        compose.onNodeWithText("Cash on delivery").performClick()
        awaitText(text(R.string.purchase_summary))
        awaitText("Cash on delivery")
    }

    @Test
    fun anUnpaidOrdersMadaCardIsPaidWithItsSecurityCodeAsTyped() = StartedApp.start(compose) {
        openShop()
        awaitSignedIn()
        val id = ZenraraShopRoutes.placeOrder(ShopTestSession.session.accessToken!!, 100, listOf("p-apple" to 2), paymentTypeId = 2,
            cardLast4 = "4242", cardScheme = "Mada")
        openMyOrders()
        compose.onNodeWithText("Fresh Market Olaya").performClick()
        // Back from the payment methods keeps the order's card, whose code is asked for when the order is paid.
        awaitText(text(PaymentResourceIds.paymentMethodsTitle))
        activity.onBackPressedDispatcher.onBackPressed()
        awaitText(text(R.string.pay_order))
        compose.onNodeWithText(text(R.string.pay_order)).performClick()
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("012")
        compose.onNodeWithText(text(OrdersR.string.valider)).performClick()
        awaitRequest("POST", "/mobile/orders/$id/pay", "\"cvv\":\"012\"")
    }

    @Test
    fun aUserBackInTheShopIsAskedToRateItAndTheRatingReachesTheStore() {
        // The first visit signs the user in; the shop asks a signed-in user who has not rated yet, 5 s after it opens.
        StartedApp.start(compose) { openShop(); awaitSignedIn() }
        StartedApp.start(compose) {
            runBlocking(Dispatchers.IO) {
                GlobalContext.get().get<UserSource>().saveJwtToken(JwtTokenData("host-1", 3600, "bearer", System.currentTimeMillis(), null))
            }
            open(PikScreenDestination.route(null), PikScreenDestination.route)
            awaitText(text(R.string.submit), 60_000)
            compose.onAllNodesWithContentDescription("Star")[3].performClick()
            // Four stars open the suggestions and the comment below them, and the sheet stays half way; the user drags it up.
            compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.Expand)).performSemanticsAction(SemanticsActions.Expand)
            compose.onNodeWithText(text(R.string.submit)).performScrollTo().performClick()
            awaitRequest("POST", "/users/ratings", "\"stars\":4.0")
        }
    }

    @Test
    fun theAccountsEditProfileSavesTheNewNameAndEmail() = StartedApp.start(compose) {
        openShop()
        awaitSignedIn()
        // The profile already holds a gender and a date of birth.
        runBlocking(Dispatchers.IO) {
            ProfileRepositoryImpl().updateProfile(
                UpdateProfileRequest(gender = Gender.MALE, dateOfBirthDay = 5, dateOfBirthMonth = 3, dateOfBirthYear = 1990).toUpdateProfileRequest()
            ).first()
        }
        openTab(ResIds.accountTitle)
        awaitText(text(AccountResources.edit_profile))
        compose.onNodeWithText(text(AccountResources.edit_profile)).performScrollTo().performClick()
        awaitText(text(ProfileResourceIds.genderMale))
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Sara Ali")
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("sara@example.com")
        compose.onNodeWithText(text(R.string.save)).performScrollTo().performClick()
        awaitRequest("PUT", "/mobile/profile", "\"fullName\":\"Sara Ali\"")
        awaitRequest("PUT", "/mobile/profile", "\"email\":\"sara@example.com\"")
    }

    @Test
    fun aCartIsCheckedOutAsACashOrderAfterARejectedCouponIsShown() = StartedApp.start(compose) {
        openShop()
        awaitSignedIn()
        ZenraraRoutes.addWalletTransaction("host-1", 37.5, type = 1, reason = "Refund")
        runBlocking(Dispatchers.IO) {
            CartRepositoryImpl().addToCart(AddToCartRequest("p-apple", null, 100, 2)).first()
            CartRepositoryImpl().addToCart(AddToCartRequest("p-bread", null, 100, 1)).first()
            AddressRepositoryImpl().createAddress(CreateAddressRequest(name = "Olaya flat", street = "Olaya St",
                location = Location(24.7136, 46.6753), type = AddressType.HOME)).first()
        }
        openTab(ResIds.cartsTitle)
        awaitText("Red Apple")
        val checkout = ApplicationProvider.getApplicationContext<Context>().getString(CartR.string.checkout_with_total, "").trim()
        compose.onNodeWithText(checkout, substring = true).performScrollTo().performClick()
        // The checkout prices the cart and takes the first saved address.
        awaitText(text(OrdersR.string.confirm_order))
        awaitText("Olaya flat")
        awaitText("Brown Bread")
        // The user's wallet balance is offered.
        awaitText("37.5", substring = true)
        // The checkout is priced twice as it opens (the cart, then with the saved address). The view model takes each
        // answer as it comes, so the coupon waits for both: the address's answer coming last would clear its refusal.
        awaitPricings(2)

        // A code the store does not know is refused and said so; the order stays without it.
        compose.onNodeWithContentDescription("show coupon").performScrollTo().performClick()
        compose.onNode(hasSetTextAction()).performTextInput("NOPE")
        compose.onNodeWithText(text(OrdersR.string.apply)).performClick()
        awaitText("The coupon NOPE is not valid")

        placeOrderPayingCash()

        awaitText(text(OrdersResourceIds.orderPlacedTitle))
        val sent = BackendStub.requests.single { it.path.endsWith("/mobile/orders/create") }.json().asJsonObject
        assertEquals(100L, sent["CartId"].asLong)
        assertEquals(1, sent["PaymentType"].asInt)
        assertFalse(sent.toString().contains("NOPE"))
        awaitText(text(OrdersResourceIds.orderNumberFormat).substringBefore("%").trim(), substring = true)
    }

    @Test
    fun aStoreThatTakesOrdersForNowOnlyLeavesTheCheckoutsScheduleSelectorDisabled() = StartedApp.start(compose) {
        openShop()
        awaitSignedIn()
        ZenraraShopRoutes.branches.single { it.id == 100L }.orderTypes = listOf(1)
        runBlocking(Dispatchers.IO) { CartRepositoryImpl().addToCart(AddToCartRequest("p-apple", null, 100, 1)).first() }
        openTab(ResIds.cartsTitle)
        awaitText("Red Apple")
        val checkout = ApplicationProvider.getApplicationContext<Context>().getString(CartR.string.checkout_with_total, "").trim()
        compose.onNodeWithText(checkout, substring = true).performScrollTo().performClick()
        // The order time's selector of a later delivery, which shows "Now" while the order is for now.
        val schedule = hasText(text(OrdersResourceIds.delivery)) and hasText(text(OrdersR.string.now))
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(schedule).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(schedule).assertIsNotEnabled()
    }

    /** Picks cash at the checkout and places the order (the choice prices the checkout again; the order can be placed
     *  once that answer is shown). */
    private fun placeOrderPayingCash() {
        compose.onNodeWithText(text(OrdersR.string.payment_method)).performScrollTo().performClick()
        awaitText("Cash on delivery")
        val pricings = pricings()
        compose.onNodeWithText("Cash on delivery").performClick()
        awaitPricings(pricings + 1)
        compose.onNodeWithText(text(OrdersR.string.place_order)).performClick()
    }

    private fun pricings() = BackendStub.requests.count { it.path.endsWith("/checkout-validation") }

    /** Waits until [count] pricings of the checkout were asked for, each answered, and no answer is awaited on screen (no loader). */
    private fun awaitPricings(count: Int) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        BackendStub.answered("/checkout-validation", count) && compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
    }

    @Test
    fun theCheckoutsAddressIsChangedOnTheLocationPageToAnotherSavedAddressAndTheOrderCarriesIt() = StartedApp.start(compose) {
        openShop()
        awaitSignedIn()
        runBlocking(Dispatchers.IO) {
            CartRepositoryImpl().addToCart(AddToCartRequest("p-apple", null, 100, 1)).first()
            AddressRepositoryImpl().createAddress(CreateAddressRequest(name = "Olaya flat", street = "Olaya St",
                location = Location(24.7136, 46.6753), type = AddressType.HOME)).first()
            AddressRepositoryImpl().createAddress(CreateAddressRequest(name = "Malqa office", street = "Malqa Rd",
                location = Location(24.8021, 46.6152), type = AddressType.OFFICE)).first()
        }
        openTab(ResIds.cartsTitle)
        awaitText("Red Apple")
        val checkout = ApplicationProvider.getApplicationContext<Context>().getString(CartR.string.checkout_with_total, "").trim()
        compose.onNodeWithText(checkout, substring = true).performScrollTo().performClick()
        awaitText(text(OrdersR.string.confirm_order))
        awaitText("Olaya flat")

        // The location page draws maps: a device's Play services set up their camera factory, and the user has let
        // the app read the location.
        val cameraFactory = CameraUpdateFactory::class.java.declaredFields
            .single { it.type == ICameraUpdateFactoryDelegate::class.java }.apply { isAccessible = true }
        cameraFactory.set(null, Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICameraUpdateFactoryDelegate::class.java)) { _, _, args ->
            ObjectWrapper.wrap(args?.toList().orEmpty())
        })
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            compose.onNodeWithText(text(OrdersResourceIds.changeAddress)).performScrollTo().performClick()
            awaitText(text(OrdersResourceIds.savedAddressesTitle))
            compose.onNodeWithText(text(OrdersResourceIds.savedAddressesTitle)).performClick()
            awaitText("Malqa office")
            compose.onNodeWithText("Malqa office").performClick()
            compose.onNodeWithText(text(OrdersR.string.confirm)).performClick()
            // Back on the checkout, which is priced again with the address chosen.
            awaitText(text(OrdersR.string.confirm_order))
            awaitText("Malqa office")
        } finally {
            cameraFactory.set(null, null)
        }

        placeOrderPayingCash()

        awaitText(text(OrdersResourceIds.orderPlacedTitle))
        val address = BackendStub.requests.single { it.path.endsWith("/mobile/orders/create") }.json().asJsonObject["OrderAddress"].asJsonObject
        assertEquals("Malqa office", address["Name"].asString)
        assertEquals(24.8021, address["Latitude"].asDouble, 1e-6)
    }
}
