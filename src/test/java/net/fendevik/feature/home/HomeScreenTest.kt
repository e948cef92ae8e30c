/*
 * Runs the home screen and the banner carousel as Compose UI tests under Robolectric. Each test
 * restarts BackendStub and Koin with homeModules, then seeds HomeRoutes with two tabs and two
 * restaurants and saves the user's location, so the view model from homeModel loads through the
 * real DI graph. The main clock does not advance by itself, so every wait goes through awaitUntil,
 * which steps the clock, drains the main looper and sleeps so loads on IO threads can post their
 * results. tearDown clears the ViewModelStore before it stops Koin.
 */
package net.fendevik.feature.home

import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.data.local.data.UserLocation
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.feature.home.common.di.homeModules
import net.fendevik.feature.home.presentation.data.HomeNavigationAction
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.HomeRoutes
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Home V2: the home screen over its view model from the home Koin module and the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /** Cleared after each test, so no load outlives it. */
    private val store = ViewModelStore()

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // Koin allows one global context, and startKoin fails if one is already running, so any
        // context left by an earlier test is stopped first.
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(homeModules)
        }
        HomeRoutes.tabs += listOf(HomeRoutes.Tab(1, "Restaurants"), HomeRoutes.Tab(2, "Groceries"))
        // Far is 0.2° from the saved point 24.70, 46.70 in each coordinate and Near only 0.01°, so
        // the two sit at clearly different distances.
        HomeRoutes.addRestaurant(HomeRoutes.Place(1, "Far", 11, 24.90, 46.90))
        HomeRoutes.addRestaurant(HomeRoutes.Place(2, "Near", 21, 24.71, 46.71))
        val userSource = GlobalContext.get().get<UserSource>()
        // runBlocking on IO makes both writes finish before any test creates the view model.
        runBlocking(Dispatchers.IO) {
            userSource.saveLocation(24.70, 46.70)
            // The label "Home" saved here is one of the texts the first test waits for.
            userSource.saveSettings(UserLocation(24.70, 46.70, "Home", "King Fahd Road"))
        }
        // The shimmers animate forever: frames are only run by awaitUntil.
        compose.mainClock.autoAdvance = false
    }

    @After
    fun tearDown() {
        // Clearing the store clears each held model, which cancels its viewModelScope, so its
        // loads end before Koin is stopped.
        store.clear()
        stopKoin()
    }

    private fun awaitUntil(check: () -> Boolean) {
        // Polls against a 30 s wall-clock deadline. Each round moves the paused Compose clock 50
        // ms, runs queued main-looper work and sleeps 20 ms; the assertion fails with "timed out"
        // once the deadline passes.
        val end = System.currentTimeMillis() + 30_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The home's view model from Koin, held in the test's store as a screen's owner holds it. */
    private fun homeModel(): HomeViewModel {
        // The factory returns Koin's instance, so the provider stores that one model under the
        // default key, and a second call in the same test gets the stored one back.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = GlobalContext.get().get<HomeViewModel>() as T
        }
        return ViewModelProvider(store, factory)[HomeViewModel::class.java]
    }

    /**
     * Matching all nodes avoids the throw a single-node lookup gives on zero or several matches,
     * so polling just sees false or true.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theAddressAndNearestRestaurantsShowAndATapOpensTheRestaurant() {
        val model = homeModel()
        val actions = mutableListOf<HomeNavigationAction>()
        compose.setContent { HomeRoute(viewModel = model, navigationAction = { actions += it }) }
        awaitUntil { shown("Home") && shown("Restaurants") && shown("Near") && shown("Far") }

        compose.onNodeWithText("Near").performClick()
        awaitUntil { actions.isNotEmpty() }
        // single() fails if the tap sent no action or more than one, and the cast fails if the
        // action is of another kind.
        val open = actions.single() as HomeNavigationAction.NavigateToRestaurantDetails
        assertEquals("Near", open.restaurant?.name)
    }

    @Test
    fun aCarouselOfTwoBannersMovesOnToTheSecondByItself() {
        val banners = listOf(1, 2).map { UiBanner(it, "", "Banner $it", BannerType.OFFER, "") }
        val tapped = mutableListOf<Int>()
        // The carousel runs alone with no view model, so only the clock drives its paging.
        compose.setContent { BannerCarousel(banners, onBannerClick = { tapped += it.id }) }
        // Past the carousel's 3 s pause and its slide to the next page.
        compose.mainClock.advanceTimeBy(5_000)
        // The carousel is at the top of the screen: a tap there is on the page it shows.
        compose.onRoot().performTouchInput { click(Offset(centerX, 20f)) }
        compose.waitForIdle()
        // Id 2 means the tap landed on the second banner, which proves the page changed with no
        // user input.
        assertEquals(listOf(2), tapped)
    }

    @Test
    fun aBannerLinkOpensOnceAndNotAgainOnComingBackHome() {
        val model = homeModel()
        val actions = mutableListOf<HomeNavigationAction>()
        // Keeping this flag in Compose state lets the test take HomeRoute out of the composition
        // and put it back while the same model stays in the store.
        var home by mutableStateOf(true)
        compose.setContent { if (home) HomeRoute(viewModel = model, navigationAction = { actions += it }) }
        awaitUntil { shown("Near") }

        // The event goes straight to the model rather than through a tap.
        model.handleEvent(GetBannerLink("https://promo.example/spring", "LINK"))
        awaitUntil { actions.any { it is HomeNavigationAction.NavigateToBannerWebPage } }
        // The web page is shown over the home, then the user comes back.
        home = false
        // Waiting for the route to leave the composition first makes the return a fresh
        // composition, so any action sent again on re-entry would be recorded.
        awaitUntil { !shown("Near") }
        home = true
        awaitUntil { shown("Near") }
        // A count of one shows that coming back does not send the banner link a second time.
        assertEquals(1, actions.count { it is HomeNavigationAction.NavigateToBannerWebPage })
    }
}
