/*
 * Builds the embedded detail feed the way a host screen would. It sets the access key and user,
 * hides the four detail buttons, attaches the view with a product handler, enables playback and
 * submits. It then waits on the main looper until the backend stub's first page is shown. Each
 * test resets the stub, the shortform config and the auth first. The feed's RecyclerView item
 * hosts a WebView loaded with the detail URL for the short. Its bridge, registered under
 * "IxmeRioBridgeInterface", then receives page events: a detail-initialized event makes it send
 * the visibility settings, and a product click reaches the handler.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonAuth
import cloud.ixmerio.sdk.common.IxmeRioCommonUser
import cloud.ixmerio.sdk.common.IxmeRioCommonUserGender
import cloud.ixmerio.sdk.network.IxmeRioNetwork
import cloud.ixmerio.sdk.network.response.IxmeRioShortformProductData
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The SDK calls as the shop's live-videos screen makes them: access key, user, visible detail
 * buttons, then the embedded detail view with a handler, playback enabled and the feed submitted.
 */
@RunWith(RobolectricTestRunner::class)
class IxmeRioShortformDetailTypeViewTest {

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        IxmeRioNetwork.setShortformConfig(null)
        IxmeRioCommon.setAuth(IxmeRioCommonAuth())
    }

    /**
     * Idles the looper, then polls every 10 ms for up to 10 seconds. It never fails by itself; the
     * assertions after each call do.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun shopScreenShowsTheCollectionFromTheServer() {
        IxmeRioCommon.setAccessKey("YOUR_IXMERIO_ACCESS_KEY")
        // A user set after the access key yields a generated token. The request below therefore
        // sends a bearer header instead of a guest id.
        IxmeRioCommon.user = IxmeRioCommonUser("42", "Sara", null, IxmeRioCommonUserGender.NEUTRAL, 0)
        IxmeRioShortform.setVisibleDetailTypeViews(IxmeRioShortformVisibleDetailTypeData().apply {
            isLikeButtonVisible = false
            isCommentButtonVisible = false
            isShareButtonVisible = false
            isBookmarkVisible = false
        })
        assertNotNull(IxmeRioCommon.getAuthToken())

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val clicked = mutableListOf<String>()
        val view = IxmeRioShortformDetailTypeView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The product listener records each tapped product's URL and ignores products without one.
        view.setHandler(object : IxmeRioShortformHandler() {
            override val onClickProductListener: IxmeRioShortformProductListener
                get() = IxmeRioShortformProductListener { _: Context, _, product: IxmeRioShortformProductData ->
                    product.url?.let { clicked += it }
                }
        })
        // Playback is enabled before submit, and submit starts the first collection request.
        view.enablePlayVideos()
        view.submit()

        // The first page holds the settings' detail page size (3).
        idleUntil { view.getShortsList().size == 3 }
        assertEquals(listOf("s1", "s2", "s3"), view.getShortsList().map { it.shortsId })
        // The user's token went with the request instead of a guest id.
        val sent = BackendStub.requests.last { it.path.endsWith("/shortform/collection") }
        assertTrue(sent.header("Authorization")!!.startsWith("Bearer "))
        assertEquals("/sdk/v1/YOUR_IXMERIO_ACCESS_KEY/shortform/collection", sent.path)

        // The first page opens the shortform's detail page from the settings' detail URL.
        val recycler = view.getChildAt(0) as RecyclerView
        idleUntil { recycler.findViewHolderForAdapterPosition(0) != null }
        val page = findWebView(recycler.findViewHolderForAdapterPosition(0)!!.itemView)!!
        val url = Uri.parse(shadowOf(page).lastLoadedUrl)
        assertTrue(url.path!!.endsWith("/shortform.service.example/detail"))
        assertEquals("srn:shorts:s1", url.getQueryParameter("srn"))

        // The page's load gets the visible buttons; a product tap reaches the handler's listener.
        val bridge = shadowOf(page).getJavascriptInterface("IxmeRioBridgeInterface") as IxmeRioShortformBridgeInterface
        // Sending the detail-initialized event answers the page with a
        // SET_SHORTS_SINGLE_DETAIL_VIEW script carrying the visibility flags, such as
        // isLikeButtonVisible false.
        bridge.onReceiveIxmerioShortsEvent("""{"name":"ON_SHORTFORM_DETAIL_INITIALIZED","metadata":{}}""", """{"shorts":{"shortsId":"s1"}}""")
        idleUntil { shadowOf(page).lastEvaluatedJavascript?.contains("SET_SHORTS_SINGLE_DETAIL_VIEW") == true }
        assertTrue(shadowOf(page).lastEvaluatedJavascript.contains("\"isLikeButtonVisible\":false"))
        bridge.onReceiveIxmerioShortsEvent(
            """{"name":"ON_CLICK_PRODUCT_ITEM","metadata":{}}""",
            """{"shorts":{"shortsId":"s1","srn":"srn:shorts:s1"},"product":{"url":"https://shop.example/product?productId=p1"}}"""
        )
        idleUntil { clicked.isNotEmpty() }
        assertEquals(listOf("https://shop.example/product?productId=p1"), clicked)

        // Disabling playback leaves the loaded list in place.
        view.disablePlayVideos()
        assertFalse(view.getShortsList().isEmpty())
    }

    /**
     * Searches depth-first through child views in order and returns the first WebView found, or
     * null when there is none.
     */
    private fun findWebView(view: android.view.View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
