/*
 * Drives the app under Robolectric through an empty Compose rule. Most tests start it with
 * StartedApp.start and then tap through tabs and wait on routes; others launch HomeActivity with a
 * chosen intent through launch. Backend answers come from BackendStub and its route objects: a
 * test seeds them before the app starts and afterwards reads the requests or stored orders to
 * check what the app sent. Several tests change state that outlives one test (remote flag
 * variants, LocationServiceImpl's static location fields, AppConfig's static fields) and put it
 * back in a finally block. Waits idle the main looper by hand, so that work posted there runs
 * while they poll.
 */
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
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasClickAction
import zendesk.android.Zendesk
import androidx.compose.runtime.MutableState
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.huaweimaps.data.BaseLatLng
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import android.provider.Settings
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
import net.fendevik.core.CrashActivity
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.stubs.CoreRoutes
import java.lang.reflect.Modifier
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.onAllNodesWithContentDescription
import net.fendevik.stubs.AuthRoutes
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs of the app's shell (jobs-core 1-11, 24-39), each from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {

    /**
     * Empty, so no activity starts with the rule; each test decides how the app starts, and the
     * finders below see whatever it shows.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * True when at least one node has the text, even if it is off screen; it throws neither on no
     * match nor on several, unlike onNodeWithText.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theBottomBarOpensATabAndBringsBackHome() = StartedApp.start(compose) {
        // Each tap is followed by awaitRoute, so the next tap lands on the new screen and not on
        // the one that is leaving.
        compose.onNodeWithText("Orders").performClick()
        awaitRoute(MyOrdersScreenDestination.route)
        compose.onNodeWithText("Home").performClick()
        awaitRoute(HomeScreenDestination.route)
    }

    /** Starts the app from [intent] (to HomeActivity), as the system does, and waits for [route]. */
    private fun launch(intent: Intent, route: String, then: () -> Unit = {}) {
        // launch starts the stub but does not reset it, so routes a caller seeded beforehand are
        // still there.
        BackendStub.start()
        // use closes the scenario once then returns, which ends the activity before the next test.
        ActivityScenario.launch<HomeActivity>(intent).use { scenario ->
            lateinit var activity: HomeActivity
            // onActivity runs the callback on the main thread before it returns, so activity is
            // set before the wait below reads it.
            scenario.onActivity { activity = it }
            // Each poll first idles the main looper so that navigation work runs; a throw from
            // getCurrentRoute counts as not arrived yet.
            compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); runCatching { activity.getCurrentRoute() }.getOrNull() == route }
            // Lets the composition settle on the new route before then queries it.
            compose.waitForIdle()
            then()
        }
    }

    @Test
    fun theOpenTRExtraTakesTheSplashToTableReservation() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // A user who has let the app use the location (the entry screen asks for it otherwise).
        shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The launcher intent as the system builds it, plus the openTR extra; reaching the TR
        // entry route is the whole check.
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("openTR", true),
            TREntryScreenDestination.route)
    }

    @Test
    fun theReelsLinkOpensTheReelsFeed() {
        // Reset comes before the reels are added, so nothing the reset clears can remove this
        // test's reels.
        BackendStub.start()
        BackendStub.reset()
        // The linked reel is not the feed's first: the feed opens on it.
        ReelsRoutes.reels += mapOf("id" to "r0", "url" to "https://cdn.example/r0.mp4", "title" to "Pizza night")
        ReelsRoutes.reels += mapOf("id" to "r1", "url" to "https://cdn.example/r1.mp4", "title" to "Burger week",
            "categoryType" to 1, "categoryTextEn" to "Order now", "categoryData" to mapOf("restId" to "7"))
        val app = ApplicationProvider.getApplicationContext<Context>()
        // An ACTION_VIEW deep link sent explicitly to HomeActivity; waiting for r1's title checks
        // that the feed opened on the linked reel rather than on r0, which comes first.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("example-customer://reels/r1")).setClass(app, HomeActivity::class.java),
            ReelsScreenDestination.route) { compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); shown("Burger week") } }
    }

    @Test
    fun theMoreTabOpensThePrivacyPageInTheWebView() = StartedApp.start(compose) {
        compose.onNodeWithText("More").performClick()
        awaitRoute(SideMenuScreenDestination.route)
        // Scrolled first because the entry can lie below the visible part of the side menu.
        compose.onNodeWithText("Privacy policy").performScrollTo().performClick()
        awaitRoute(WebViewScreenDestination.route)
        assertTrue(shown("Privacy policy"))
    }

    @Test
    fun theFlagEditorOfADebugBuildSwitchesAFlag() {
        // Set before StartedApp.start so the app already sees a debuggable build as it starts.
        ApplicationProvider.getApplicationContext<Context>().applicationInfo.flags =
            ApplicationProvider.getApplicationContext<Context>().applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        StartedApp.start(compose) {
            compose.onNodeWithText("More").performClick()
            awaitRoute(SideMenuScreenDestination.route)
            compose.onNodeWithText("Feature flags").performScrollTo().performClick()
            // The editor's list loads after the tap; its add-card entry is the signal that it is
            // ready.
            compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); shown("add-card") }
            compose.onNodeWithText("add-card").performClick()
            compose.onNodeWithText("Value true").performClick()
            // Of the scrollable containers that hold add-card, the last in tree order is scrolled
            // until List button comes into view, so the click below can reach it.
            compose.onAllNodes(hasScrollAction() and hasAnyDescendant(hasText("add-card"))).onLast()
                .performScrollToNode(hasText("List button"))
            compose.onNodeWithText("List button").performClick()
            // Reads the flag through FeatureFlagSource from Koin, so this proves that the edit
            // reached the source the app reads; == true also treats a null result as not yet.
            compose.waitUntil(30_000) { GlobalContext.get().get<FeatureFlagSource>().isAddCardEnabled() == true }
        }
    }

    @Test
    fun openingTheMoreTabIsTrackedAsASync() = StartedApp.start(compose) {
        // A thread-safe list, because track may run on a thread other than the one polling it
        // below.
        val tracked = CopyOnWriteArrayList<String>()
        // An Enrichment plugin sees each event and returns it unchanged, so recording event types
        // does not alter what is tracked.
        GlobalContext.get().get<Amplitude>().add(object : EventPlugin {
            override val type = Plugin.Type.Enrichment
            override lateinit var amplitude: com.amplitude.core.Amplitude
            override fun track(payload: BaseEvent) = payload.also { tracked += it.eventType }
        })
        compose.onNodeWithText("More").performClick()
        awaitRoute(SideMenuScreenDestination.route)
        // Awaited rather than checked once, since events pass through Amplitude's pipeline
        // asynchronously.
        compose.waitUntil(30_000) { "sync" in tracked }
    }

    /**
     * A device as the app meets it: online (Robolectric's active network has no capabilities) and with its id,
     * which the header interceptor sends (without it each request of the app's Retrofit fails).
     */
    private fun online() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capability is set on cm.activeNetwork, the network whose capabilities a connectivity
        // check looks up.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /**
     * Stricter than shown: exactly one node with the text must match and be displayed, and any
     * throw gives false.
     */
    private fun displayed(text: String) = runCatching { compose.onNodeWithText(text).assertIsDisplayed() }.isSuccess

    /** Presses the [n]th star of the rating sheet (its five stars come last on screen). */
    private fun star(n: Int) = compose.onAllNodesWithContentDescription("rating").let { stars ->
        stars[stars.fetchSemanticsNodes().size - 5 + n - 1].performClick()
    }

    @Test
    fun theLastUnratedOrderIsOfferedOnStartAndRated() {
        BackendStub.start()
        BackendStub.reset()
        // Order 41 stays unrated; the final assertion proves that only 42, the later one, was
        // offered.
        AuthRoutes.orders[41] = AuthRoutes.Order(41, 7, 3, "Burger Place")
        AuthRoutes.orders[42] = AuthRoutes.Order(42, 7, 5, "Pizza Corner")
        // Done before start, so the app's first requests already see a network and the device id.
        online()
        StartedApp.start(compose) {
            compose.await("the rating sheet") { shadowOf(Looper.getMainLooper()).idle(); displayed("Rate restaurant title") }
            // The fourth star on the first page and the fifth on the second end up as
            // restaurantRating 4 and driverRating 5 in the assertion below.
            star(4)
            compose.click("Next")
            star(5)
            // The button takes no tap for 500 ms after Next (a debounce on the composition's clock).
            compose.await("submit enabled") { runCatching { compose.onNode(hasText("Submit") and hasClickAction()).assertIsEnabled() }.isSuccess }
            compose.click("Submit")
            // Polls the stored order, because the rating reaches the stub after the tap returns.
            compose.await("the rating sent") { AuthRoutes.orders.getValue(42).restaurantRating != null }
            assertEquals(4 to 5, AuthRoutes.orders.getValue(42).restaurantRating to AuthRoutes.orders.getValue(42).driverRating)
            assertEquals(null, AuthRoutes.orders.getValue(41).restaurantRating)
        }
    }

    @Test
    fun theReelsTabAsksForALocationThenOpensTheFeed() {
        BackendStub.start()
        BackendStub.reset()
        ReelsRoutes.reels += mapOf("id" to "r2", "url" to "https://cdn.example/r2.mp4", "title" to "Pizza night")
        // Flag variants are set before start, since the app reads them from its flag client as it
        // starts.
        val flags = remoteFlagsOn("isFeature38Enabled") // the Reels tab in the Favourites tab's place
        // Clears LocationServiceImpl's static location state by reflection; it is a lambda so the
        // finally block can run it again.
        val noLocation = {
            listOf("locationReadyState" to false, "_currentLocation" to null).forEach { (name, value) ->
                @Suppress("UNCHECKED_CAST")
                (LocationServiceImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null) as MutableState<Any?>).value = value
            }
        }
        noLocation() // an earlier test may have left its location
        try {
            StartedApp.start(compose) {
                compose.onNodeWithText("Reels").performClick()
                // Without a location the first tap only shows the toast, and the route stays home.
                assertEquals("Enable location\nLocation required", ShadowToast.getTextOfLatestToast())
                assertEquals(HomeScreenDestination.route, route())
                // Once a location is set, the same tap opens the feed.
                LocationServiceImpl.updateCurrentLocation(BaseLatLng(24.70, 46.60))
                compose.onNodeWithText("Reels").performClick()
                awaitRoute(ReelsScreenDestination.route)
                compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); shown("Pizza night") }
            }
        } finally {
            // Flags are restored and the location cleared even if the test fails, so later tests
            // start without them.
            flags()
            noLocation()
        }
    }

    @Test
    fun customerSupportOpensTheChatOfTheUserWithTheirJwt() {
        val flags = remoteFlagsOn("isZendeskEnabled", "isZendeskV2Enabled")
        try {
            StartedApp.start(compose) {
                // The user returned by signIn is compared below with the user in the support
                // request's JWT.
                val user = signIn()
                compose.onNodeWithText("More").performClick()
                awaitRoute(SideMenuScreenDestination.route)
                compose.onNodeWithText("Customer support").performScrollTo().performClick()
                // Idling the looper lets the support tap's request and the chat opening complete
                // between polls.
                compose.await("the chat opened") { shadowOf(Looper.getMainLooper()).idle(); Zendesk.instance.messaging.shownIn.isNotEmpty() }
                // The support call went out with the JWT that the sign-in got.
                val support = BackendStub.requests.filter { it.path.endsWith("/zendesk-token/customer") }
                // The last request to the support-token path is taken, so an earlier call cannot
                // match by accident.
                assertEquals(user, AuthRoutes.jwtUser(support.last().header("Authorization")))
                // The chat's login token is checked only by its prefix.
                assertTrue(Zendesk.instance.loggedInJwt!!.startsWith("zd-"))
            }
        } finally {
            flags()
        }
    }

    /**
     * The app config of the device's location offers a newer version: an optional one as the update sheet, whose
     * "Later" closes it; a required one as the update screen, whose "Update now" opens the app's store page. No
     * location provider runs here: the fix is handed to the home activity's view model as its location callback
     * does. AppConfig keeps what a config set for the JVM: it is put back after.
     */
    @Test
    fun theLocationsConfigOffersAnOptionalUpdateAndForcesARequiredOne() {
        // Only static non-final fields, made accessible, since these are the ones a config can
        // have changed and that can be set back.
        val fields = AppConfig::class.java.declaredFields
            .filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) }.onEach { it.isAccessible = true }
        // Snapshot taken before the app starts, so the restore returns the values that were there
        // before this test.
        val saved = fields.map { it.get(null) }
        try {
            StartedApp.start(compose) {
                // The app's request interceptor sends the device id, as a device always has one.
                Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
                // A version number high enough that the installed app counts as older; the first
                // config offers it only as optional.
                CoreRoutes.appConfig = mapOf("countryCode" to "SA", "OPTIONAL_ANDROID_VERSION" to 999.0)
                // Called directly with a fixed position, as the location callback would call it.
                activity.homeViewModel.fetchConfigByLocation(BaseLatLng(24.70, 46.60))
                compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); shown("Update bottom sheet title") }
                compose.onNodeWithText("Later").performClick()
                // The sheet must be gone before the required config is sent, so the next wait sees
                // the new screen and not the old sheet.
                compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); !shown("Update bottom sheet title") }
                CoreRoutes.appConfig = mapOf("countryCode" to "SA", "REQUIRED_ANDROID_VERSION" to 999.0)
                activity.homeViewModel.fetchConfigByLocation(BaseLatLng(24.70, 46.60))
                compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); shown("Update required") }
                compose.onNodeWithText("Update now").performClick()
                // nextStartedActivity takes the intent the button started; its data is the store
                // page of the app's package.
                assertEquals("market://details?id=net.fendevik", shadowOf(activity).nextStartedActivity.dataString)
            }
        } finally {
            // Cleared so that later tests get no config override.
            CoreRoutes.appConfig = null
            // Each field gets back its saved value in the same order it was read.
            fields.zip(saved).forEach { (field, value) -> field.set(null, value) }
        }
    }

    /**
     * An uncaught exception, handed to the handler the app installed, opens the crash screen (its Crashlytics call
     * on the app's own Firebase configuration); its "Back to home" starts the app's home again.
     */
    @Test
    fun anUncaughtExceptionShowsTheCrashScreenWhoseLinkOpensHome() {
        // Read before start; !! fails the test at once if no default handler is set.
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        StartedApp.start(compose) {
            // Called directly rather than thrown, so the test thread goes on to check the result.
            handler.uncaughtException(Thread.currentThread(), IllegalStateException("Menu failed"))
            // Robolectric records started activities instead of running them, so the crash
            // screen's intent is taken from the queue here.
            val crash = shadowOf(activity).nextStartedActivity
            assertEquals(CrashActivity::class.java.name, crash.component?.className)
            // Launched by hand with that intent, because the recorded start never creates the
            // activity.
            ActivityScenario.launch<CrashActivity>(crash).use { scenario ->
                compose.onNodeWithText("Crash title").assertIsDisplayed()
                compose.onNodeWithText("Back to home").performClick()
                scenario.onActivity {
                    // The Back to home tap is checked through the intent CrashActivity started,
                    // which must point at HomeActivity.
                    assertEquals(HomeActivity::class.java.name, shadowOf(it).nextStartedActivity.component?.className)
                }
            }
        }
    }
}
