/*
 * Runs the banner and category restaurant list screens under Compose and Robolectric, with
 * RestaurantsListViewModel built by hand from Koin's user source, IO dispatcher and other
 * bindings. setUp starts BackendStub, saves the location, seeds three restaurants and pauses the
 * Compose clock. model passes its arguments to the view model through a SavedStateHandle and keeps
 * the model in a ViewModelStore, which tearDown clears. Every wait goes through awaitUntil, which
 * steps the clock, drains the main looper and sleeps.
 */
package net.fendevik.feature.home

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.feature.home.presentation.data.RestaurantNavigation
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.HomeRoutes
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Restaurants of a banner (F3) and of a category (F4): the list screens over their view model and the stand-in. */
@RunWith(RobolectricTestRunner::class)
class RestaurantsListScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // Saved before any model exists, so each model's first load uses this position.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<UserSource>().saveLocation(24.70, 46.70) }
        HomeRoutes.addRestaurant(HomeRoutes.Place(1, "Far", 11, 24.90, 46.90, attributeGroups = setOf(5), banners = setOf(7)))
        // Far and Near are both on banner 7 and in group 5; Other is only in group 6, which the
        // category test switches to.
        HomeRoutes.addRestaurant(HomeRoutes.Place(2, "Near", 21, 24.71, 46.71, attributeGroups = setOf(5), banners = setOf(7)))
        HomeRoutes.addRestaurant(HomeRoutes.Place(3, "Other", 31, 24.70, 46.70, attributeGroups = setOf(6)))
        // The shimmer and spinners animate forever: frames are only run by shown().
        compose.mainClock.autoAdvance = false
    }

    /** Cleared after each test, so no list load outlives it (it would keep the next Compose test busy). */
    private val store = ViewModelStore()

    @After
    fun tearDown() = store.clear()

    /**
     * Each repository gets its own HomeEmptyMarker plus Koin's IO dispatcher and user source. The
     * pairs become the initial SavedStateHandle entries the model reads as its arguments.
     */
    private fun model(vararg args: Pair<String, Any>): RestaurantsListViewModel {
        val koin = GlobalContext.get()
        val userSource = koin.get<UserSource>()
        val io = koin.get<CoroutineDispatcher>(named(DispatcherQualifier.IO))
        val model = RestaurantsListViewModel(
            BannersRepository(userSource, HomeApiDependencies(koin.get(), HomeEmptyMarker(), io, koin.get(), userSource), io),
            CategoriesRepository(RestaurantsRemoteDataSource(koin.get(), HomeEmptyMarker(), io, koin.get(), userSource), io, userSource),
            CurrencyFormatter(RuntimeEnvironment.getApplication()), SavedStateHandle(mapOf(*args)), koin.get()
        )
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
        }
        // The key includes the arguments, so models with different arguments get separate slots in
        // the store instead of sharing one.
        return ViewModelProvider(store, factory)["list" + args.toList(), RestaurantsListViewModel::class.java]
    }

    /** Runs frames until the check holds (the loads run on IO threads). */
    private fun awaitUntil(check: () -> Boolean) {
        // Same polling loop as the home tests, but it fails after 10 s.
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aBannersRestaurantsAreListedAndATapOpensTheRestaurant() {
        val actions = mutableListOf<RestaurantNavigation>()
        // Banner 7 of type RESTAURANTS covers Far and Near but not Other.
        val model = model("bannerId" to 7, "bannerType" to "RESTAURANTS")
        compose.setContent { RestaurantsListRoute(viewModel = model, onRestaurantClick = { actions += it }) }
        awaitUntil { shown("Near") && shown("Far") }

        compose.onNodeWithText("Near").performClick()
        // There is no wait after the click, so the tap must send the action synchronously;
        // single() fails on zero actions or more than one.
        val open = actions.single() as RestaurantNavigation.NavigateToRestaurantDetailsWithBackFlag
        assertEquals("Near", open.restaurant?.name)
        // A restaurant opened from a banner list does not ask to go back to home.
        assertEquals(false, open.shouldNavigateBackToHome)
    }

    @Test
    fun aCategoryTitleOpensTheCategoriesAndASingleResultOpensItDirectly() {
        val actions = mutableListOf<RestaurantNavigation>()
        // The categories reach the model as JSON text with id, icon URL, label and active flag;
        // categoryId 5 makes Burgers the starting title.
        val categories = """[{"id":5,"iconUrl":"","label":"Burgers","active":true},""" +
            """{"id":6,"iconUrl":"","label":"Pizza","active":true}]"""
        val model = model("categoryId" to 5, "categoriesList" to categories)
        compose.setContent { CategoryRestaurantsListRoute(viewModel = model, restaurantsListNavigationAction = { actions += it }) }
        // Burgers is the title, and Near and Far are group 5's restaurants.
        awaitUntil { shown("Near") && shown("Far") && shown("Burgers") }

        // The title opens the sheet of categories; picking one loads its restaurants.
        compose.onNodeWithText("Burgers").performClick()
        awaitUntil { shown("Pizza") }
        compose.onNodeWithText("Pizza").performClick()
        // Pizza is id 6, whose only restaurant is Other. With that single result the screen sends
        // the open action itself, so the test waits for it instead of tapping a restaurant.
        awaitUntil { actions.isNotEmpty() }
        val open = actions.first() as RestaurantNavigation.NavigateToRestaurantDetailsWithBackFlag
        assertEquals("Other", open.restaurant?.name)
        // Unlike the banner case, a restaurant opened this way asks to go back to home.
        assertEquals(true, open.shouldNavigateBackToHome)
        // The title follows the picked category rather than the one the screen was opened with.
        assertEquals("Pizza", model.uiState.value.categoryTitle)
    }
}
