/*
 * Tests the grocery store view model against the stub backend with the real cache, flag and
 * network Koin modules. setUp saves a token and a profile with user id 42, then serves branch
 * "7/3" with two categories and two coupons for store 7. viewModel builds the view model by hand,
 * passing the store as JSON under "menuStore", recording analytics and turning on only the
 * new-coupon flag. The tests wait on uiState for the category, coupon and favourite loads. They
 * then send events for category choice, favourite, cart changes and search, and check the state,
 * the logged events and the backend. A store on branch 4 covers the failed categories load.
 */
package net.fendevik.feature.grocery

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import io.ktor.client.HttpClient
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.data.UserLocal
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.cache.domain.model.cart.CartItem
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant
import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.ui.presentation.data.OrderTypes
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.reels.domain.manager.ReelSpotsSource
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.GroceryRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

/** Grocery store (F8): categories, coupons, favourite and cart of a store opened from the home list. */
@RunWith(RobolectricTestRunner::class)
class GroceryStoreViewModelTest {

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(cacheModules + flagventModules + networkModules)
        }
        // The profile's id 42 becomes uiState.userId and is the user the favourite is stored for.
        runBlocking {
            val users = GlobalContext.get().get<UserSource>()
            users.saveJwtToken(JwtTokenData("tok-grocery", 3600, "bearer", System.currentTimeMillis(), null))
            users.saveProfile(UserLocal("Sara", 42L, "0500000000", false, null))
        }
        GroceryRoutes.branches["7/3"] = GroceryRoutes.Branch("SAR", "Open", listOf(
            GroceryRoutes.Category("dairy", "Dairy", "dairy.png"),
            GroceryRoutes.Category("bakery", "Bakery"),
        ))
        // SAVE10 lists branch 3 and NORTH lists branch 4, so a store on branch 3 is offered only
        // SAVE10.
        GroceryRoutes.coupons[7] = listOf(
            GroceryRoutes.Coupon("SAVE10", "Ten off", "2027-01-31T00:00:00Z", listOf(3), minimumOrderAmount = 50.0),
            GroceryRoutes.Coupon("NORTH", "North only", "2027-01-31T00:00:00Z", listOf(4)),
        )
    }

    /** The events the screen reported. */
    private val events = mutableListOf<AnalyticsEvent>()
    /**
     * Records each event so the category test can read the event's parameters.
     */
    private val analytics = object : AnalyticsTracker {
        override fun setUserId(userId: String) {}
        override fun setUserProperties(value: Map<String, Any?>) {}
        override fun setProperty(key: String, value: Any) {}
        override fun logEvent(event: AnalyticsEvent) { events += event }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Polls check, idling the main looper and sleeping 20 ms between tries. It fails with "timed
     * out" after 10 s.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Only the new-coupon flag is on. */
    private val flags = Proxy.newProxyInstance(
        FeatureFlagSource::class.java.classLoader, arrayOf(FeatureFlagSource::class.java),
    ) { _, method, _ -> if (method.name == "isNewCouponEnabled") true else null } as FeatureFlagSource

    /**
     * Builds store 7 on the given branch. Its 30.0 field is what formattedMinimumOrder shows as
     * "30.00…".
     */
    private fun store(branchId: Int) = UiRestaurant(
        7, "Green Grocer", branchId, "Centre", "Riyadh", emptyList(), 0.0, 0.0, false, "", "", "",
        OrderTypes.DeliverNow, true, "", false, "", emptyList(), null, null, false, false, false,
        emptyList(), emptyList(), null, "", 30.0, "SAR", 0.0, false, false, false, false, true, false, "logo.png",
    )

    /**
     * Wires each repository over Koin's HTTP client and config on Dispatchers.IO. The bare
     * koin.get() fills the remaining parameter by its type.
     */
    private fun viewModel(store: UiRestaurant): GroceryStoreViewModel {
        val koin = GlobalContext.get()
        val client: HttpClient = koin.get()
        val config: NetworkConfig = koin.get()
        val users: UserSource = koin.get()
        val noReels = object : ReelSpotsSource {
            override fun fetchReels(category: String?, restaurantId: String?, restaurantBranchId: String?,
                                  spot: net.fendevik.feature.reels.presentation.data.ReelSpot, page: Int, size: Int) =
                flowOf(emptyList<net.fendevik.feature.reels.UIReel>())
        }
        return GroceryStoreViewModel(
            RemoteDataSourceHolder(GroceryCategoriesRemoteSource(client, config), Dispatchers.IO),
            RemoteRepository(GroceryItemSearchRemote(client, config), Dispatchers.IO),
            GroceryNearestStoreRepository(GroceryDependencies(client, config, users, Dispatchers.IO), users, Dispatchers.IO),
            MenuItemRepository(CouponsRemoteDataSource(client, config), Dispatchers.IO),
            GroceryRepository(RestaurantFavouriteRepository(client, config), Dispatchers.IO),
            CurrencyFormatter(RuntimeEnvironment.getApplication()),
            users,
            SavedStateHandle(mapOf("menuStore" to Json.encodeToString(UiRestaurant.serializer(), store))),
            koin.get(),
            GroceryAnalytics(analytics),
            ShareLinkHandler(),
            CartQuantityUpdater(),
            noReels,
            flags,
        )
    }

    @Test
    fun storeLoadsItsCategoriesCouponsAndFavouriteAndTakesItemsIntoTheCart() {
        val model = viewModel(store(3))
        // Categories, coupons and favourite load separately, so all three are awaited before the
        // state is read.
        awaitUntil {
            model.uiState.value.let { it.groceryCategoriesContent != null && it.couponList != null && it.isFavourite != null }
        }
        val state = model.uiState.value
        assertEquals(listOf("Dairy", "Bakery"), state.groceryCategoriesContent!!.categoryList.map { it.categoryName })
        assertEquals("SAR", state.groceryCategoriesContent!!.branchInfo.currency)
        // Only the coupon good for this branch is offered.
        assertEquals(listOf("SAVE10"), state.couponList!!.couponsList.map { it.code })
        // The coupon's minimum order amount comes through unchanged.
        assertEquals(50.0, state.couponList!!.couponsList.single().minimumOrderAmount, 0.0)
        assertEquals(42L, state.userId)
        assertFalse(state.isFavourite!!)
        // Minimum order is formatted in the store's currency when it arrives unformatted.
        assertTrue(state.storeInfo!!.formattedMinimumOrder, state.storeInfo!!.formattedMinimumOrder.startsWith("30.00"))

        // Picking a category reports it with the number of categories the store has.
        model.onEvent(CategorySelectedEvent(state.groceryCategoriesContent!!.categoryList[1]))
        val selected = events.last { it.name == EventKey.MENU_CATEGORY_SELECTED }.params
        // The count of categories is 2, and columnNumber is 1, the same as the picked category's
        // index.
        assertEquals(listOf("bakery", 2, 1), listOf(selected["categoryId"], selected["numOfCategories"], selected["columnNumber"]))

        // The toggle reaches the backend; a fresh repository below confirms the stored favourite
        // for user 42.
        model.onEvent(FavouriteButtonClicked(7))
        awaitUntil { model.uiState.value.isFavourite == true }
        assertTrue(runBlocking { RestaurantFavouriteRepository(GlobalContext.get().get(), GlobalContext.get().get()).isFavourite(7, 42L) })

        // The item starts at quantity 0, as it is before being in the cart.
        val milk = UIGroceryItem("", "", 0, "m1", "Fresh milk", 5.5, 5.5, "5.50 SAR", true, 0, emptyList())
        // Adding the item makes the count 1.
        model.onEvent(GroceryItemEvent(milk))
        awaitUntil { model.uiState.value.cartItemsCount == 1 }
        // Setting quantity 2 updates the same item, so the count becomes 2.
        model.onEvent(GroceryItemEvent(milk.withQuantity(2)))
        awaitUntil { model.uiState.value.cartItemsCount == 2 }
        // The item-id event brings the count back down to 1.
        model.onEvent(GroceryItemId("m1"))
        awaitUntil { model.uiState.value.cartItemsCount == 1 }
    }

    /** The same item in two cart rows (two variants) shows their summed quantity on the found item, as in the cart count. */
    @Test
    fun aFoundItemInTwoCartRowsShowsTheirSum() {
        // Replaces setUp's branch so that the search has one item to find.
        GroceryRoutes.branches["7/3"] = GroceryRoutes.Branch("SAR", "Open", listOf(GroceryRoutes.Category("dairy", "Dairy",
            subCategories = listOf(GroceryRoutes.SubCategory("milk", "Milk", listOf(GroceryRoutes.Item("m1", "Fresh milk", 5.5)))))))
        val model = viewModel(store(3))
        model.onEvent(SearchQueryChanged("milk"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)) // past the search's debounce, on the test's clock
        awaitUntil { model.uiState.value.searchGroceryList?.isNotEmpty() == true }
        val cart: CacheRepository = GlobalContext.get().get()
        val grocer = DomainCartRestaurant("7", "3", "Green Grocer", "", 0, null, null)
        runBlocking {
            // Two rows for m1, with quantities 2 and 1, differing only in variant.
            cart.insertCart(CartItem("m1", "Fresh milk", "", "", "", 5.5, emptyList(), emptyList(), "7", "3", 2, 11.0, null), grocer)
            cart.insertCart(CartItem("m1", "Fresh milk", "", "big", "Big", 5.5, emptyList(), emptyList(), "7", "3", 1, 5.5, null), grocer)
        }
        awaitUntil { model.uiState.value.cartItemsCount == 3 }
        // The found item's quantity is the sum of both rows: 3.
        assertEquals(3, model.uiState.value.searchGroceryList!!.single().quantity)
    }

    @Test
    fun anUnknownBranchGivesACategoriesErrorAndAvailabilityFollowsTheStoreRule() {
        // Branch 4 has no stub entry, so the categories load fails.
        val model = viewModel(store(4))
        awaitUntil { model.uiState.value.groceryCategoriesError != null }
        assertEquals(null, model.uiState.value.groceryCategoriesContent)
        // Closed but taking scheduled orders still sells; busy or unavailable does not.
        assertFalse(GroceryStoreViewModel.computeFlag(isAvailable = true, isNowWorking = false, isScheduleEnabled = true, isBusy = false))
        assertTrue(GroceryStoreViewModel.computeFlag(isAvailable = true, isNowWorking = false, isScheduleEnabled = false, isBusy = false))
        assertTrue(GroceryStoreViewModel.computeFlag(isAvailable = true, isNowWorking = true, isScheduleEnabled = false, isBusy = true))
        // The store info taken from the arguments is still present after the failed load.
        assertNotNull(model.uiState.value.storeInfo)
        assertTrue(model.uiState.value.isStoreAndItemAvailable)
    }
}
