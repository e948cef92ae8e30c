/*
 * Exercises StoreMenuViewModel without UI, starting from a SavedStateHandle that holds storeId
 * "7". With no event sent, the view model picks a branch of restaurant 7, loads that branch's menu
 * and observes the cart. Tests therefore poll uiState through awaitUntil and send later events
 * through handleEvent. Setup seeds two branches of restaurant 7 but a menu only for branch 70, and
 * the first test checks that branch 70 is the one chosen and queried.
 */
package net.fendevik.feature.menu

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import io.ktor.client.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.data.UserLocal
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.cache.domain.model.cart.CartItem
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant
import net.fendevik.core.common.di.coreModule
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.feature.reels.domain.manager.ReelSpotsSource
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.MenuRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Store menu V2: a restaurant opened by id loads its nearest branch and that branch's menu from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class StoreMenuViewModelTest {
    private val cart = MenuTestCart()

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(coreModule + cacheModules + flagventModules + networkModules)
        }
        runBlocking(Dispatchers.IO) {
            GlobalContext.get().get<UserSource>()
                .saveJwtToken(JwtTokenData("tok-menu", 3600, "bearer", System.currentTimeMillis(), null))
        }
        // Branch 70 is seeded first and has the only menu; branch 71 is farther out.
        MenuRoutes.branches += listOf(MenuRoutes.Branch(7, "Grill", 70, 24.74, 46.70), MenuRoutes.Branch(7, "Grill", 71, 25.50, 47.50))
        MenuRoutes.menus["7/70"] = MenuRoutes.Menu("SAR", categories = mutableListOf(
            mapOf("categoryId" to "c1", "categoryName" to "Burgers", "products" to listOf(
                mapOf("itemId" to "i1", "itemName" to "Classic Burger", "price" to 21.5,
                    "allergens" to listOf(mapOf("id" to "a1", "name" to "Gluten"))),
                mapOf("itemId" to "i2", "itemName" to "Double Burger", "price" to 30.0))),
            mapOf("categoryId" to "c2", "categoryName" to "Drinks", "products" to listOf(
                mapOf("itemId" to "i3", "itemName" to "Cola", "price" to 5.0)))))
    }

    @After
    fun tearDown() = stopKoin()

    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun model(): StoreMenuViewModel {
        val koin = GlobalContext.get()
        val client = koin.get<HttpClient>()
        val config = koin.get<NetworkConfig>()
        val userSource = koin.get<UserSource>()
        val noReels = object : ReelSpotsSource {
            override fun fetchReels(category: String?, restaurantId: String?, restaurantBranchId: String?,
                                  spot: net.fendevik.feature.reels.presentation.data.ReelSpot, page: Int, size: Int) =
                emptyFlow<List<net.fendevik.feature.reels.UIReel>>()
        }
        return StoreMenuViewModel(
            MenuRepository(StoreMenuRemoteSource(client, config), Dispatchers.IO),
            NearestStoreRepository(MenuDependencies(client, config, userSource, Dispatchers.IO), userSource, Dispatchers.IO),
            CouponsRepositoryHolder(RestaurantCouponsApi(client, config), Dispatchers.IO),
            MenuRemoteRepository(FavouriteRemoteDataSource(client, config), Dispatchers.IO),
            CurrencyFormatter(RuntimeEnvironment.getApplication()),
            userSource,
            SavedStateHandle(mapOf("storeId" to "7")),
            cart.repository,
            StoreMenuLogEventsUseCase(koin.get()),
            ShareDeepLinkHandler(),
            noReels,
            koin.get(),
        )
    }

    @Test
    fun aRestaurantOpenedByIdShowsItsNearestBranchMenuAndCart() {
        // The cart row is written before the view model exists, so the count comes from the cart's
        // first emission.
        runBlocking(Dispatchers.IO) {
            cart.repository.insertCart(
                CartItem("i1", "Classic Burger", "", "", "", 21.5, emptyList(), emptyList(), "7", "70", 2, 21.5, null),
                DomainCartRestaurant("7", "70", "Grill", "", 0, null, null))
        }
        val model = model()
        // The menu and the cart count arrive separately, so the test waits for both.
        awaitUntil { model.uiState.value.storeMenu != null && model.uiState.value.cartItemsCount > 0 }
        val state = model.uiState.value
        assertEquals(70, state.storeInfo?.branchId)
        assertEquals("Grill", state.storeInfo?.name)
        val menu = state.storeMenu!!.content
        assertEquals(listOf("Burgers", "Drinks"), menu.categoryList.map { it.categoryName })
        assertEquals(listOf("Gluten"), menu.categoryList[0].menuList[0].optionGroups?.map { it.name })
        // Each category's header comes before its items in the flat list.
        assertEquals(mapOf(0 to 0, 1 to 3), menu.headerIndexMap)
        assertNull(state.menuListError)
        assertEquals(2, state.cartItemsCount)
        // The last customerMenu request shows which branch the menu was fetched for.
        assertEquals(mapOf("restaurantId" to "7", "branchId" to "70"),
            BackendStub.requests.last { it.path.endsWith("/customerMenu") }.query)
    }

    @Test
    fun searchFiltersTheMenuAndFavouriteNeedsASignedInUser() {
        val model = model()
        awaitUntil { model.uiState.value.storeMenu != null }
        model.handleEvent(SearchQueryChanged("burger"))
        // The lower-case query matches both burgers by name.
        assertEquals(listOf("Classic Burger", "Double Burger"), model.uiState.value.searchMenuList?.map { it.itemName })
        model.handleEvent(SearchQueryChanged(" "))
        // A blank query gives an empty list, not null.
        assertEquals(emptyList<StoreMenuItem>(), model.uiState.value.searchMenuList)

        // Signed out, the favourite button does nothing.
        model.handleEvent(FavouriteButtonClicked(7))
        // A single looper idle lets any posted work run before the test checks that no favourite
        // request went out.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(BackendStub.requests.none { it.path.contains("favorite") })

        runBlocking(Dispatchers.IO) {
            GlobalContext.get().get<UserSource>().saveProfile(UserLocal("Sara", 42L, "0500000000", false, null))
        }
        // A second view model is built after the profile is saved, and it waits until it reports
        // the user as signed in.
        val signedIn = model()
        awaitUntil { signedIn.uiState.value.isUserLoggedIn }
        signedIn.handleEvent(FavouriteButtonClicked(7))
        awaitUntil { signedIn.uiState.value.isFavourite == true }
        // The userId in the query comes from the saved profile's 42L.
        assertEquals(mapOf("restaurantId" to "7", "userId" to "42"), BackendStub.requests.last { it.path.contains("favorite") }.query)
        // A second click on the now-favourite store turns it off and sends a DELETE.
        signedIn.handleEvent(FavouriteButtonClicked(7))
        awaitUntil { signedIn.uiState.value.isFavourite == false }
        assertEquals("DELETE", BackendStub.requests.last { it.path.contains("favorite") }.method)
    }
}
