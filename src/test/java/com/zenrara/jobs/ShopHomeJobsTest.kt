package com.zenrara.jobs

import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.zenrara.ShopTestSession
import com.zenrara.address.data.repository.AddressRepositoryImpl
import com.zenrara.address.domain.model.AddressDetails.AddressType
import com.zenrara.address.domain.model.CreateAddressRequest
import com.zenrara.branches.AppStrings
import com.zenrara.core.navigation.ResIds
import com.zenrara.home.R as HomeR
import com.zenrara.home.ResourceIds as HomeResourceIds
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.profile.ProfileResourceIds
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.util.ContentMetadata
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.application.StartedApp
import net.fendevik.core.HomeActivity
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.data.UserLocation
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.destinations.PikScreenDestination
import net.fendevik.jobs.withRemoteFlags
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraRoutes
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The shop's home, location, token refresh, order tracking and deep-link jobs (jobs-zenrara.md 6, 7, 8, 10, 14, 15, 23
 * and the deep links), each from the app's start through the Pik entry.
 */
@RunWith(RobolectricTestRunner::class)
class ShopHomeJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun text(id: Int) = ApplicationProvider.getApplicationContext<Context>().getString(id)

    /** Waits for [condition], running the main looper, through which the backend's answers reach the screens. */
    private fun await(condition: () -> Boolean) = compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    private fun awaitText(text: String, substring: Boolean = false) =
        await { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * As ShopJobsTest opens the shop: the host app's user (token and saved location), who has used the shop before
     * unless [firstVisit]; [data] adds the shop's data of the test.
     */
    private fun prepareShop(firstVisit: Boolean = false, data: () -> Unit = {}) {
        ShopTestSession.startApp()
        if (!firstVisit) runBlocking { LocationRepositoryImpl().setSavedLocation(SavedLocation(Location(24.7136, 46.6753))).first() }
        BackendStub.reset()
        ZenraraRoutes.hostTokens += "host-1"
        ZenraraRoutes.latestVersion = "0"
        data()
        runBlocking(Dispatchers.IO) {
            val user = GlobalContext.get().get<UserSource>()
            user.saveJwtToken(JwtTokenData("host-1", 3600, "bearer", System.currentTimeMillis(), null))
            user.saveSettings(UserLocation(24.7136, 46.6753, "Home", "Olaya"))
        }
    }

    /** The user opens the Pik entry; the shop starts on its home, signed in. */
    private fun StartedApp.openShop(data: () -> Unit = {}) {
        prepareShop(data = data)
        open(PikScreenDestination.route(null), PikScreenDestination.route)
        awaitText(text(ResIds.homeTitle))
        await { ShopTestSession.session.isLoggedIn }
    }

    /** Branch hands the app the link the user opened (its server is not reached here): the launcher's Branch listener gets it. */
    private fun StartedApp.openBranchLink(vararg metadata: Pair<String, String>) {
        val listener = HomeActivity::class.java.getDeclaredField("branchListener").apply { isAccessible = true }.get(activity)
        val content = ContentMetadata().apply { metadata.forEach { (key, value) -> addCustomMetadata(key, value) } }
        (listener as Branch.BranchUniversalReferralInitListener).onInitFinished(BranchUniversalObject().setContentMetadata(content), null, null)
    }

    /** The shop's home, once it has asked the CMS for its sections. */
    private fun StartedApp.openShopHome(data: () -> Unit = {}) {
        openShop(data)
        await { BackendStub.requests.any { it.path == "/mobile/cms/explore" } }
    }

    /** Taps the home's first banner (the CMS's sections come first). */
    private fun tapBanner() {
        await { compose.onAllNodes(banner).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(banner)[0].performClick()
    }

    /** A banner of the home: an image that is tapped (it has no text, and its description is empty). */
    private val banner = SemanticsMatcher("a banner") {
        SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config &&
            it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("")
    }

    /** The bottom bar's tab of [title] (the opened screen may show the same title). */
    private fun openTab(title: Int) = compose.onAllNodesWithText(text(title))[0].performClick()

    @Test
    fun theHomeShowsTheCmsSectionsForTheUsersLocation() = StartedApp.start(compose) {
        openShopHome()
        awaitText("Nearby stores")
        awaitText("Fresh Market Olaya")
        awaitText("Gadget Hub")
        val sent = BackendStub.requests.first { it.path == "/mobile/cms/explore" }
        assertEquals("24.7136", sent.query["latitude"])
        assertTrue(sent.header("deviceId")!!.isNotBlank())
    }

    @Test
    fun onAFirstVisitTheHomeShowsTheStoresNearTheLocationTheHostHandsOver() = StartedApp.start(compose) {
        prepareShop(firstVisit = true)
        open(PikScreenDestination.route(null), PikScreenDestination.route)
        // The shop keeps no location of its own yet (and this device has no location fix): the host's is asked for.
        awaitText("Fresh Market Olaya")
        assertEquals("24.7136", BackendStub.requests.first { it.path == "/mobile/cms/explore" }.query["latitude"])
    }

    @Test
    fun theNearbySectionsViewAllListsTheNearbyStores() = StartedApp.start(compose) {
        openShopHome()
        awaitText("Nearby stores")
        val asked = BackendStub.requests.count { it.path == "/core/branches/nearby" }
        compose.onNodeWithText(text(HomeResourceIds.viewAllLabel)).performClick()
        // The nearby page asks for the stores around the saved point and lists them.
        await {
            BackendStub.requests.count { it.path == "/core/branches/nearby" } > asked &&
                compose.onAllNodes(hasText("Nearby stores")).fetchSemanticsNodes().isEmpty()
        }
        awaitText("Fresh Market Olaya")
        awaitText("Gadget Hub")
    }

    @Test
    fun aBannerOfStoresOpensTheListOfItsStores() = StartedApp.start(compose) {
        openShopHome {
            ZenraraShopRoutes.cmsSections += ZenraraShopRoutes.CmsSection(6, "Gadgets week", listOf(mapOf(
                "EnglishImage" to "banners/gadgets.png", "MediaType" to 1, "Destination" to 7,
                "DestinationValue" to mapOf("Branches" to listOf(mapOf("id" to 200, "name" to "Gadget Hub", "isOpen" to true,
                    "store" to mapOf("id" to 20, "name" to "Gadget Hub", "logoURL" to "stores/20.png")))))))
        }
        tapBanner()
        // The list of the banner's stores replaces the home (and its search bar).
        await { compose.onAllNodes(hasText(text(HomeR.string.home_search_placeholder))).fetchSemanticsNodes().isEmpty() }
        awaitText("Gadget Hub")
        assertTrue(compose.onAllNodes(hasText("Fresh Market Olaya")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun theDigitalCardsBannerOpensTheDigitalCards() = StartedApp.start(compose) {
        openShopHome {
            ZenraraShopRoutes.cmsSections += ZenraraShopRoutes.CmsSection(-3, "Gift cards",
                mapOf("EnglishImage" to "banners/cards.png", "MediaType" to 1, "Destination" to -1))
            ZenraraShopRoutes.digitalCards += ZenraraShopRoutes.Product("card-50", "Gift Card 50", "بطاقة 50", 100, 1, 50.0)
        }
        tapBanner()
        awaitText(text(AppStrings.digitalCardsTitle))
        awaitText("Gift Card 50")
        // A card opens its page, filled from the card's details (its store among them).
        compose.onNodeWithText("Gift Card 50").performClick()
        await { BackendStub.requests.any { it.path == "/getDigitalCardDetails" && it.query["cardId"] == "card-50" } }
        awaitText("Fresh Market Olaya")
    }

    @Test
    fun withNoStoreNearTheStoresTabMovesTheDeliveryPointToASavedAddress() = StartedApp.start(compose) {
        openShop { ZenraraShopRoutes.branches.clear() }
        runBlocking(Dispatchers.IO) {
            LocationRepositoryImpl().setSavedLocation(SavedLocation(Location(24.7136, 46.6753), city = "Riyadh")).first()
            AddressRepositoryImpl().createAddress(CreateAddressRequest(name = "Office tower", location = Location(24.7743, 46.7386),
                type = AddressType.OFFICE)).first()
        }
        openTab(ResIds.storesTitle)
        awaitText(text(AppStrings.storeListEmptyAction))
        compose.onNodeWithText(text(AppStrings.storeListEmptyAction)).performClick()
        // The map page lists the saved addresses and shows the saved point (confirm is enabled then: a pick made
        // before that answer would be overwritten by it); the address picked is confirmed as the new delivery point.
        awaitText("Office tower")
        await { compose.onAllNodes(hasText(text(HomeResourceIds.confirmButtonText)) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Office tower").performClick()
        compose.onNodeWithText(text(HomeResourceIds.confirmButtonText)).performClick()
        // The map page closes and the stores are asked for around the new point (the main looper's clock is moved on).
        await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            BackendStub.requests.any { it.path == "/core/branches/nearby" && it.query["latitude"] == "24.7743" } &&
                compose.onAllNodes(hasText(text(HomeResourceIds.screenTitle))).fetchSemanticsNodes().isEmpty()
        }
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheWalletStillOpens() = StartedApp.start(compose) {
        openShop()
        ZenraraRoutes.addWalletTransaction("host-1", 50.0, type = 1, reason = "Refund")
        ZenraraRoutes.addWalletTransaction("host-1", 20.0, type = 2, reason = "Order")
        openTab(ResIds.accountTitle)
        awaitText("30", substring = true)
        // The shop's token expires while the account is open: the wallet's request is refused once, the client
        // trades the refresh token for new tokens at the identity server and asks again.
        val expired = ShopTestSession.session.accessToken
        ZenraraRoutes.expireAccessTokens()
        compose.onNodeWithText("30", substring = true).performClick()
        awaitText("Credit")
        awaitText("Debit")
        assertEquals(1, BackendStub.requests.count { it.method == "POST" && it.path.endsWith("/openid-connect/token") })
        assertNotEquals(expired, ShopTestSession.session.accessToken)
    }

    @Test
    fun anOrderOutForDeliveryIsTrackedFromItsDetails() = StartedApp.start(compose) {
        openShop()
        val id = ZenraraShopRoutes.placeOrder(ShopTestSession.session.accessToken!!, 100, listOf("p-apple" to 2), statusId = 4, paymentStatusId = 4)
        openTab(ResIds.accountTitle)
        awaitText(text(ProfileResourceIds.ordersLabel))
        compose.onNodeWithText(text(ProfileResourceIds.ordersLabel)).performScrollTo().performClick()
        awaitText("Fresh Market Olaya")
        compose.onNodeWithText("Fresh Market Olaya").performClick()
        awaitText(text(OrdersResourceIds.track_order))
        compose.onNodeWithText(text(OrdersResourceIds.track_order)).performScrollTo().performClick()
        // The tracking page shows the order's driver, as the driver service reports them.
        awaitText(ApplicationProvider.getApplicationContext<Context>().getString(OrdersResourceIds.driverName, "Driver $id"))
        await { BackendStub.requests.any { it.path == "/driver-tracking/driver-$id" } }
        // The store's title takes no value: the page shows no format placeholder.
        awaitText(text(OrdersResourceIds.storeTitle))
        assertTrue(compose.onAllNodes(hasText("%1\$s", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    @Config(qualifiers = "w411dp-h1400dp") // (the store's header takes most of a phone's screen)
    fun aPikLinkOpensTheShopOnTheStoreItNames() = withRemoteFlags(29) {
        StartedApp.start(compose) {
            prepareShop()
            openBranchLink("type" to "pik", "path" to "https://links.example/branch?branchId=100")
            // The host opens the shop with the link's path, which the shop's navigation takes half a second after it
            // shows: the main looper's clock is moved on as the wait goes.
            await {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                compose.onAllNodes(hasText("Red Apple")).fetchSemanticsNodes().isNotEmpty()
            }
            awaitText("Brown Bread")
            await { BackendStub.requests.any { it.path == "/getBranchDetails" && it.query["branchId"] == "100" } }
        }
    }
}
