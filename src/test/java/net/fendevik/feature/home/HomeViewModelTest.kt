/*
 * Checks HomeViewModel's state and paged lists as built from the homeModules Koin graph, with
 * BackendStub recording every request. setUp restarts Koin and seeds HomeRoutes with three tabs,
 * one banner, three groups and three restaurants. located saves the user's location before asking
 * Koin for the model, so the model's first loads use that position. Tests wait on uiState with
 * awaitUntil and read paged lists through shown, which feeds a flow into a PagingDataPresenter
 * until the first page arrives; the query of the recorded requests then shows what each load sent.
 */
package net.fendevik.feature.home

import android.os.Looper
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.data.UserLocation
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.home.common.di.homeModules
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.HomeRoutes
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Home V2: the home view model from the home Koin module, with its repositories against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(homeModules)
        }
        HomeRoutes.tabs += listOf(HomeRoutes.Tab(1, "Restaurants"), HomeRoutes.Tab(2, "Groceries"), HomeRoutes.Tab(3, "Shops"))
        HomeRoutes.banners += HomeRoutes.Banner(7, "NEW_LINK", "https://promo.example/spring", "Spring")
        HomeRoutes.groups += listOf(HomeRoutes.Group(5, 1, "Burgers"), HomeRoutes.Group(6, 2, "Best of"), HomeRoutes.Group(8, 3, "Fruit"))
        // Far has filter 2 and Near has none, so selecting filter tag 2 later leaves only Far in
        // the list.
        HomeRoutes.addRestaurant(HomeRoutes.Place(1, "Far", 11, 24.90, 46.90, attributeGroups = setOf(5), filters = setOf(2)))
        HomeRoutes.addRestaurant(HomeRoutes.Place(2, "Near", 21, 24.71, 46.71, attributeGroups = setOf(5)))
        // Market's partnerTypeId 2 matches the partnerTypeId the grocery tab's list call sends,
        // and its menu categories are the ones the grocery test expects on the partner.
        HomeRoutes.addRestaurant(HomeRoutes.Place(3, "Market", 31, 24.72, 46.70, partnerTypeId = 2,
            menuCategories = listOf("Fruit", "Dairy")))
    }

    @After
    fun tearDown() = stopKoin()

    private fun awaitUntil(check: () -> Boolean) {
        // No Compose clock runs in these tests, so each round only runs due main-looper tasks and
        // sleeps 20 ms, until the check holds or 30 s pass.
        val end = System.currentTimeMillis() + 30_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The names a paged list shows once its first page is in. */
    private fun shown(paging: StateFlow<PagingData<UiRestaurant>>): List<String> {
        val presenter = object : PagingDataPresenter<UiRestaurant>() {
            // The event hook does nothing; only the presenter's size and snapshot are read.
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<UiRestaurant>) {}
        }
        // MainScope runs the collector on the main looper, which awaitUntil drains, so pages
        // arrive only while it polls.
        val scope = MainScope()
        // collectLatest drops an older PagingData when a new one is emitted, for example after a
        // filter change, so the presenter always follows the newest list.
        scope.launch { paging.collectLatest { presenter.collectFrom(it) } }
        try {
            // The wait needs at least one item, so an empty result times out instead of returning
            // an empty list.
            awaitUntil { presenter.size > 0 }
            return presenter.snapshot().items.map { it.name }
        } finally {
            // Cancelled in finally, so the collector stops even when the wait times out.
            scope.cancel()
        }
    }

    private fun located(): HomeViewModel {
        val userSource = GlobalContext.get().get<UserSource>()
        runBlocking(Dispatchers.IO) {
            userSource.saveLocation(24.70, 46.70)
            // The address is saved with a label and no street, before the model exists, so its
            // loads start at 24.70, 46.70.
            userSource.saveSettings(UserLocation(24.70, 46.70, "Home", null))
        }
        return GlobalContext.get().get<HomeViewModel>()
    }

    @Test
    fun aLocationLoadsTabsBannersCategoriesAndTheNearestRestaurants() {
        val model = located()
        awaitUntil { model.uiState.value.verticalTabs.isNotEmpty() }
        val state = model.uiState.value
        // The shops tab stays hidden while its flag is off; the first tab is the selected one.
        assertEquals(listOf(VerticalTabType.RESTAURANTS, VerticalTabType.GROCERY), state.verticalTabs.map { it.verticalTabType })
        assertEquals(listOf(true, false), state.verticalTabs.map { it.isSelected })
        // Near is 0.01° off the saved point in each coordinate and Far 0.2°, so nearest first
        // gives Near, then Far.
        assertEquals(listOf("Near", "Far"), shown(model.restaurantsPaging))
        // last picks the newest list call, the one for the selected restaurants tab: partnerTypeId
        // 1 and the saved latitude.
        val call = BackendStub.requests.last { it.path == "/restaurant-list/partners/list" }
        assertEquals("1", call.query["partnerTypeId"])
        assertEquals(24.70, call.query["lat"]!!.toDouble(), 1e-9)

        // A filter tag narrows the list to the restaurants that have it; clicking it again clears it.
        val offers = state.filterTagsList.first { it.id == 2 }
        // Tag 2 matches only Far's filter. The selection updates state at once, and the reload
        // that follows sends filtersIds=2.
        model.handleEvent(OnFilterTagClicked(offers))
        assertEquals(2, model.uiState.value.lastTagIdSelected)
        assertTrue(model.uiState.value.isFiltersSelected)
        awaitUntil { shown(model.restaurantsPaging) == listOf("Far") }
        assertEquals("2", BackendStub.requests.last { it.path == "/restaurant-list/partners/list" }.query["filtersIds"])
        // Clicking the same tag id a second time resets lastTagIdSelected to -1.
        model.handleEvent(OnFilterTagClicked(model.uiState.value.filterTagsList.first { it.id == 2 }))
        assertEquals(-1, model.uiState.value.lastTagIdSelected)

        // A NEW_LINK banner opens its link with the signed-in user's token.
        runBlocking(Dispatchers.IO) {
            // The token is saved after the model is built, right before the banner event, and its
            // value is the one that appears in the link's token parameter.
            GlobalContext.get().get<UserSource>().saveJwtToken(JwtTokenData("jwt-1", 3600, "bearer", System.currentTimeMillis(), null))
        }
        model.handleEvent(GetBannerLink("https://promo.example/spring", "NEW_LINK"))
        // bannerUrl stays null until the link is built; here it becomes the banner link with the
        // saved token appended as a query.
        awaitUntil { model.uiState.value.bannerUrl != null }
        assertEquals("https://promo.example/spring?token=jwt-1", model.uiState.value.bannerUrl)
    }

    @Test
    fun theGroceryTabLoadsItsCategoriesPartnerAndStores() {
        val model = located()
        // With the shops tab hidden, a size of 2 means the tabs have loaded.
        awaitUntil { model.uiState.value.verticalTabs.size == 2 }
        model.handleEvent(OnVerticalTabSelected(model.uiState.value.verticalTabs[1]))
        // This is checked right after the event with no wait, so the tab switch updates state
        // synchronously, before any load finishes.
        assertEquals(1, model.uiState.value.currentTabIndex)
        assertEquals(VerticalTabType.GROCERY, model.uiState.value.selectedTab.verticalTabType)
        // Waits for both grocery loads: the partner with its menu categories, and the ads.
        awaitUntil { model.uiState.value.partnerWithMenuCategories != null && model.uiState.value.groceryAdsList.isNotEmpty() }
        val market = model.uiState.value.partnerWithMenuCategories!!
        assertEquals("Market", market.partnerName)
        assertEquals(listOf("Fruit", "Dairy"), market.categories.map { it.categoryName })
        assertEquals(listOf("Fruit"), model.uiState.value.groceryAdsList.map { it.label })
        assertEquals(listOf("Market"), shown(model.offersPaging))
        // The newest list call is the grocery one, sent with partnerTypeId 2.
        assertEquals("2", BackendStub.requests.last { it.path == "/restaurant-list/partners/list" }.query["partnerTypeId"])
    }
}
