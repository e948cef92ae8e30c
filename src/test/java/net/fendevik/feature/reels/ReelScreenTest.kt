/*
 * Checks the reels feed end to end under Robolectric. A reel is added to ReelsRoutes, and a real
 * ReelsViewModel built from the Koin reels and cache modules loads it through BackendStub.
 * ReelScreen must then show the reel's title and action button. Tapping the button must pass
 * ReelAction.OpenRestaurant with the reel's restId to the host callback and also send a click
 * event to the server. The view model is kept in a ViewModelStore that tearDown clears, and Koin
 * is restarted before each test so every test gets a fresh graph.
 */
package net.fendevik.feature.reels

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.media3.datasource.DefaultDataSource
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.feature.reels.common.di.reelsModules
import net.fendevik.feature.reels.presentation.data.reels.ReelAction
import net.fendevik.feature.reels.presentation.ui.ReelScreen
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ReelsRoutes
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

/** The reels feed screen: the server's reels load through ReelsViewModel, and a reel's button hands its action to the host. */
@RunWith(RobolectricTestRunner::class)
class ReelScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Holds the test's view model; clearing it in tearDown calls the stored model's onCleared and
     * cancels its viewModelScope, so its work does not run into the next test.
     */
    private val store = ViewModelStore()

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // Stops any Koin left running by an earlier test, because startKoin fails while a Koin
        // application is already started.
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(cacheModules + reelsModules)
        }
        // Added after Koin starts; the test expects categoryType 1 with restId 7 to come back as
        // OpenRestaurant("7").
        ReelsRoutes.reels += mapOf("id" to "r1", "url" to "https://cdn.example/r1.mp4", "title" to "Burger week",
            "categoryType" to 1, "categoryTextEn" to "Order now", "categoryData" to mapOf("restId" to "7"))
    }

    @After
    fun tearDown() {
        store.clear()
        stopKoin()
    }

    private fun model(): ReelsViewModel {
        val koin = GlobalContext.get()
        val context = RuntimeEnvironment.getApplication()
        val tracker = object : AnalyticsTracker {
            override fun setUserId(userId: String?) = Unit
            override fun setUserProperty(name: String?, value: Any?) = Unit
            override fun setUserProperties(userProperty: MutableMap<String, Any>?) = Unit
            override fun trackEvent(payload: AnalyticsEvent) = Unit
        }
        // Both koin.get() calls take their types from the constructor's parameters; the tracker
        // ignores every call.
        val model = ReelsViewModel(SavedStateHandle(mapOf("spot" to "Home")), context, koin.get(), koin.get(),
            DefaultDataSource.Factory(context), tracker, ExoPlayerManager(context))
        // The factory returns the model already built, whatever class is asked for, so the
        // provider registers that same instance in store.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
        }
        return ViewModelProvider(store, factory)[ReelsViewModel::class.java]
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            // Fails once 10 000 ms of wall time pass without check becoming true.
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Idling runs the work posted to the main thread; the sleep gives background request
            // threads time to answer before the next check.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theServersReelShowsAndItsButtonOpensTheRestaurant() {
        val actions = mutableListOf<ReelAction>()
        val model = model()
        compose.setContent {
            ReelScreen(title = null, subtitle = null, imageUrl = null, screenName = "Home",
                noContentComposable = {}, onHandleViewReelClickAction = { actions += it }, onBackPress = {},
                viewModel = model)
        }
        awaitUntil { shown("Burger week") && shown("Order now") }

        // Index 0 takes the first match when more than one node shows the button text.
        compose.onAllNodesWithText("Order now")[0].performClick()
        // Lets the click's callback run before the recorded actions are checked.
        compose.waitForIdle()
        // The list must hold exactly one action, so a missing or a doubled delivery both fail.
        assertEquals(listOf(ReelAction.OpenRestaurant("7")), actions)
        // The tap is also sent to the server as the reel's click event.
        awaitUntil { ReelsRoutes.events.any { it["videoEventType"] == 3.0 } }
    }
}
