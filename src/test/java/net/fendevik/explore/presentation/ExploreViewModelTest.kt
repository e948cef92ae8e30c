/*
 * Drives ExploreViewModel through explore sections served by BrowseRoutes and reached over
 * Retrofit at BackendSetting's URL. setUp builds the view model by hand from a SessionV2, an
 * AndroidLanguageManager, a fixed AddressRepository at 24.70, 46.70, an AnalyticsTracker that
 * drops every event and a fresh DataStore file. Each test adds sections, calls
 * loadExploreSections, waits for the state to fill and checks the mapped sections. The last test
 * also renders RestaurantsSection and taps a restaurant.
 */
package net.fendevik.explore.presentation

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.google.gson.Gson
import net.fendevik.address.domin.repository.AddressRepository
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.address.domin.usecase.SaveCurrentLatLngUseCase
import net.fendevik.application.BackendSetting
import net.fendevik.cart.payment.domain.usecase.PrimeStatusTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.payment.domain.usecase.SetSelectedPaymentMethodUseCase
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.MenuApi
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.AndroidLanguageManager
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.explore.domain.model.ContentTypeImageItem
import net.fendevik.explore.domain.model.ExploreSectionType
import net.fendevik.explore.domain.usecase.GetExploreSectionsUseCase
import net.fendevik.explore.domain.usecase.analytics.SectionAnalytics
import net.fendevik.explore.presentation.components.RestaurantsSection
import net.fendevik.googlemaps.domain.usecases.GetFendevikConfigUseCase
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.BrowseRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

/** The explore tab's sections through ExploreViewModel, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExploreViewModelTest {
    @get:Rule
    val compose = createComposeRule()

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every tracker method does nothing, so the calls made through SectionAnalytics and
     * PrimeStatusTracker have no effect.
     */
    private val analytics = object : AnalyticsTracker {
        override fun setUserId(userId: String) {}
        override fun setUserProperties(value: Map<String, Any?>) {}
        override fun setProperty(key: String, value: Any) {}
        override fun logEvent(event: AnalyticsEvent) {}
    }
    /**
     * Always returns the same coordinates; the first test checks that their latitude reaches the
     * explore request.
     */
    private val address = object : AddressRepository {
        override suspend fun getCurrentLocation(): Any = BaseLatLng(24.70, 46.70)
        override suspend fun saveLocation(location: BaseLatLng?): Any = Unit
    }
    private lateinit var model: ExploreViewModel

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // BackendSetting.url receives the gateway address, and its result becomes the base URL for
        // both MainApi and MenuApi.
        val retrofit = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
        val session = SessionV2()
        // System.nanoTime in the name gives each test a new file, because DataStore does not allow
        // two active instances on the same file in one process.
        val dataStore = PreferenceDataStoreFactory.create { File(context.filesDir, "explore-${System.nanoTime()}.preferences_pb") }
        // The third argument is null. The view model gets the same SessionV2 as
        // GetExploreSectionsUseCase and PrimeStatusTracker.
        model = ExploreViewModel(
            GetExploreSectionsUseCase(retrofit.create(MainApi::class.java), GetCurrentLatLngUseCase(address), session,
                AndroidLanguageManager(context)),
            SectionAnalytics(analytics), null, session,
            GetFendevikConfigUseCase(retrofit.create(MenuApi::class.java), SetSelectedPaymentMethodUseCase(dataStore),
                PrimeStatusTracker(analytics, session)),
            SaveCurrentLatLngUseCase(address),
        )
    }

    /**
     * Idles the main looper every 20 ms until check holds, and fails with "timed out" after 10 s.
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
     * Serializes one image item per name as the JSON string that a section's content field holds.
     * Each item has English and Arabic paths under explore/, MediaType 1 and Destination 0.
     */
    private fun images(vararg names: String) = Gson().toJson(names.map {
        mapOf("EnglishImage" to "explore/$it.jpeg", "ArabicImage" to "explore/$it-ar.jpeg", "MediaType" to 1, "Destination" to 0)
    })

    @Test
    fun theTabShowsItsSectionsAndDropsImageRowsOfTheWrongSize() {
        BrowseRoutes.exploreSections.add(mapOf("id" to 1, "name" to "Picks", "sectionsType" to 7, "content" to images("a", "b")))
        // Section types 7 and 8 both carry two images, but only type 7 survives. The type 8 row is
        // the one of the wrong size and is left out of the state.
        BrowseRoutes.exploreSections.add(mapOf("id" to 2, "name" to "Broken row", "sectionsType" to 8, "content" to images("c", "d")))
        BrowseRoutes.exploreSections.add(mapOf("id" to 3, "name" to "Near you", "sectionsType" to 2, "content" to Gson().toJson(listOf(
            mapOf("restaurantId" to 7, "restaurantName" to "Burger House", "branchId" to 70, "branchName" to "Olaya",
                "cuisines" to listOf("Burgers"), "lat" to 24.7, "lon" to 46.7, "logo" to "", "distance" to 1.2)))))

        model.loadExploreSections()
        awaitUntil { model.exploreState.value.sections.isNotEmpty() || model.exploreState.value.error != null }

        val sections = model.exploreState.value.sections
        assertNull(model.exploreState.value.error)
        assertEquals(listOf("Picks", "Near you"), sections.map { it.name })
        assertEquals(ExploreSectionType.TwoImages, sections[0].sectionsType)
        // The English .jpeg path comes back under the assets host with an -LxL suffix and a .webp
        // extension.
        assertEquals("https://assets.example/explore/a-LxL.webp", (sections[0].imageContent[0] as ContentTypeImageItem).image)
        assertEquals(listOf("Burger House"), sections[1].restaurantContent.map { it.restaurantName })
        val sent = BackendStub.requests.last { it.path.endsWith("/cms/api/explore") }
        // The latitude sent is the AddressRepository's 24.70, written as 24.7.
        assertEquals("24.7", sent.query["latitude"])
    }

    @Test
    fun aPngImageGetsItsSizedAddressAndAnUnknownDestinationIsNotClickable() {
        // These items have no ArabicImage, and their .png path is mapped the same way as a .jpeg
        // path.
        BrowseRoutes.exploreSections.add(mapOf("id" to 1, "name" to "Picks", "sectionsType" to 7, "content" to Gson().toJson(
            listOf("a", "b").map { mapOf("EnglishImage" to "explore/$it.png", "MediaType" to 1, "Destination" to 0) })))

        model.loadExploreSections()
        awaitUntil { model.exploreState.value.sections.isNotEmpty() || model.exploreState.value.error != null }

        val item = model.exploreState.value.sections[0].imageContent[0] as ContentTypeImageItem
        assertEquals("https://assets.example/explore/a-LxL.webp", item.image)
        // Destination 0 gives an item whose isClickable is false.
        assertFalse(item.isClickable)
    }

    @Test
    fun aRestaurantsSectionShowsItsRestaurantsAndReportsTheTappedOne() {
        BrowseRoutes.exploreSections.add(mapOf("id" to 3, "name" to "Near you", "sectionsType" to 2, "content" to Gson().toJson(listOf(
            mapOf("restaurantId" to 7, "restaurantName" to "Burger House", "branchId" to 70, "branchName" to "Olaya",
                "cuisines" to listOf("Burgers"), "lat" to 24.7, "lon" to 46.7, "logo" to "", "distance" to 1.2)))))
        model.loadExploreSections()
        awaitUntil { model.exploreState.value.sections.isNotEmpty() }

        val tapped = mutableListOf<Pair<String, Int>>()
        compose.setContent {
            // RestaurantsSection is rendered straight from the loaded state. Its callback receives
            // the restaurant and its position in the list.
            RestaurantsSection(model.exploreState.value.sections[0].restaurantContent) { restaurant, index ->
                tapped += restaurant.restaurantName to index
            }
        }
        // substring = true matches a node whose text contains the name, not only one whose text
        // equals it.
        compose.onNodeWithText("Burger House", substring = true).performClick()
        assertEquals(listOf("Burger House" to 0), tapped)
    }
}
