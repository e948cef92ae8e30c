package com.zenrara.jobs

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.zenrara.ShopTestSession
import com.zenrara.branches.AppStrings
import com.zenrara.core.designSystem.StringResources
import com.zenrara.core.navigation.ResIds
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import com.zenrara.profile.ProfileResourceIds
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl
import com.zenrara.wishlist.domain.model.ToggleWishlistRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.application.StartedApp
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.data.UserLocation
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.destinations.PikScreenDestination
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraRoutes
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The shop's stores and catalogue jobs (jobs-zenrara.md 11, 12, 16, 29, 34), each from the app's start through the Pik entry. */
@RunWith(RobolectricTestRunner::class)
class ShopStoresJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun text(id: Int) = ApplicationProvider.getApplicationContext<Context>().getString(id)

    private fun awaitText(text: String, timeoutMs: Long = 30_000) =
        // The main looper is run too: waitUntil alone left a network answer's task queued there.
        compose.waitUntil(timeoutMs) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** As ShopJobsTest opens the shop: the host app's user (token and saved location) opens the Pik entry, signed in. */
    private fun StartedApp.openShop() {
        ShopTestSession.startApp()
        BackendStub.reset()
        ZenraraRoutes.hostTokens += "host-1"
        ZenraraRoutes.latestVersion = "0"
        runBlocking(Dispatchers.IO) {
            val user = GlobalContext.get().get<UserSource>()
            user.saveJwtToken(JwtTokenData("host-1", 3600, "bearer", System.currentTimeMillis(), null))
            user.saveSettings(UserLocation(24.7136, 46.6753, "Home", "Olaya"))
        }
        open(PikScreenDestination.route(null), PikScreenDestination.route)
        awaitText(text(ResIds.homeTitle))
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); ShopTestSession.session.isLoggedIn }
    }

    /** The shop's delivery location, as the shop saves it from the host's on opening: the shop reads the host's location and
     *  token through two separate flows and saves the location only when it came first, so the test saves it itself. */
    private fun saveShopLocation() = runBlocking(Dispatchers.IO) {
        LocationRepositoryImpl().setSavedLocation(SavedLocation(Location(24.7136, 46.6753), city = "Riyadh")).first()
    }

    /** The bottom bar's tab of [title] (the opened screen may show the same title). */
    private fun openTab(title: Int) = compose.onAllNodesWithText(text(title))[0].performClick()

    @Test
    fun theStoresTabListsTheStoresNearTheHostsLocation() = StartedApp.start(compose) {
        openShop()
        saveShopLocation()
        openTab(ResIds.storesTitle)
        awaitText("Fresh Market Olaya")
        awaitText("Gadget Hub")
    }

    @Test
    @Config(qualifiers = "w411dp-h1400dp") // (the store's header takes most of a phone's screen)
    fun aStoreOpensWithItsProductsAndACategoryChipNarrowsThemToItsFirstSubCategory() = StartedApp.start(compose) {
        openShop()
        saveShopLocation()
        openTab(ResIds.storesTitle)
        awaitText("Fresh Market Olaya")
        compose.onNodeWithText("Fresh Market Olaya").performClick()
        awaitText("Red Apple")
        awaitText("Brown Bread")
        compose.onNodeWithText("Groceries").performClick()
        // The category's sub-categories show, and the products are asked for by its first one.
        awaitText("Bakery")
        compose.waitUntil(30_000) {
            BackendStub.requests.any { it.path == "/getAllProductsByBranchId" && it.query["branchId"] == "100" && it.query["categoryId"] == "11" }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h1400dp") // (the store's header takes most of a phone's screen)
    fun aStoresAboutTabShowsItsReturnPolicyCutToThreeLinesAndReadMoreShowsItAll() = StartedApp.start(compose) {
        openShop()
        saveShopLocation()
        val policy = (1..5).joinToString("\n") { "Return rule $it." }
        ZenraraShopRoutes.branches += ZenraraShopRoutes.Branch(300, "Book Corner", 30, 24.7136, 46.6753, listOf(1), returnPolicy = policy)
        openTab(ResIds.storesTitle)
        awaitText("Book Corner")
        compose.onNodeWithText("Book Corner").performClick()
        awaitText(text(AppStrings.tabAbout))
        compose.onNodeWithText(text(AppStrings.tabAbout)).performClick()
        awaitText(text(StringResources.readMore))
        compose.onNodeWithText(text(StringResources.readMore)).performScrollTo().performClick()
        awaitText(text(StringResources.readLess))
        awaitText(policy)
    }

    @Test
    fun theCategoriesTabListsTheIndustriesAndOneOpensItsSubCategories() = StartedApp.start(compose) {
        openShop()
        openTab(ResIds.categoriesTitle)
        awaitText("Electronics")
        compose.onNodeWithText("Groceries").performClick()
        awaitText("Fruit")
        awaitText("Bakery")
    }

    @Test
    fun theWishlistShowsTheSavedProductAndStore() = StartedApp.start(compose) {
        openShop()
        saveShopLocation() // the wishlist is asked for at the saved location; without one it waits for a location fix
        runBlocking(Dispatchers.IO) {
            WishlistRepositoryImpl().toggleWishlist(ToggleWishlistRequest("p-apple", 100, 1)).first()
            WishlistRepositoryImpl().toggleWishlist(ToggleWishlistRequest("20", 200, 2)).first()
        }
        openTab(ResIds.accountTitle)
        awaitText(text(ProfileResourceIds.wishlistLabel))
        compose.onNodeWithText(text(ProfileResourceIds.wishlistLabel)).performScrollTo().performClick()
        awaitText("Red Apple")
        awaitText("Gadget Hub")
        // The store's distance from the saved point (about 9.3 km).
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("9.28", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aSubCategorysProductsShowAfterTheUserRefusesTheLocation() = StartedApp.start(compose) {
        openShop()
        saveShopLocation()
        openTab(ResIds.categoriesTitle)
        awaitText("Electronics")
        compose.onNodeWithText("Groceries").performClick()
        awaitText("Fruit")
        compose.onNodeWithText("Fruit").performClick()
        // The page asks for the location first; the user refuses, and the products near the saved point show.
        awaitText("Cancel")
        compose.onNodeWithText("Cancel").performClick()
        awaitText("Red Apple")
    }

    @Test
    fun myCouponsListsTheActiveAndExpiredCouponsAndFiltersThem() = StartedApp.start(compose) {
        openShop()
        ZenraraRoutes.addCoupon("host-1", "SAVE5", type = 1, status = 1, discount = 5.0, endDate = "2099-01-01T00:00:00Z")
        ZenraraRoutes.addCoupon("host-1", "OLD20", type = 1, status = 2, discount = 20.0, endDate = "2020-01-01T00:00:00Z")
        openTab(ResIds.accountTitle)
        awaitText(text(ProfileResourceIds.couponsLabel))
        compose.onNodeWithText(text(ProfileResourceIds.couponsLabel)).performScrollTo().performClick()
        // An expired coupon shows that it expired in place of its code.
        awaitText("SAVE5")
        awaitText(text(ProfileResourceIds.couponExpired))
        // Each card takes its content's height: the second starts well within a screen below the first.
        val tops = listOf("SAVE5", text(ProfileResourceIds.couponExpired)).map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        val density = ApplicationProvider.getApplicationContext<Context>().resources.displayMetrics.density
        assertTrue(Math.abs(tops[1] - tops[0]) < 300 * density)
        compose.onNodeWithText(text(ProfileResourceIds.couponCategoryExpired)).performClick()
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("SAVE5").fetchSemanticsNodes().isEmpty() }
        awaitText(text(ProfileResourceIds.couponExpired))
    }
}
