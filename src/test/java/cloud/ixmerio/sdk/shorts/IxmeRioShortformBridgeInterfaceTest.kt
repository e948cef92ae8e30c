/*
 * Feeds messages to the shortform JavaScript bridge the way a web page would, then checks what
 * reaches the LiveData listeners and the shared auth. Each message is a JSON event with a name and
 * metadata plus a payload string. The bridge handles it on the main looper, so receive idles the
 * looper after each call. The auth tests also read the last script the bridge evaluated in its
 * WebView, which is how it answers the page.
 */
package cloud.ixmerio.sdk.shorts

import android.os.Looper
import android.webkit.WebView
import androidx.activity.ComponentActivity
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonAuth
import cloud.ixmerio.sdk.network.response.IxmeRioShortformProductData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IxmeRioShortformBridgeInterfaceTest {
    private lateinit var activity: ComponentActivity
    private lateinit var webView: WebView
    private lateinit var bridge: IxmeRioShortformBridgeInterface

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        webView = WebView(activity)
        // The bridge is built on a plain WebView with null as its second argument. It observes the
        // activity before any message arrives.
        bridge = IxmeRioShortformBridgeInterface(webView, null)
        bridge.observe(activity)
        IxmeRioCommon.setAuth(IxmeRioCommonAuth(accessKey = "ak", utmSource = "app"))
    }

    /** The page calls the bridge off the main thread; the message is handled on it. */
    private fun receive(name: String, payload: String?, type: String? = null) {
        // Without a type, the metadata is an empty JSON object. With one, it becomes {"type":...}.
        val metadata = type?.let { """{"type":"$it"}""" } ?: "{}"
        bridge.onReceiveIxmerioShortsEvent("""{"name":"$name","metadata":$metadata}""", payload)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun clicksAndEventsReachTheirListeners() {
        val products = mutableListOf<Any?>()
        val banners = mutableListOf<Any?>()
        val events = mutableListOf<IxmeRioShortformOnEventData>()
        bridge.getProductDataLiveData().observe(activity) { products += it }
        bridge.getBannerDataLiveData().observe(activity) { banners += it }
        bridge.getOnEventLiveData().observe(activity) { events += it as IxmeRioShortformOnEventData }

        receive("ON_CLICK_PRODUCT_ITEM", """{"shorts":{"shortsId":"s1","srn":"srn:shorts:s1"},"product":{"url":"https://shop.example/product?productId=p1"}}""")
        // A product click is delivered as a pair of the short's identifier and the product data
        // parsed from the payload. It is also echoed to the event listener with the raw payload.
        val product = products.single() as Pair<*, *>
        assertEquals(IxmeRioShortformIdentifier("s1", "srn:shorts:s1"), product.first)
        assertEquals(IxmeRioShortformProductData("https://shop.example/product?productId=p1"), product.second)
        assertEquals("ON_CLICK_PRODUCT_ITEM", events.single().command)
        assertEquals(mapOf("url" to "https://shop.example/product?productId=p1"), (events.single().payload["product"] as org.json.JSONObject).let { mapOf("url" to it.getString("url")) })

        // A banner without a link is dropped; internal messages skip the event listener.
        receive("ON_CLICK_PRODUCT_BANNER", """{"shorts":{"shortsId":"s1"},"scheme":" "}""", type = "INTERNAL_MESSAGE")
        assertTrue(banners.isEmpty())
        assertEquals(1, events.size)
        // Without a type and with a real scheme, the same banner message is emitted as a pair
        // whose second value is the scheme.
        receive("ON_CLICK_PRODUCT_BANNER", """{"shorts":{"shortsId":"s1"},"scheme":"app://sale"}""")
        assertEquals("app://sale", (banners.single() as Pair<*, *>).second)

        // An unreadable payload changes nothing.
        receive("ON_CLICK_PRODUCT_ITEM", "not json")
        assertEquals(1, products.size)
    }

    @Test
    fun anEventThatIsNotJsonIsDropped() {
        val events = mutableListOf<Any?>()
        bridge.getOnEventLiveData().observe(activity) { events += it }
        // A bare name that is not JSON is ignored entirely. The CLOSE name neither emits an event
        // nor finishes the activity.
        bridge.onReceiveIxmerioShortsEvent("CLOSE", null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events.isEmpty())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun pageAndSdkAuthAreMerged() {
        // The page's non-empty values replace the SDK's.
        receive("ON_CHANGED_USER_AUTH_WEB", """{"userJWT":"","guestUid":"web-guest","utmSource":"","utmMedium":"web"}""")
        assertEquals("web-guest", IxmeRioCommon.getGuestUid())
        assertEquals("app", IxmeRioCommon.getUtmSource())
        assertEquals("web", IxmeRioCommon.getUtmMedium())
        assertNull(IxmeRioCommon.getAuthToken())

        // When the SDK has a token, a loaded page gets the SDK's auth instead.
        IxmeRioCommon.setAuthToken("sdk-token")
        // The page sends its own key and token, but because the SDK already has a token, the SDK's
        // values stay. They are pushed back to the page as an ON_CHANGED_USER_AUTH_SDK script.
        receive("ON_SHORTFORM_CLIENT_INITIALIZED", """{"accessKey":"page-key","userJWT":"page-token"}""")
        val script = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(script.contains("'ON_CHANGED_USER_AUTH_SDK'"))
        assertTrue(script.contains("sdk-token"))
        assertEquals("ak", IxmeRioCommon.getAccessKey())
        assertEquals("sdk-token", IxmeRioCommon.getAuthToken())
    }
}
