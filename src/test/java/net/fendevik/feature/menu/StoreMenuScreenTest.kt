/*
 * Renders StoreMenuScreen in Compose under Robolectric with a StoreMenuViewModel built from
 * network sources, the in-memory cart and a reels source that emits nothing. The tests check which
 * texts appear and which navigation action a click produces. Setup seeds branch 70 of restaurant
 * 7, a two-category menu and a cart row of two burgers for that branch, and pauses the Compose
 * clock so that only awaitUntil moves time. The view model lives in a ViewModelStore that tearDown
 * clears before stopping Koin.
 */
package net.fendevik.feature.menu

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import io.ktor.client.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.cache.domain.model.cart.CartItem
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant
import net.fendevik.core.common.di.coreModule
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.feature.menu.presentation.data.StoreMenuNavigationAction
import net.fendevik.feature.menu.presentation.ui.storemenu.StoreMenuScreen
import net.fendevik.feature.reels.domain.manager.ReelSpotsSource
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.MenuRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Store menu V2 screen: a store opened by id shows its categories and items, and its cart button opens the cart. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class StoreMenuScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val cart = MenuTestCart()
    /**
     * Clearing this store calls the view model's onCleared at teardown.
     */
    private val store = ViewModelStore()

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
            // The cart row goes in before the screen exists. Its quantity of 2 is what the cart
            // button later shows.
            cart.repository.insertCart(
                CartItem("i1", "Classic Burger", "", "", "", 21.5, emptyList(), emptyList(), "7", "70", 2, 21.5, null),
                DomainCartRestaurant("7", "70", "Grill", "", 0, null, null))
        }
        MenuRoutes.branches += listOf(MenuRoutes.Branch(7, "Grill", 70, 24.74, 46.70))
        MenuRoutes.menus["7/70"] = MenuRoutes.Menu("SAR", categories = mutableListOf(
            mapOf("categoryId" to "c1", "categoryName" to "Burgers", "products" to listOf(
                mapOf("itemId" to "i1", "itemName" to "Classic Burger", "price" to 21.5))),
            mapOf("categoryId" to "c2", "categoryName" to "Drinks", "products" to listOf(
                mapOf("itemId" to "i3", "itemName" to "Cola", "price" to 5.0)))))
        // With autoAdvance off, the Compose clock moves only through advanceTimeBy in awaitUntil,
        // so delays and animations run in 50 ms steps.
        compose.mainClock.autoAdvance = false
    }

    @After
    fun tearDown() {
        store.clear()
        stopKoin()
    }

    private fun model(): StoreMenuViewModel {
        val koin = GlobalContext.get()
        val client = koin.get<HttpClient>()
        val config = koin.get<NetworkConfig>()
        val userSource = koin.get<UserSource>()
        // This reels source returns an empty flow, so the reels part receives no data.
        val noReels = object : ReelSpotsSource {
            override fun fetchReels(category: String?, restaurantId: String?, restaurantBranchId: String?,
                                  spot: net.fendevik.feature.reels.presentation.data.ReelSpot, page: Int, size: Int) =
                emptyFlow<List<net.fendevik.feature.reels.UIReel>>()
        }
        val model = StoreMenuViewModel(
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
        // The factory ignores modelClass and returns the prebuilt instance. The unchecked cast
        // holds because only StoreMenuViewModel is ever requested.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
        }
        // Going through ViewModelProvider ties the instance to store, so tearDown's clear reaches
        // it.
        return ViewModelProvider(store, factory)[StoreMenuViewModel::class.java]
    }

    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Each round first moves the paused Compose clock 50 ms, then runs pending main-looper
            // work, then sleeps.
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * fetchSemanticsNodes returns the matching nodes without asserting, so a missing text yields
     * false instead of throwing.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theStoreShowsItsCategoriesAndItemsAndTheCartButtonOpensTheCart() {
        val actions = mutableListOf<StoreMenuNavigationAction>()
        val model = model()
        compose.setContent { StoreMenuScreen(onNavigationAction = { actions += it }, viewModel = model) }
        // "Grill" is the branch's store name, and the two items come from different categories.
        awaitUntil { shown("Grill") && shown("Classic Burger") && shown("Cola") }
        assertTrue(shown("Burgers") && shown("Drinks"))

        // Two burgers are in this store's cart: the button shows the count and opens the cart.
        awaitUntil { shown("2") }
        // The first node whose text is "2" is clicked.
        compose.onAllNodesWithText("2")[0].performClick()
        awaitUntil { actions.isNotEmpty() }
        val open = actions.single() as StoreMenuNavigationAction.NavigateToCartScreen
        // The cart action carries the branch the menu was loaded for.
        assertEquals(70, open.restaurant.branchId)
    }

    @Test
    fun itemsWhoseRowAndIdRunTogetherAlikeBothShow() {
        // Row 1 holds item "05" and row 10 item "5" (row 0 is the category's header).
        MenuRoutes.menus["7/70"] = MenuRoutes.Menu("SAR", categories = mutableListOf(
            mapOf("categoryId" to "c1", "categoryName" to "Burgers", "products" to
                (listOf("05") + (2..9).map { "b$it" } + "5").map { mapOf("itemId" to it, "itemName" to "Item $it", "price" to 1.0) })))
        val model = model()
        compose.setContent { StoreMenuScreen(onNavigationAction = {}, viewModel = model) }
        awaitUntil { shown("Item 05") && shown("Item 5") }
    }

    @Test
    fun anOpenStoreWithNoShiftsIsNotShownAsClosingSoon() {
        // The branch seeded in setUp is replaced by one with nowWorking set to true and no shift
        // data.
        MenuRoutes.branches.clear()
        MenuRoutes.branches += MenuRoutes.Branch(7, "Grill", 70, 24.74, 46.70, extra = mapOf("nowWorking" to true))
        val model = model()
        compose.setContent { StoreMenuScreen(onNavigationAction = {}, viewModel = model) }
        awaitUntil { shown("Grill") && shown("Classic Burger") }
        // The message is read from the app's resources, so the check follows its current wording.
        assertFalse(shown(RuntimeEnvironment.getApplication().getString(R.string.msg_store_closing_soon)))
    }
}
