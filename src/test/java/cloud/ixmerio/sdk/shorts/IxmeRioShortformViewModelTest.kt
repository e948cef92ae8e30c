/*
 * Tests the shortform view model against the backend stub. Id lists are loaded in windows around a
 * start id, with the earlier rest fetched on demand; an empty id list resets paging; collection
 * pages are appended; and a missing key is reported through the failed and error LiveData. Each
 * test resets the stub and config, sets key "ak", and builds the view model on a resumed
 * activity's lifecycle with a real service. Results are read from LiveData after awaitLoaded has
 * run the main looper until loading is false.
 */
package cloud.ixmerio.sdk.shorts

import android.os.Looper
import java.time.Duration
import androidx.activity.ComponentActivity
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonAuth
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.network.IxmeRioNetwork
import cloud.ixmerio.sdk.network.IxmeRioShortformServiceImpl
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.IxmeRioRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IxmeRioShortformViewModelTest {
    private lateinit var viewModel: IxmeRioShortformViewModel

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        IxmeRioNetwork.setShortformConfig(null)
        IxmeRioCommon.setAuth(IxmeRioCommonAuth(accessKey = "ak"))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The view model is tied to the activity's lifecycle and uses the real service, so its
        // requests go to the stub.
        viewModel = IxmeRioShortformViewModel(activity.lifecycle, IxmeRioShortformServiceImpl())
    }

    /** Runs the main looper until the view model's request has finished. */
    private fun awaitLoaded() {
        shadowOf(Looper.getMainLooper()).idle()
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.loading.value == true && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // The view model keeps loading a moment after a page; the clock runs on with the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun idsArePlayedInWindowsOfFiveAroundTheStartId() {
        (5..12).forEach { IxmeRioRoutes.catalog += IxmeRioRoutes.Shortform("s$it", "Video $it", "c3", listOf("more"), emptyList(), emptyList()) }
        // Each id carries a payload, used below to check that the loaded short keeps its own id's
        // payload.
        val ids = (1..12).map { IxmeRioShortformIdData("s$it").apply { payload = mapOf("n" to it) } }

        // s8 sits at index 7 of the 12 ids. Five before it are indices 2 to 6 (s3 to s7), and the
        // start plus four after are s8 to s12. That makes ten shorts, with s1 and s2 left for a
        // previous page and nothing after s12.
        viewModel.loadShortsByIds(ids, "s8")
        awaitLoaded()
        // Five before the start id are loaded, the start id and four after it; s1 and s2 wait.
        assertEquals((3..12).map { "s$it" }, viewModel.shorts.value!!.map { it.shortsId })
        assertEquals("s8", viewModel.firstShortsId.value)
        assertEquals(mapOf("n" to 8), viewModel.shorts.value!!.first { it.shortsId == "s8" }.payload)
        assertTrue(viewModel.hasPrevious)
        assertFalse(viewModel.hasNext)

        // The previous page adds s1 and s2 in front of the loaded shorts, which leaves nothing
        // before them.
        viewModel.previousInternal()
        awaitLoaded()
        assertEquals((1..12).map { "s$it" }, viewModel.shorts.value!!.map { it.shortsId })
        assertFalse(viewModel.hasPrevious)
    }

    @Test
    fun anEmptyIdListLeavesNothingOfTheOldListToPage() {
        (5..12).forEach { IxmeRioRoutes.catalog += IxmeRioRoutes.Shortform("s$it", "Video $it", "c3", listOf("more"), emptyList(), emptyList()) }
        viewModel.loadShortsByIds((1..12).map { IxmeRioShortformIdData("s$it") }, "s8")
        awaitLoaded()
        assertTrue(viewModel.hasPrevious)

        // The reset shows without awaiting, so an empty list clears shorts and hasPrevious
        // synchronously.
        viewModel.loadShortsByIds(emptyList(), null)
        assertTrue(viewModel.shorts.value!!.isEmpty())
        assertFalse(viewModel.hasPrevious)
    }

    @Test
    fun collectionPagesAreAppendedAndFailuresReported() {
        // Shuffle is off so the page order is fixed at s1 and s2, and hasMore is set because
        // another drink-tagged short remains.
        viewModel.loadShorts(count = 2, shuffleOverride = null, shuffle = false, tags = listOf("drink"), tagSearchOperator = null, brands = null, skus = null)
        awaitLoaded()
        assertEquals(listOf("s1", "s2"), viewModel.shortsBuffer.map { it.shortsId })
        assertTrue(viewModel.hasMore)

        // The next page is appended to shortsBuffer, not swapped in, and it ends the results.
        viewModel.loadMorePage(paginationCount = 2)
        awaitLoaded()
        assertEquals(listOf("s1", "s2", "s4"), viewModel.shortsBuffer.map { it.shortsId })
        assertFalse(viewModel.hasMore)

        // Clearing the auth removes the access key, so the next load fails with the
        // NOT_INITIALIZED_ACCESS_KEY code.
        IxmeRioCommon.setAuth(IxmeRioCommonAuth())
        viewModel.loadShorts(shuffleOverride = null, shuffle = false, tags = null, tagSearchOperator = null, brands = null, skus = null)
        awaitLoaded()
        assertEquals(true, viewModel.failed.value)
        assertEquals(IxmeRioCommonErrorData.NOT_INITIALIZED_ACCESS_KEY.code, (viewModel.error.value as IxmeRioCommonError).code)
    }
}
