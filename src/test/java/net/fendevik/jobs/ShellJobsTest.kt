package net.fendevik.jobs

import android.Manifest
import android.app.Application
import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.EventPlugin
import com.amplitude.core.platform.Plugin
import java.util.concurrent.CopyOnWriteArrayList
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import net.fendevik.application.StartedApp
import net.fendevik.core.HomeActivity
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.destinations.HomeScreenDestination
import net.fendevik.destinations.MyOrdersScreenDestination
import net.fendevik.destinations.ReelsScreenDestination
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.destinations.TREntryScreenDestination
import net.fendevik.destinations.WebViewScreenDestination
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ReelsRoutes
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs of the app's shell (jobs-core 1-11, 24-39), each from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theBottomBarOpensATabAndBringsBackHome() = StartedApp.start(compose) {
        compose.onNodeWithText("Orders").performClick()
        awaitRoute(MyOrdersScreenDestination.route)
        compose.onNodeWithText("Home").performClick()
        awaitRoute(HomeScreenDestination.route)
    }

    /** Starts the app from [intent] (to HomeActivity), as the system does, and waits for [route]. */
    private fun launch(intent: Intent, route: String, then: () -> Unit = {}) {
        BackendStub.start()
        ActivityScenario.launch<HomeActivity>(intent).use { scenario ->
            lateinit var activity: HomeActivity
            scenario.onActivity { activity = it }
            compose.waitUntil(60_000) { runCatching { activity.getCurrentRoute() }.getOrNull() == route }
            compose.waitForIdle()
            then()
        }
    }

    @Test
    fun theOpenTRExtraTakesTheSplashToTableReservation() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // A user who has let the app use the location (the entry screen asks for it otherwise).
        shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("openTR", true),
            TREntryScreenDestination.route)
    }

    @Test
    fun theReelsLinkOpensTheReelsFeed() {
        BackendStub.start()
        BackendStub.reset()
        ReelsRoutes.reels += mapOf("id" to "r1", "url" to "https://cdn.example/r1.mp4", "title" to "Burger week",
            "categoryType" to 1, "categoryTextEn" to "Order now", "categoryData" to mapOf("restId" to "7"))
        val app = ApplicationProvider.getApplicationContext<Context>()
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("example-customer://reels/r1")).setClass(app, HomeActivity::class.java),
            ReelsScreenDestination.route) { compose.waitUntil(30_000) { shown("Burger week") } }
    }

    @Test
    fun theMoreTabOpensThePrivacyPageInTheWebView() = StartedApp.start(compose) {
        compose.onNodeWithText("More").performClick()
        awaitRoute(SideMenuScreenDestination.route)
        compose.onNodeWithText("Privacy policy").performScrollTo().performClick()
        awaitRoute(WebViewScreenDestination.route)
        assertTrue(shown("Privacy policy"))
    }

    @Test
    fun theFlagEditorOfADebugBuildSwitchesAFlag() {
        ApplicationProvider.getApplicationContext<Context>().applicationInfo.flags =
            ApplicationProvider.getApplicationContext<Context>().applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        StartedApp.start(compose) {
            compose.onNodeWithText("More").performClick()
            awaitRoute(SideMenuScreenDestination.route)
            compose.onNodeWithText("Feature flags").performScrollTo().performClick()
            compose.waitUntil(30_000) { shown("add-card") }
            compose.onNodeWithText("add-card").performClick()
            compose.onNodeWithText("Value true").performClick()
            compose.onAllNodes(hasScrollAction() and hasAnyDescendant(hasText("add-card"))).onLast()
                .performScrollToNode(hasText("List button"))
            compose.onNodeWithText("List button").performClick()
            compose.waitUntil(30_000) { GlobalContext.get().get<FeatureFlagSource>().isAddCardEnabled() == true }
        }
    }

    @Test
    fun openingTheMoreTabIsTrackedAsASync() = StartedApp.start(compose) {
        val tracked = CopyOnWriteArrayList<String>()
        GlobalContext.get().get<Amplitude>().add(object : EventPlugin {
            override val type = Plugin.Type.Enrichment
            override lateinit var amplitude: com.amplitude.core.Amplitude
            override fun track(payload: BaseEvent) = payload.also { tracked += it.eventType }
        })
        compose.onNodeWithText("More").performClick()
        awaitRoute(SideMenuScreenDestination.route)
        compose.waitUntil(30_000) { "sync" in tracked }
    }
}
