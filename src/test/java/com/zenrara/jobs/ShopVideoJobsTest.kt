package com.zenrara.jobs

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonAuth
import cloud.ixmerio.sdk.network.IxmeRioNetwork
import cloud.ixmerio.sdk.network.response.IxmeRioShortformProductData
import cloud.ixmerio.sdk.shorts.IxmeRioShortformIdentifier
import cloud.ixmerio.sdk.shorts.IxmeRioShortformDetailTypeView
import com.amplitude.experiment.ExperimentClient
import com.amplitude.experiment.Variant
import com.zenrara.ShopTestSession
import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.navigation.ResIds
import com.zenrara.home.ResourceIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.fendevik.application.StartedApp
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.data.UserLocation
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.destinations.PikScreenDestination
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The shop's live videos: the video SDK's shortform feed as the shop's LiveVideosScreen embeds it,
 * from the app's start through the Pik entry and the home's live-videos button.
 */
@RunWith(RobolectricTestRunner::class)
class ShopVideoJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun text(id: Int) = ApplicationProvider.getApplicationContext<Context>().getString(id)

    /** Waits for [text], running the main looper too: waitUntil alone leaves the task that applies an answer queued there. */
    private fun awaitText(text: String) =
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for [condition], running the main looper, where the video server's answers reach the feed. */
    private fun await(condition: () -> Boolean) =
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /** The shop's remote flag "live-videos" (Amplitude Experiment, which the app's startup initializer sets up). */
    private fun liveVideosFlag(on: Boolean) {
        val field = AnalyticsManager::class.java.getDeclaredField("experiment").apply { isAccessible = true }
        (field.get(AnalyticsManager) as ExperimentClient).setVariant("live-videos", Variant(if (on) "on" else null))
    }

    @After
    fun flagOff() {
        runCatching { liveVideosFlag(false) }
        IxmeRioCommon.setAuth(IxmeRioCommonAuth())
        IxmeRioCommon.user = null
    }

    /** The home's live-videos button: a floating button whose play icon has no text or description. */
    private val playButton = SemanticsMatcher("the live-videos button") {
        it.config.getOrNull(SemanticsProperties.Role) == Role.Button && SemanticsProperties.Text !in it.config &&
            SemanticsProperties.ContentDescription !in it.config && SemanticsActions.OnClick in it.config
    }

    /** The host app's signed-in user opens the Pik entry with the live-videos flag on, then the home's play button. */
    private fun StartedApp.openLiveVideos(): IxmeRioShortformDetailTypeView {
        ShopTestSession.startApp()
        BackendStub.reset()
        IxmeRioNetwork.setShortformConfig(null)
        ZenraraRoutes.hostTokens += "host-1"
        ZenraraRoutes.latestVersion = "0"
        runBlocking(Dispatchers.IO) {
            val user = GlobalContext.get().get<UserSource>()
            user.saveJwtToken(JwtTokenData("host-1", 3600, "bearer", System.currentTimeMillis(), null))
            user.saveSettings(UserLocation(24.7136, 46.6753, "Home", "Olaya"))
        }
        liveVideosFlag(true)
        open(PikScreenDestination.route(null), PikScreenDestination.route)
        awaitText(text(ResIds.homeTitle))
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); ShopTestSession.session.isLoggedIn }
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(playButton).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(playButton).performClick()
        awaitText(text(ResourceIds.liveVideosTitle))
        return find(activity.window.decorView, IxmeRioShortformDetailTypeView::class.java)!!
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /** A product tap in the feed, as the SDK hands it to the view's handler (the page's bridge is the SDK's own test). */
    private fun IxmeRioShortformDetailTypeView.tapProduct(url: String) =
        handler.onClickProductListener!!.onClick(context, IxmeRioShortformIdentifier("s1", "srn:shorts:s1"), IxmeRioShortformProductData(url))

    @Test
    fun liveVideosShowTheFeedForTheShopUserAndAProductTapOpensTheProduct() = StartedApp.start(compose) {
        val feed = openLiveVideos()
        // The feed's first page (the settings' detail page size, 3) comes from the video server for the shop's user.
        await { feed.getShortsList().size == 3 }
        assertEquals(listOf("s1", "s2", "s3"), feed.getShortsList().map { it.shortsId })
        val sent = BackendStub.requests.last { it.path.endsWith("/shortform/collection") }
        assertEquals("/sdk/v1/YOUR_IXMERIO_ACCESS_KEY/shortform/collection", sent.path)
        assertTrue(sent.header("Authorization")!!.startsWith("Bearer "))
        assertEquals(ShopTestSession.session.userId.orEmpty(), IxmeRioCommon.getUserId())

        feed.tapProduct("https://shop.example/product?branchId=100&productId=p-bread")
        // The product opens in the shop's product sheet, which loads the product of that store.
        await { BackendStub.requests.any { it.path == "/getProductDetails" && it.query["productId"] == "p-bread" && it.query["branchId"] == "100" } }
    }

    @Test
    fun aShopLinkInTheFeedOpensThroughTheSystem() = StartedApp.start(compose) {
        val feed = openLiveVideos()
        await { feed.getShortsList().isNotEmpty() }
        feed.tapProduct("https://pik.link/offer-1")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        var started: Intent? = null
        await { started = shadowOf(app).nextStartedActivity; started?.action == Intent.ACTION_VIEW }
        assertEquals("https://pik.link/offer-1", started!!.dataString)
    }
}
