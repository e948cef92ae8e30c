/*
 * Robolectric tests that open the SDK's player the way a host app does and drive it through a stub
 * backend and the page's JavaScript bridge. They check the loaded page URL, the requests sent, the
 * handler callbacks, the audio focus events and the activity state. The handler below writes what
 * it receives into lists, which the tests wait on with idleUntil. Settings made through IxmeRio
 * are global, so each test sets them first, and the audio test resets the ones it changes in
 * finally.
 */
package cloud.ixmerio.sdk

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonAuth
import cloud.ixmerio.sdk.common.chat.IxmeRioChatInputDialog
import cloud.ixmerio.sdk.exoplayer.provider.IxmeRioStethoModuleProvider
import cloud.ixmerio.sdk.ui.IxmeRioPlayerWebView
import net.fendevik.stubs.BackendStub
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The live player as a host app opens it: access key and handler set, then play for a campaign.
 */
@RunWith(RobolectricTestRunner::class)
class IxmeRioPlayerActivityTest {

    /**
     * Holds every share URL the handler receives, in the order they arrive.
     */
    private val shared = mutableListOf<String?>()
    /**
     * Holds only the command names; the JSON payloads are dropped.
     */
    private val commands = mutableListOf<String>()

    private val handler = object : IxmeRioHandler() {
        // Navigation is ignored, since no test checks it.
        override fun handleNavigation(context: Context, url: String) {}
        override fun handleShare(context: Context, data: IxmeRioPlayerShareData) {
            shared += data.url
        }
        override fun onReceivedCommand(context: Context, command: String, data: JSONObject) {
            commands += command
        }
    }

    @Before
    fun setUp() {
        // The SDK's provider keeps the app context when the process starts (the manifest declares it).
        Robolectric.setupContentProvider(IxmeRioStethoModuleProvider::class.java)
        BackendStub.start()
        BackendStub.reset()
        // Each test starts with a fresh auth object.
        IxmeRioCommon.setAuth(IxmeRioCommonAuth())
    }

    /**
     * Runs the main looper, then keeps sleeping 10 ms and running it again until the condition
     * holds or 10 seconds pass. On timeout it returns without error, so the assertion that follows
     * reports the failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Starts the player through IxmeRio.play like a host would, takes the intent from the recorded
     * started activities instead of launching it, checks that it targets the player activity, and
     * then builds that activity through setup.
     */
    private fun openPlayer(campaignKey: String): IxmeRioPlayerActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        IxmeRio.play(app, IxmeRioPlayerData(campaignKey))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(IxmeRioPlayerActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(IxmeRioPlayerActivity::class.java, intent).setup().get()
    }

    @Test
    fun playOpensThePlayerPageForTheCampaignAndLoadsItsLiveInfo() {
        IxmeRio.setAccessKey("ak1")
        IxmeRio.setHandler(handler)
        val activity = openPlayer("live-1")

        val webView = activity.findViewById<IxmeRioPlayerWebView>(R.id.webView)
        // The page URL carries the access key as ak and the campaign key as ck.
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("ak1", page.getQueryParameter("ak"))
        assertEquals("live-1", page.getQueryParameter("ck"))
        assertEquals(IxmeRio.Status.Full, IxmeRio.getStatus())
        // The campaign's live info comes from the server for the key and campaign in the page URL.
        idleUntil { BackendStub.requests.any { it.path.endsWith("/ak1/live/live-1.json") } }
        // Repeats the wait condition so that a timeout fails here.
        assertTrue(BackendStub.requests.any { it.path.endsWith("/ak1/live/live-1.json") })
    }

    @Test
    fun pageBridgeDrivesChatShareProductsAndPictureInPicture() {
        IxmeRio.setAccessKey("ak1")
        IxmeRio.setHandler(handler)
        val activity = openPlayer("live-2")
        val webView = activity.findViewById<IxmeRioPlayerWebView>(R.id.webView)
        // The bridge is fetched under the name the page uses, so calls made on it here act as
        // calls from the page.
        val bridge = shadowOf(webView).getJavascriptInterface("IxmeRioAppInterface") as IxmeRioAppInterface

        // The page asks for the chat input; what the viewer sends goes back to the page.
        bridge.SHOW_CHAT_INPUT()
        idleUntil { ShadowDialog.getLatestDialog() is IxmeRioChatInputDialog }
        // The message is sent through the view model, not typed into the dialog. The script sent
        // back to the page must contain both the text and "WRITE".
        activity.viewModel.sendMessage("hello")
        idleUntil { shadowOf(webView).lastEvaluatedJavascript?.contains("hello") == true }
        assertTrue(shadowOf(webView).lastEvaluatedJavascript!!.contains("WRITE"))

        // A share request reaches the host's handler with the page's share URL.
        bridge.onReceiveIxmerioEvent(
            """{"name":"ON_CLICK_SHARE_BUTTON","metadata":{"type":"SDK"}}""",
            """{"campaignKey":"live-2","shareUrl":"https://share.example/live-2"}"""
        )
        idleUntil { shared.isNotEmpty() }
        // Checks that exactly one share arrived and that it carries the page's share URL.
        assertEquals(listOf("https://share.example/live-2"), shared)

        // A product tap that the host implements is handed on as a command.
        bridge.onReceiveIxmerioEvent(
            """{"name":"ON_CLICK_PRODUCT","metadata":{"type":"USER_IMPLEMENTS_CALLBACK"}}""",
            """{"goodsId":"g1"}"""
        )
        // The command is matched by the event name only; the goodsId payload is not checked.
        idleUntil { commands.contains("ON_CLICK_PRODUCT") }
        assertTrue(commands.contains("ON_CLICK_PRODUCT"))

        // The page's picture-in-picture button takes the player into picture-in-picture.
        bridge.ENTER_PIP()
        idleUntil { activity.isInPictureInPictureMode }
        assertTrue(activity.isInPictureInPictureMode)
    }

    @Test
    fun customActionThatIsNotJsonLeavesThePlayerOpen() {
        IxmeRio.setAccessKey("ak1")
        IxmeRio.setHandler(handler)
        val activity = openPlayer("live-1")
        val webView = activity.findViewById<IxmeRioPlayerWebView>(R.id.webView)
        val bridge = shadowOf(webView).getJavascriptInterface("IxmeRioAppInterface") as IxmeRioAppInterface

        // The custom action text is not JSON. A status that stays Full shows that the player
        // stayed open.
        bridge.CUSTOM_ACTION("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(IxmeRio.Status.Full, IxmeRio.getStatus())
    }

    @Test
    fun ringingCallPausesThePlayer() {
        IxmeRio.setAccessKey("ak1")
        IxmeRio.setHandler(handler)
        val focus = mutableListOf<String>()
        IxmeRio.setSoundFocusHandling(object : OnAudioFocusListener {
            override fun onGain() { focus += "gain" }
            override fun onLoss() { focus += "loss" }
        })
        try {
            val activity = openPlayer("live-1")
            Settings.Global.putInt(activity.contentResolver, "zen_mode", Settings.Global.ZEN_MODE_OFF)
            // The phone state broadcast makes the player listen to the call state.
            val telephony = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            activity.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
            // Waits until the player has registered a telephony listener after the broadcast.
            idleUntil { shadowOf(telephony).listener != null }
            // Drops any focus events recorded while the player opened, so the assertion sees only
            // those caused by the ring.
            focus.clear()

            // An incoming call rings: the player gives up the audio.
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "")
            idleUntil { focus.isNotEmpty() }
            // Exactly one loss, and no gain, must follow the ring.
            assertEquals(listOf("loss"), focus)
        } finally {
            // Resets the global focus listener and the mix setting so that later tests do not
            // inherit them.
            IxmeRio.setSoundFocusHandling(null)
            IxmeRio.setMixWithOthers(true)
        }
    }

    @Test
    fun playerWithoutHandlerClosesWithoutLoadingThePage() {
        IxmeRio.setAccessKey("ak1")
        IxmeRio.storeHandler(null)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = IxmeRio.intentPlay(app, IxmeRioPlayerData("live-1"))
        // The intent comes straight from intentPlay, and the activity is only created, not started
        // or resumed.
        val activity = Robolectric.buildActivity(IxmeRioPlayerActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
        // With no handler stored, the activity is finishing right after create and its web view
        // has loaded no URL.
        assertNull(shadowOf(activity.findViewById<IxmeRioPlayerWebView>(R.id.webView)).lastLoadedUrl)
    }
}
