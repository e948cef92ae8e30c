/*
 * Renders FiltersScreen in Compose around a SearchViewModel built by hand. Its parts are
 * search-history use cases over a Preferences DataStore, search use cases over MainApi, and
 * analytics use cases that all share one recording tracker. The test adds a search term, renders
 * the screen and taps Clear. It then checks that the history still holds the term and that the
 * only event logged is RESTAURANT_FILTERS_CLEARED.
 */
package net.fendevik.searchresults.presentation.filters

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import net.fendevik.address.domin.repository.AddressRepository
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.application.BackendSetting
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.searchresults.data.repository.SearchHistoryRepositoryImpl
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
import net.fendevik.searchresults.presentation.keywordsearch.SearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

/** The filter and sort screen: its clear action reports the cleared filters and leaves the shared search history. */
@RunWith(RobolectricTestRunner::class)
class FiltersScreenTest {

    /**
     * Hosts the composition under Robolectric; setContent is called once in the test.
     */
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun clearingTheFiltersKeepsTheSearchHistory() {
        val context = RuntimeEnvironment.getApplication()
        val events = mutableListOf<AnalyticsEvent>()
        // Only logEvent records anything, so events holds exactly the names the analytics use
        // cases log.
        val analytics = object : AnalyticsTracker {
            override fun setUserId(userId: String) {}
            override fun setUserProperties(value: Map<String, Any?>) {}
            override fun setProperty(key: String, value: Any) {}
            override fun logEvent(event: AnalyticsEvent) { events.add(event) }
        }
        // Location is fixed at 24.70, 46.70, and saveLocation does nothing.
        val location = GetCurrentLatLngUseCase(object : AddressRepository {
            override suspend fun getCurrentLocation(): Any = BaseLatLng(24.70, 46.70)
            override suspend fun saveLocation(location: BaseLatLng?): Any = Unit
        })
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi::class.java)
        val session = SessionV2()
        // The nanoTime suffix gives each run a new file. The history therefore starts empty, and
        // no second DataStore is opened on a file already in use in the process.
        val history = SearchHistoryRepositoryImpl(PreferenceDataStoreFactory.create { File(context.filesDir, "filters-${System.nanoTime()}.preferences_pb") })
        // Arguments are positional and must follow the constructor's order; every analytics use
        // case shares the same tracker.
        val model = SearchViewModel(
            GetSearchHistoryUseCase(history), AddToSearchHistoryUseCase(history), DeleteFromSearchHistoryUseCase(history),
            DeleteAllSearchHistoryUseCase(history), SearchNearestRestaurantsUseCase(api, location, session),
            GetSearchTypesUseCase(), SearchMenuItemsUseCase(api, location, session),
            LogHomeSearchClearedUseCase(analytics), LogHomeSearchPerformedUseCase(analytics),
            LogItemsTabClickedUseCase(analytics), LogRestaurantTabClickedUseCase(analytics),
            LogRestaurantFiltersClearedUseCase(analytics), null, SearchMenuItemsFromCatalogUseCase(api, location, session),
        )
        model.addSearchTerm("pizza")
        // Runs pending main-looper work so the added term is visible before the history is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("pizza"), model.getSearchHistoryItems())

        // EmptyDestinationsNavigator is a navigator whose calls do nothing, so the screen can
        // render without a navigation graph.
        compose.setContent { FiltersScreen(EmptyDestinationsNavigator, model) }
        // onNodeWithText fails unless exactly one node shows "Clear".
        compose.onNodeWithText("Clear").performClick()
        assertEquals(listOf("pizza"), model.getSearchHistoryItems())
        assertEquals(listOf(EventKey.RESTAURANT_FILTERS_CLEARED), events.map { it.name })
    }
}
