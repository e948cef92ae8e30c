/*
 * Drives the shortform entry points a host app calls outside the embedded feed. play starts a
 * detail activity, either for a collection or for a list of ids, and the test builds the started
 * intent into a live activity. get runs a collection query and reports it to a listener.
 * showPreview and hidePreview toggle a floating preview, and close finishes the open detail
 * screen. Each test resets the backend stub, the shortform config and the auth. Loading waits go
 * through idleUntil, which also advances the looper clock, because some of this work is posted
 * with a delay.
 */
package cloud.ixmerio.sdk.shorts

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import cloud.ixmerio.sdk.R
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonAuth
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.network.IxmeRioNetwork
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCollectionResponse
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

/**
 * The shortform entry points that a host app calls besides the embedded feed: the detail screens
 * (collection and ids), the collection query with its floating preview, and close.
 */
@RunWith(RobolectricTestRunner::class)
class IxmeRioShortformTest {
    /**
     * Read on each use, so it is always the current test's application context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        IxmeRioNetwork.setShortformConfig(null)
        IxmeRioCommon.setAuth(IxmeRioCommonAuth())
    }

    /**
     * Unlike a plain idle, each round advances the main looper clock by 50 ms, so delayed posts
     * also run. It gives up after 10 seconds without failing.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
    }

    /** The detail screen that the last play started, created and resumed. */
    private fun <T : Activity> startedScreen(type: Class<T>): T {
        // Reads the next activity intent started from the application context and checks its
        // target class. It then runs that intent through create, start and resume.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The detail screens hold the feed under R.id.fullSwipeFeedView, and the non-null assertion
     * fails if the layout lacks it.
     */
    private fun Activity.feed() = findViewById<IxmeRioShortformDetailTypeView>(R.id.fullSwipeFeedView)!!

    @Test
    fun playOpensTheCollectionScreenWhichTracesItsFirstShortAndCloseEndsIt() {
        IxmeRioCommon.setAccessKey("ak")
        // Collection c2 holds only s3, so the screen's first shown short and its player-show trace
        // both refer to srn:shorts:s3.
        IxmeRioShortform.play(app, IxmeRioShortformCollectionData(shortsCollectionId = "c2"))
        val screen = startedScreen(IxmeRioShortformDetailTypeNormalActivity::class.java)

        idleUntil { screen.feed().getShortsList().isNotEmpty() }
        assertEquals(listOf("s3"), screen.feed().getShortsList().map { it.shortsId })
        idleUntil { IxmeRioRoutes.events.any { "DETAIL_ON_PLAYER_SHOW" in it.second } }
        assertTrue(IxmeRioRoutes.events.single { "DETAIL_ON_PLAYER_SHOW" in it.second }.second.contains("srn:shorts:s3"))

        // close finishes the open detail screen through the SDK, not through a reference to the
        // activity.
        IxmeRioShortform.close()
        idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun playWithIdsOpensTheIdsScreenOnTheGivenShorts() {
        IxmeRioCommon.setAccessKey("ak")
        // Ids s2 and s4 with currentId s4 load both shorts in the given order. The more listener
        // reports an empty page with no more to come.
        val ids = IxmeRioShortformIdsData(listOf(IxmeRioShortformIdData("s2"), IxmeRioShortformIdData("s4")), currentId = "s4")
        IxmeRioShortform.play(app, ids, object : IxmeRioShortformMoreSuspendListener {
            override suspend fun onMore() = IxmeRioShortformIdsMoreData(emptyList(), false)
        })
        val screen = startedScreen(IxmeRioShortformDetailTypeForIdsActivity::class.java)

        idleUntil { screen.feed().getShortsList().size == 2 }
        assertEquals(listOf("s2", "s4"), screen.feed().getShortsList().map { it.shortsId })
    }

    @Test
    fun withoutAccessKeyTheQueryFailsAndTheDetailScreenCloses() {
        var error: Exception? = null
        // The error is read right after get, with no idling, so the missing-key failure reaches
        // onError before get returns.
        IxmeRioShortform.get(app, null, object : IxmeRioShortformCollectionListener {
            override fun onData(data: IxmeRioShortformCollectionResponse) {}
            override fun onError(e: Exception) { error = e }
        })
        assertEquals(IxmeRioCommonErrorData.NOT_INITIALIZED_ACCESS_KEY.code, (error as IxmeRioCommonError).code)

        // Without a key the detail screen still starts, then finishes itself once its load fails.
        IxmeRioShortform.play(app)
        val screen = startedScreen(IxmeRioShortformDetailTypeNormalActivity::class.java)
        idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aQueryFromTheApplicationContextIsAnswered() {
        IxmeRioCommon.setAccessKey("ak")
        var shorts: IxmeRioShortformCollectionResponse? = null
        // An application context, not an activity, is enough to get the query answered.
        IxmeRioShortform.get(app, IxmeRioShortformCollectionData(tags = listOf("drink")), object : IxmeRioShortformCollectionListener {
            override fun onData(data: IxmeRioShortformCollectionResponse) { shorts = data }
            override fun onError(e: Exception) {}
        })
        idleUntil { shorts != null }
        assertEquals(setOf("s1", "s2", "s4"), shorts?.shortsList?.map { it.shortsId }?.toSet())
    }

    @Test
    fun aQueriedCollectionShowsAsFloatingPreviewAndHides() {
        IxmeRioCommon.setAccessKey("ak")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var shorts: IxmeRioShortformCollectionResponse? = null
        IxmeRioShortform.get(activity, IxmeRioShortformCollectionData(tags = listOf("drink")), object : IxmeRioShortformCollectionListener {
            override fun onData(data: IxmeRioShortformCollectionResponse) { shorts = data }
            override fun onError(e: Exception) {}
        })
        idleUntil { shorts != null }
        assertEquals(setOf("s1", "s2", "s4"), shorts!!.shortsList!!.map { it.shortsId }.toSet())
        // The query is always shuffled.
        assertTrue(BackendStub.requests.last { it.path.endsWith("/shortform/collection") }.body.contains("\"shuffle\":true"))

        // The preview is given the shorts list from the query's response.
        IxmeRioShortform.showPreview(activity, IxmeRioShortformPreviewData().apply { data = shorts!!.shortsList })
        idleUntil { IxmeRioShortform.isShowingPreview() }
        assertTrue(IxmeRioShortform.isShowingPreview())
        IxmeRioShortform.hidePreview()
        idleUntil { !IxmeRioShortform.isShowingPreview() }
        assertFalse(IxmeRioShortform.isShowingPreview())
    }
}
