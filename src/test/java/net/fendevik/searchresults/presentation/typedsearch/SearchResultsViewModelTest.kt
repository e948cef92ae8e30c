/*
 * Tests the paged restaurant list that SearchResultsViewModel shows for a cuisine query and for a
 * banner query. setUp seeds HomeRoutes with three places at different distances from a fixed user
 * location, each in one attribute group and possibly in a banner. shown builds a new view model
 * for each query, feeds its pagingData into a PagingDataPresenter collected on a MainScope, waits
 * until items arrive, and returns their names in order, cancelling the scope in every case. The
 * test checks the order and membership of both lists and the bannerType parameter that reached
 * BackendStub.
 */
package net.fendevik.searchresults.presentation.typedsearch

import android.os.Looper
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.fendevik.address.domin.repository.AddressRepository
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.searchresults.domain.model.SearchQuery
import net.fendevik.searchresults.domain.model.SearchType
import net.fendevik.searchresults.domain.usecase.SearchNearestRestaurantsByTypeUseCase
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.HomeRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Restaurants of a cuisine or of a banner, paged, through SearchResultsViewModel against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchResultsViewModelTest {

    private lateinit var api: MainApi
    /**
     * Fixed at 24.70, 46.70. Every place shares the longitude 46.70, so distance order follows
     * latitude alone: Near Burger at 24.71, then Sushi Bar at 24.72, then Far Grill at 24.90.
     */
    private val location = GetCurrentLatLngUseCase(object : AddressRepository {
        override suspend fun getCurrentLocation(): Any = BaseLatLng(24.70, 46.70)
        override suspend fun saveLocation(location: BaseLatLng?): Any = Unit
    })

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi::class.java)
        // Registers one place with branch id * 10. By the assertions below, a cuisine query with
        // id 5 matches places whose groups contain 5, and a banner query with id 9 matches places
        // whose banners contain 9.
        fun place(id: Int, name: String, lat: Double, groups: Set<Int>, banners: Set<Int>) =
            HomeRoutes.addRestaurant(HomeRoutes.Place(id, name, id * 10, lat, 46.70, attributeGroups = groups,
                banners = banners, cuisines = listOf("Burgers")))
        // Group 5 holds Far Grill and Near Burger, and banner 9 holds Near Burger and Sushi Bar.
        // Sushi Bar's group 6 keeps it out of the cuisine result, and Far Grill's empty banner set
        // keeps it out of the banner result.
        place(1, "Far Grill", 24.90, setOf(5), emptySet())
        place(2, "Near Burger", 24.71, setOf(5), setOf(9))
        place(3, "Sushi Bar", 24.72, setOf(6), setOf(9))
    }

    /**
     * Polls with main-looper idling and 20 ms sleeps, and fails with "timed out" after ten
     * seconds.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The names of the restaurants that the screen lists for the query. */
    private fun shown(query: SearchQuery): List<String> {
        // A new view model for each call, so the two queries in the test never share paging state.
        val model = SearchResultsViewModel(SearchNearestRestaurantsByTypeUseCase(api, location, SessionV2()), null)
        model.updateSearchQuery(query)
        // presentPagingDataEvent ignores every event; the presenter still keeps the loaded items,
        // which size and snapshot read.
        val presenter = object : PagingDataPresenter<HomeRestaurant>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<HomeRestaurant>) {}
        }
        val scope = MainScope()
        // collectLatest cancels the collection of an older PagingData when a newer one is emitted,
        // so the presenter holds only the latest generation's pages.
        scope.launch { model.pagingData.collectLatest { presenter.collectFrom(it) } }
        try {
            // Returns once anything has loaded; the snapshot holds only the items loaded so far.
            awaitUntil { presenter.size > 0 }
            return presenter.snapshot().items.map { it.restaurantName }
        } finally {
            // Runs in finally, so the collection stops even when the wait fails.
            scope.cancel()
        }
    }

    @Test
    fun aCuisineListsItsRestaurantsNearestFirstAndABannerItsOwn() {
        assertEquals(listOf("Near Burger", "Far Grill"), shown(SearchQuery(id = 5, attributeName = "Burgers")))
        assertEquals(listOf("Near Burger", "Sushi Bar"),
            shown(SearchQuery(id = 9, bannerType = "RESTAURANT", searchType = SearchType.ByBanner)))
        // Takes the most recent banner request, the one made by the second shown call, and checks
        // that the bannerType from SearchQuery was sent as a query parameter.
        val sent = BackendStub.requests.last { it.path.endsWith("searchNearestRestaurantsByBanner") }
        assertEquals("RESTAURANT", sent.query["bannerType"])
    }
}
