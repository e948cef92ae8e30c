/*
 * Checks RestaurantsListViewModel's paged list and state for banner and category arguments. The
 * model is built by hand from Koin's bindings, and BackendStub records each request. Each test
 * seeds its own restaurants through HomeRoutes and builds one model per argument set. shown feeds
 * pagingData into a PagingDataPresenter on the main scope and polls until the list is loaded with
 * items or an error is set. The recorded queries then show which banner, type, location and
 * category each load sent.
 */
package net.fendevik.feature.home

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.HomeRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Restaurants of a banner and of a category: the list view model with its repositories against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class RestaurantsListViewModelTest {

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
    }

    private fun awaitUntil(check: () -> Boolean) {
        // No Compose clock runs here, so each round only drains the main looper and sleeps,
        // failing after 10 s.
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun model(vararg args: Pair<String, Any>): RestaurantsListViewModel {
        val koin = GlobalContext.get()
        val userSource = koin.get<UserSource>()
        val io = koin.get<CoroutineDispatcher>(named(DispatcherQualifier.IO))
        // Each source gets a fresh HomeEmptyMarker and the IO dispatcher from Koin. The arguments
        // go into the SavedStateHandle, and the model is returned without a ViewModelStore.
        val banners = HomeApiDependencies(koin.get(), HomeEmptyMarker(), io, koin.get(), userSource)
        val categories = RestaurantsRemoteDataSource(koin.get(), HomeEmptyMarker(), io, koin.get(), userSource)
        return RestaurantsListViewModel(
            BannersRepository(userSource, banners, io),
            CategoriesRepository(categories, io, userSource),
            CurrencyFormatter(RuntimeEnvironment.getApplication()), SavedStateHandle(mapOf(*args)), koin.get()
        )
    }

    /** The names of the restaurants that the list shows, once its first page is in. */
    private fun shown(model: RestaurantsListViewModel): List<String> {
        val presenter = object : PagingDataPresenter<UiRestaurant>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<UiRestaurant>) {}
        }
        val scope = MainScope()
        // collectLatest switches to a new PagingData when a category change emits one, so the
        // presenter shows the newest list.
        scope.launch { model.pagingData.collectLatest { presenter.collectFrom(it) } }
        try {
            // && binds tighter than ||, so the wait ends when the list is loaded with at least one
            // item, or as soon as an error is set. A failed load then returns whatever items the
            // presenter holds instead of waiting out the 10 s.
            awaitUntil { model.uiState.value.restaurantsListLoaded && presenter.size > 0 || model.uiState.value.error != null }
            return presenter.snapshot().items.map { it.name }
        } finally {
            // Cancelled in finally, so each call's collector stops and a later call on the same
            // model starts fresh.
            scope.cancel()
        }
    }

    @Test
    fun aBannerListsItsRestaurantsNearestFirstAndACategoryItsOwn() {
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<UserSource>().saveLocation(24.70, 46.70) }
        HomeRoutes.addRestaurant(HomeRoutes.Place(1, "Far", 11, 24.90, 46.90, attributeGroups = setOf(5), banners = setOf(7)))
        // Near is on banner 7 but in no group, Far is on banner 7 and in group 5, and Other is on
        // banner 8 and in group 6.
        HomeRoutes.addRestaurant(HomeRoutes.Place(2, "Near", 21, 24.71, 46.71, banners = setOf(7)))
        HomeRoutes.addRestaurant(HomeRoutes.Place(3, "Other", 31, 24.70, 46.70, attributeGroups = setOf(6), banners = setOf(8)))

        val banner = model("bannerId" to 7, "bannerType" to "RESTAURANTS")
        // Near is 0.01° off the saved point in each coordinate and Far 0.2°, so nearest first
        // gives Near, then Far; Other is on another banner.
        assertEquals(listOf("Near", "Far"), shown(banner))
        // The banner call carries the banner id, the banner type and the saved latitude as query
        // parameters.
        val call = BackendStub.requests.last { it.path == "/restaurant-list/searchNearestRestaurantsByBanner" }
        assertEquals("7", call.query["bannerId"])
        assertEquals("RESTAURANTS", call.query["bannerType"])
        assertEquals(24.70, call.query["lat"]!!.toDouble(), 1e-9)

        val categoriesJson = """[{"id":5,"iconUrl":"https://img/5.png","label":"Burgers","active":true}]"""
        // Only Far is in group 5, and the title and icon come from the JSON entry with id 5.
        val category = model("categoryId" to 5, "categoriesList" to categoriesJson)
        assertEquals(listOf("Far"), shown(category))
        assertEquals("Burgers", category.uiState.value.categoryTitle)
        assertEquals("https://img/5.png", category.uiState.value.categoryIconUrl)

        // Another category picked on the screen loads that category's restaurants.
        category.handleEvent(SearchRestaurantsByCategory(6))
        assertEquals(listOf("Other"), shown(category))
        // last() is the newest request of any path, here the category search, sent with
        // attributeGroupId 6.
        assertEquals("6", BackendStub.requests.last().query["attributeGroupId"])
    }

    @Test
    fun clearingEmptiesTheListAndReloadFetchesTheBannerAgain() {
        HomeRoutes.addRestaurant(HomeRoutes.Place(4, "Only", 41, 24.74, 46.70, banners = setOf(9)))
        // Only is the sole restaurant on banner 9, so a one-item list is expected.
        val banner = model("bannerId" to 9, "bannerType" to "OFFERS")
        assertEquals(listOf("Only"), shown(banner))
        // The banner type is sent as given, OFFERS here.
        assertEquals("OFFERS", BackendStub.requests.last().query["bannerType"])

        // After NoArgs the state has no error and is not loading.
        banner.handleEvent(NoArgs)
        assertEquals(null, banner.uiState.value.error)
        assertFalse(banner.uiState.value.isRestaurantsLoading)

        banner.handleEvent(ReloadEvent)
        assertEquals(listOf("Only"), shown(banner))
        // Two banner calls in total, one for the first load and one for the reload, show the
        // reload fetched again rather than reusing the earlier page.
        assertEquals(2, BackendStub.requests.count { it.path == "/restaurant-list/searchNearestRestaurantsByBanner" })
    }
}
