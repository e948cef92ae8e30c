/*
 * Tests SearchViewModel end to end: keyword search over restaurants and menu items, the search
 * that typing starts after a pause, and a search history kept in a preferences DataStore. setUp
 * starts and resets BackendStub, builds a Retrofit MainApi on the URL that BackendSetting gives,
 * and seeds SearchRoutes with two stores whose menus both contain the word "burger". model() wires
 * every use case onto that api, a fixed location and a history repository over the test's one
 * dataStore, so two models made in one test share the same saved history. Asynchronous work is
 * driven by awaitUntil, which runs the Robolectric main looper and sleeps until a condition holds
 * or ten seconds pass.
 */
package net.fendevik.searchresults.presentation.keywordsearch

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.address.domin.repository.AddressRepository
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.application.BackendSetting
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.searchresults.data.repository.SearchHistoryRepositoryImpl
import net.fendevik.searchresults.domain.model.SearchType
import net.fendevik.searchresults.domain.usecase.AddToSearchHistoryUseCase
import net.fendevik.searchresults.domain.usecase.DeleteAllSearchHistoryUseCase
import net.fendevik.searchresults.domain.usecase.DeleteFromSearchHistoryUseCase
import net.fendevik.searchresults.domain.usecase.GetSearchHistoryUseCase
import net.fendevik.searchresults.domain.usecase.GetSearchTypesUseCase
import net.fendevik.searchresults.domain.usecase.SearchMenuItemsFromCatalogUseCase
import net.fendevik.searchresults.domain.usecase.SearchMenuItemsUseCase
import net.fendevik.searchresults.domain.usecase.SearchNearestRestaurantsUseCase
import net.fendevik.searchresults.domain.usecase.analytics.LogHomeSearchClearedUseCase
import net.fendevik.searchresults.domain.usecase.analytics.LogHomeSearchPerformedUseCase
import net.fendevik.searchresults.domain.usecase.analytics.LogItemsTabClickedUseCase
import net.fendevik.searchresults.domain.usecase.analytics.LogRestaurantFiltersClearedUseCase
import net.fendevik.searchresults.domain.usecase.analytics.LogRestaurantTabClickedUseCase
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.SearchRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.time.Duration

/** Keyword search for restaurants and menu items with its recent-search history, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * System.nanoTime() in the file name gives each test instance its own preferences file, so
     * history written by one test never shows up in another.
     */
    private val dataStore = PreferenceDataStoreFactory.create { File(context.filesDir, "search-${System.nanoTime()}.preferences_pb") }
    /**
     * An AnalyticsTracker that drops every call, so the logging use cases run without recording
     * anything.
     */
    private val analytics = object : AnalyticsTracker {
        override fun setUserId(userId: String) {}
        override fun setUserProperties(value: Map<String, Any?>) {}
        override fun setProperty(key: String, value: Any) {}
        override fun logEvent(event: AnalyticsEvent) {}
    }
    /**
     * The location is fixed at 24.70, 46.70, the point the seeded stores sit at, and saveLocation
     * ignores its argument.
     */
    private val location = GetCurrentLatLngUseCase(object : AddressRepository {
        override suspend fun getCurrentLocation(): Any = BaseLatLng(24.70, 46.70)
        override suspend fun saveLocation(location: BaseLatLng?): Any = Unit
    })
    /**
     * Assigned in setUp, after BackendStub has been started and reset.
     */
    private lateinit var api: MainApi

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi::class.java)
        // Builds one store as a map. branchId is id * 10 (store 1 gets 10), and each menu item id
        // joins the store id and the item name, so "Fries" in store 1 becomes "1-Fries".
        fun store(id: Int, name: String, items: List<String>) = mapOf(
            "restaurantId" to id, "restaurantName" to name, "branchId" to id * 10, "branchName" to name,
            "cuisines" to listOf("Fast food"), "lat" to 24.7, "lon" to 46.7, "logo" to "", "distance" to 1.0,
            "menuItems" to items.map { mapOf("menuItemId" to "$id-$it", "menuItemName" to it, "price" to 10.0) })
        // Burger House matches "burger" by its name, while Pizza Place matches only through its
        // "Burger Pizza" item; the first test relies on this to tell the restaurant tab from the
        // items tab.
        SearchRoutes.stores.add(store(1, "Burger House", listOf("Cheese Burger", "Fries")))
        SearchRoutes.stores.add(store(2, "Pizza Place", listOf("Burger Pizza", "Margherita")))
    }

    /**
     * Each round idles the main looper so that coroutine work posted to Main runs, then sleeps 20
     * ms so the HTTP calls on other threads can answer; after ten seconds the assertion fails with
     * "timed out".
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Each call makes a new SessionV2 and a new SearchHistoryRepositoryImpl over the same
     * dataStore, so a second model reads what the first one saved.
     */
    private fun model(): SearchViewModel {
        val session = SessionV2()
        val history = SearchHistoryRepositoryImpl(dataStore)
        return SearchViewModel(
            GetSearchHistoryUseCase(history), AddToSearchHistoryUseCase(history), DeleteFromSearchHistoryUseCase(history),
            DeleteAllSearchHistoryUseCase(history), SearchNearestRestaurantsUseCase(api, location, session),
            GetSearchTypesUseCase(), SearchMenuItemsUseCase(api, location, session),
            LogHomeSearchClearedUseCase(analytics), LogHomeSearchPerformedUseCase(analytics),
            LogItemsTabClickedUseCase(analytics), LogRestaurantTabClickedUseCase(analytics),
            LogRestaurantFiltersClearedUseCase(analytics), null, SearchMenuItemsFromCatalogUseCase(api, location, session),
        )
    }

    @Test
    fun aSearchFindsRestaurantsThenItemsAndIsRemembered() {
        val model = model()
        model.search("burger", isNewSearchTerm = true)
        awaitUntil { model.getRestaurantsState().value.restaurantsList.isNotEmpty() }
        assertEquals(listOf("Burger House"), model.getRestaurantsState().value.restaurantsList.map { it.restaurantName })

        // The items tab searches menu items: each restaurant comes with its matching items only.
        model.onSearchTypeChanged(SearchType.SearchItems, "burger", didSearchTermChange = false)
        awaitUntil { model.getRestaurantsState().value.restaurantsList.isNotEmpty() }
        assertEquals(listOf(listOf("Cheese Burger"), listOf("Burger Pizza")),
            model.getRestaurantsState().value.restaurantsList.map { r -> r.menuItems.map { it.menuItemName } })

        // The term is in the history, newest first, and a later screen reads it back.
        model.addSearchTerm("pizza")
        // The newest term comes first, so "pizza" sits ahead of "burger" from the earlier search.
        // The in-memory list changes at once, but the DataStore write lands later, which is why
        // the next line waits.
        assertEquals(listOf("pizza", "burger"), model.getSearchHistoryItems())
        // Polls the raw value stored under "HISTORY_ITEMS_KEY" until it contains "pizza", so the
        // next model is built only after the write is complete.
        awaitUntil { runBlocking { dataStore.data.first() }[stringPreferencesKey("HISTORY_ITEMS_KEY")].orEmpty().contains("pizza") }
        // A new model over the same dataStore plays the part of a later screen; it loads history
        // asynchronously, so the test waits for both terms to appear.
        val later = model()
        awaitUntil { later.getSearchHistoryItems().size == 2 }
        assertEquals(listOf("pizza", "burger"), later.getSearchHistoryItems())

        // The emptiness check right after this reads the in-memory list, without waiting for the
        // stored value.
        later.deleteSearchTerm("burger")
        later.clearAllSearchHistory()
        assertTrue(later.getSearchHistoryItems().isEmpty())
    }

    @Test
    fun twoTermsAddedTogetherAreBothRemembered() {
        val model = model()
        // Two adds with no wait between them; the check below passes only if the second write does
        // not drop the first term from the stored value.
        model.addSearchTerm("pizza")
        model.addSearchTerm("fries")
        awaitUntil { runBlocking { dataStore.data.first() }[stringPreferencesKey("HISTORY_ITEMS_KEY")].orEmpty().let { "pizza" in it && "fries" in it } }
    }

    @Test
    fun typingSearchesTheLastTermOfThreeOrMoreLettersAfterAPause() {
        val model = model()
        // Three changes in a row. The request log checked below must hold only "pizza", so neither
        // the two-letter "pi" nor the replaced "pizz" may reach the backend.
        model.onSearchTermChanged("pi")
        model.onSearchTermChanged("pizz")
        model.onSearchTermChanged("pizza")
        // idleFor moves the main looper's clock forward by 1000 ms and runs any delayed task that
        // falls due in that time, so a search waiting for a pause fires without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        awaitUntil { model.getRestaurantsState().value.restaurantsList.isNotEmpty() }
        assertEquals(listOf("Pizza Place"), model.getRestaurantsState().value.restaurantsList.map { it.restaurantName })
        // Collects the searchText of every searchNearestRestaurants request; getting exactly
        // ["pizza"] means a single request was sent.
        val searched = BackendStub.requests.filter { it.path.endsWith("searchNearestRestaurants") }.map { it.query["searchText"] }
        assertEquals(listOf("pizza"), searched)
        // A search started by typing is also saved to the history.
        assertEquals(listOf("pizza"), model.getSearchHistoryItems())
    }
}
