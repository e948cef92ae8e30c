/*
 * Checks ReelSpotsSource, taken from the Koin reels and cache modules, against reels that
 * ReelsRoutes serves through BackendStub. One page of a restaurant's reels must be mapped into
 * reel models, and the request must carry the restaurant, branch, spot and paging values as query
 * parameters. A restaurant with no reels must give an empty list.
 */
package net.fendevik.feature.reels

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.cacheModules
import net.fendevik.feature.reels.common.di.reelsModules
import net.fendevik.feature.reels.domain.manager.ReelSpotsSource
import net.fendevik.feature.reels.presentation.data.ReelSpot
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ReelsRoutes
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

/** The reels the menus ask for: a restaurant's reels, a page at a time, from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReelsManagerImplTest {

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

    @Test
    fun restaurantReelsAreFetchedPageByPage() = runBlocking {
        fun reel(id: String, restaurantId: String) = mapOf("id" to id, "url" to "https://cdn.example/$id.mp4",
            "title" to "Reel $id", "likeCount" to 3, "viewDurationInSeconds" to 2.5,
            "categoryData" to mapOf("restId" to restaurantId))
        // Restaurant 7 has r1 and r3; restaurant 8's r2 must not count in restaurant 7's pages.
        ReelsRoutes.reels += listOf(reel("r1", "7"), reel("r2", "8"), reel("r3", "7"))
        val koin = GlobalContext.get()
        val source: ReelSpotsSource = koin.get()

        // Page 2 with size 1 of restaurant 7's two reels, r1 then r3, holds only r3; single()
        // fails if the first emission has any other count.
        val second = source.fetchReels(null, "7", "70", ReelSpot.Restaurant, 2, 1).first().single()
        assertEquals("r3", second.reelId)
        assertEquals("https://cdn.example/r3.mp4", second.videoUrl)
        // viewDurationInSeconds 2.5 becomes 2.5 × 1000 = 2500 ms.
        assertEquals(2500L, second.watchedTriggerMillis)
        assertEquals(mapOf("restaurantId" to "7", "branchId" to "70", "spot" to "Restaurant", "page" to "2", "size" to "1"),
            BackendStub.requests.last().query)
        // Restaurant 9 has no reels, so the first emission is an empty list.
        assertTrue(source.fetchReels(null, "9", "90", ReelSpot.Restaurant, 1, 1).first().isEmpty())
    }
}
