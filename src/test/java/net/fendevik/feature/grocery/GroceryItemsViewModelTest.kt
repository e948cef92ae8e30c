/*
 * Tests the grocery category items view model against the stub backend, using the real cache, flag
 * and network Koin modules. viewModel builds the view model by hand. It passes the store and the
 * chosen category as JSON in a SavedStateHandle, along with an analytics tracker that records
 * events. setUp saves a token and serves one branch with milk and cheese sub-categories. Each test
 * waits for the category content, then writes rows straight into the cart repository and checks
 * that cartItemsCount and the grid items' quantities follow. The last test uses an unknown
 * category and a busy store, where no content appears.
 */
package net.fendevik.feature.grocery

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import io.ktor.client.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.cache.domain.model.cart.CartItem
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant
import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.core.ui.presentation.data.OrderTypes
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.GroceryRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Grocery items of a category (F9): the grid of sub-categories, the cart quantities, availability. */
@RunWith(RobolectricTestRunner::class)
class GroceryItemsViewModelTest {

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // Drops any Koin context an earlier test left, so that startKoin can run.
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(cacheModules + flagventModules + networkModules)
        }
        // The token is saved before any view model is built, so the view model's requests carry
        // it.
        runBlocking {
            GlobalContext.get().get<UserSource>()
                .saveJwtToken(JwtTokenData("tok-grocery", 3600, "bearer", System.currentTimeMillis(), null))
        }
        // Milk has two items and cheese has one, which fixes the grid positions the first test
        // checks.
        GroceryRoutes.branches["7/3"] = GroceryRoutes.Branch("SAR", "Open", listOf(
            GroceryRoutes.Category("dairy", "Dairy", subCategories = listOf(
                GroceryRoutes.SubCategory("milk", "Milk", listOf(
                    GroceryRoutes.Item("m1", "Fresh milk", 5.5), GroceryRoutes.Item("m2", "Laban", 3.0))),
                GroceryRoutes.SubCategory("cheese", "Cheese", listOf(GroceryRoutes.Item("c1", "Feta", 12.0))),
            )),
        ))
    }

    /** The events the screen reported. */
    private val events = mutableListOf<AnalyticsEvent>()
    /**
     * Records each event; the other tracker calls do nothing.
     */
    private val analytics = object : AnalyticsTracker {
        override fun setUserId(userId: String) {}
        override fun setUserProperties(value: Map<String, Any?>) {}
        override fun setProperty(key: String, value: Any) {}
        override fun logEvent(event: AnalyticsEvent) { events += event }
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

    /**
     * busy is the only field the tests vary. Store id 7 and branch 3 match the stub key "7/3".
     */
    private fun store(busy: Boolean = false) = UiRestaurant(
        7, "Green Grocer", 3, "Centre", "Riyadh", emptyList(), 0.0, 0.0, false, "", "", "",
        OrderTypes.DeliverNow, true, "", false, "", emptyList(), null, null, false, false, false,
        emptyList(), emptyList(), null, "", 0.0, "SAR", 0.0, false, false, busy, false, true, false, "",
    )

    /**
     * Builds the view model directly rather than through Koin, but shares Koin's HTTP client and
     * network config. The SavedStateHandle keys "store" and "selectedCategory" carry the arguments
     * as JSON. The bare koin.get() fills the remaining parameter by its type.
     */
    private fun viewModel(categoryId: String, busy: Boolean = false): GroceryViewModel {
        val koin = GlobalContext.get()
        val client: HttpClient = koin.get()
        val config: NetworkConfig = koin.get()
        val args = mapOf(
            "store" to Json.encodeToString(UiRestaurant.serializer(), store(busy)),
            "selectedCategory" to Json.encodeToString(UIGroceryCategory.serializer(), UIGroceryCategory(categoryId, 0, "Dairy", "")),
        )
        return GroceryViewModel(
            CouponRepository(GroceryItemsRemoteDataSource(client, config), Dispatchers.IO),
            RemoteRepository(GroceryItemSearchRemote(client, config), Dispatchers.IO),
            CurrencyFormatter(RuntimeEnvironment.getApplication()),
            SavedStateHandle(args),
            koin.get(),
            GroceryAnalytics(analytics),
            CartQuantityUpdater(),
        )
    }

    @Test
    fun categoryItemsLoadAsSectionsAndFollowTheCart() {
        val model = viewModel("dairy")
        // mainCategoryContent stays null until the category load has landed.
        awaitUntil { model.uiState.value.mainCategoryContent != null }
        val content = model.uiState.value.mainCategoryContent!!
        assertEquals(listOf("Milk", "Cheese"), content.subCategory.map { it.subCategoryName })
        // Each sub-category starts with its header; the map gives the header's place in the grid.
        assertEquals(mapOf(0 to 0, 1 to 3), content.headerIndexMap)
        // The Milk header is at 0 and its two items at 1 and 2, so the Cheese header lands at 0 +
        // 1 + 2 = 3 and Feta at 4.
        assertEquals(HeaderItem("Cheese"), content.subCategoryGridItems[3])
        val milk = (content.subCategoryGridItems[1] as ProductItem).groceryItem
        assertEquals("Fresh milk", milk.itemName)
        // The price shows with two decimals. The string itself is passed as the failure message.
        assertTrue(milk.priceWithCurrency, milk.priceWithCurrency.startsWith("5.50"))
        assertTrue(model.uiState.value.isStoreAndItemAvailable)
        val request = BackendStub.requests.first { it.path.endsWith("products-by-category") }
        // The category request carries exactly these three query parameters and no others.
        assertEquals(mapOf("restaurantId" to "7", "branchId" to "3", "categoryId" to "dairy"), request.query)

        // Two of the milk in the cart show on its grid item and in the cart count.
        val cart: CacheRepository = GlobalContext.get().get()
        // The row is written from the test thread. The view model sees it only through its own
        // cart observation, hence the wait below.
        runBlocking {
            cart.insertCart(
                CartItem("m1", "Fresh milk", "", "", "", 5.5, emptyList(), emptyList(), "7", "3", 2, 11.0, null),
                DomainCartRestaurant("7", "3", "Green Grocer", "", 0, null, null),
            )
        }
        // One row with quantity 2 makes the count 2.
        awaitUntil { model.uiState.value.cartItemsCount == 2 }
        val shown = model.uiState.value.mainCategoryContent!!.subCategoryGridItems
        assertEquals(2, (shown[1] as ProductItem).groceryItem.quantity)
        // Laban, at grid index 2, is not in the cart.
        assertEquals(0, (shown[2] as ProductItem).groceryItem.quantity)
    }

    /** The same item in two cart rows (two variants) shows their summed quantity on its grid item, as in the cart count. */
    @Test
    fun anItemInTwoCartRowsShowsTheirSum() {
        val model = viewModel("dairy")
        awaitUntil { model.uiState.value.mainCategoryContent != null }
        val cart: CacheRepository = GlobalContext.get().get()
        val grocer = DomainCartRestaurant("7", "3", "Green Grocer", "", 0, null, null)
        runBlocking {
            cart.insertCart(CartItem("m1", "Fresh milk", "", "", "", 5.5, emptyList(), emptyList(), "7", "3", 2, 11.0, null), grocer)
            // Same item id but a different variant, so this is a second row: 2 + 1 = 3.
            cart.insertCart(CartItem("m1", "Fresh milk", "", "big", "Big", 5.5, emptyList(), emptyList(), "7", "3", 1, 5.5, null), grocer)
        }
        awaitUntil { model.uiState.value.cartItemsCount == 3 }
        assertEquals(3, (model.uiState.value.mainCategoryContent!!.subCategoryGridItems[1] as ProductItem).groceryItem.quantity)
    }

    @Test
    fun anUnknownCategoryShowsNoItemsAndABusyStoreTakesNoItems() {
        // "frozen" is not a category of the stub branch.
        val model = viewModel("frozen", busy = true)
        // The refused category load and the opening (empty) search both finish; no grid appears.
        awaitUntil {
            // Both requests being logged shows that both loads ran.
            BackendStub.requests.any { it.path.endsWith("products-by-category") } &&
                BackendStub.requests.any { it.path.endsWith("SearchItem") }
        }
        // Nothing should appear, so there is no state change to await; the looper runs for another
        // 300 ms before the checks.
        val end = System.currentTimeMillis() + 300
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(null, model.uiState.value.mainCategoryContent)
        // With busy = true, the store counts as unavailable.
        assertFalse(model.uiState.value.isStoreAndItemAvailable)
    }
}
