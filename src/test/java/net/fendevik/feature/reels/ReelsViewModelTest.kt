/*
 * Drives a ReelsViewModel, built from the Koin reels and cache modules, through like, unlike and
 * action-button events. It checks what reaches the server through ReelsRoutes, and what reaches
 * analytics through a tracker that records each event into tracked. The test waits for each event
 * to be sent before it raises the next, so the server sees them in a fixed order.
 */
package net.fendevik.feature.reels

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.media3.datasource.DefaultDataSource
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.feature.reels.common.di.reelsModules
import net.fendevik.feature.reels.data.remote.dto.ReelCategoryDataDto
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ReelsRoutes
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The reels feed: likes, unlikes and action taps go to the server as reel events, taps also to analytics. */
@RunWith(RobolectricTestRunner::class)
class ReelsViewModelTest {
    /**
     * Filled by the tracker's trackEvent; the test expects exactly one entry here.
     */
    private val tracked = mutableListOf<AnalyticsEvent>()

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(cacheModules + reelsModules)
        }
    }

    @After
    fun tearDown() = stopKoin()

    private fun viewModel(): ReelsViewModel {
        val koin = GlobalContext.get()
        val context = RuntimeEnvironment.getApplication()
        val tracker = object : AnalyticsTracker {
            override fun setUserId(userId: String?) = Unit
            override fun setUserProperty(name: String?, value: Any?) = Unit
            override fun setUserProperties(userProperty: MutableMap<String, Any>?) = Unit
            override fun trackEvent(payload: AnalyticsEvent) {
                tracked += payload
            }
        }
        return ReelsViewModel(SavedStateHandle(), context, koin.get(), koin.get<FeatureFlagSource>(),
            DefaultDataSource.Factory(context), tracker, ExoPlayerManager(context))
    }

    /**
     * Polls up to 200 times, 25 ms apart (about five seconds), and returns once at least count
     * events have reached the server and interactionEvents is empty. It never fails by itself, so
     * a timeout shows up in the assertions that follow.
     */
    private fun ReelsViewModel.awaitSent(count: Int) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ReelsRoutes.events.size >= count && interactionEvents.isEmpty()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun likesUnlikesAndActionTapsAreSentAsReelEvents() {
        val viewModel = viewModel()
        // A reel of CategoryType.ITEM, not yet liked, with 10 likes, restaurant 7 and item i9.
        val reel = UIReel("r1", "https://cdn.example/r1.mp4", "Reel", null, null, null, 3000L, likes = 10, isLiked = false,
            categoryType = CategoryType.ITEM, categoryData = ReelCategoryDataDto(restaurantId = "7", itemId = "i9"))

        // The reel is not liked, so this click goes out as a like.
        viewModel.handleEvent(ReelsBase.LikeClicked(reel))
        viewModel.awaitSent(1)
        // The copy is liked with 11 likes, so the same click now goes out as an unlike.
        viewModel.handleEvent(ReelsBase.LikeClicked(reel.copy(isLiked = true, likes = 11)))
        viewModel.awaitSent(2)
        viewModel.handleEvent(ReelsBase.ReelActionClicked(reel))
        viewModel.awaitSent(3)

        // Like, unlike (the reel was liked), click: each sent once, with the reel's category data.
        assertEquals(listOf(4.0, 5.0, 3.0), ReelsRoutes.events.map { it["videoEventType"] })
        // distinct() leaves a single id only if all three events name r1.
        assertEquals(listOf("r1"), ReelsRoutes.events.map { it["videoId"] }.distinct())
        val categoryData = ReelsRoutes.events.last()["categoryData"] as Map<*, *>
        assertEquals(listOf("7", "i9"), listOf(categoryData["restId"], categoryData["itemId"]))
        // single() also proves that the like and the unlike are not tracked; only the action tap
        // is.
        val tap = tracked.single()
        assertEquals(EventKey.BITE_ACTION_BUTTON_PRESSED, tap.name)
        // For this ITEM reel, action-value is the item id i9, not the restaurant id.
        assertEquals(mapOf("id" to "r1", "action-type" to "2", "action-value" to "i9"), tap.params)
    }
}
