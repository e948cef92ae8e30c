package net.fendevik.jobs

import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.fendevik.application.StartedApp
import net.fendevik.core.cache.data.local.data.UserLocation
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.stubs.BackendStub
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/**
 * The V2 path of the browse jobs (jobs-browse.md F1-F15): remote flag 09 on sends menus to the store menu V2 and
 * grocery, and with flag 10 ([startOnHomeV2]) the splash leads to the V2 home. The flags are set with
 * [remoteFlagsOn], at the app's flag client before the start, as the flag server sets them.
 */
abstract class BrowseV2Jobs {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var restore: () -> Unit

    @Before
    fun flag09On() {
        BackendStub.start()
        BackendStub.reset()
        restore = remoteFlagsOn("isFeature09Enabled")
        LocationServiceImpl.updateCurrentLocation(BaseLatLng(24.70, 46.60))
        deviceHasAnId()
    }

    @After
    fun putBack() {
        restore()
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<UserSource>().saveSettings(null) }
        listOf("locationReadyState" to false, "_currentLocation" to null).forEach { (name, value) ->
            val field = LocationServiceImpl::class.java.getDeclaredField(name).apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            (field.get(null) as MutableState<Any?>).value = value
        }
    }

    /** Shimmers animate for ever on these screens: frames are run by hand while waiting for [check]. */
    protected fun until(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("$what; on screen: ${compose.texts()}; " +
                "asked: ${BackendStub.requests.map { it.path + it.query }}")
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    protected fun shows(text: String) =
        until(text) { compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    protected fun StartedApp.awaitOn(route: String) = until(route) { route() == route }

    /**
     * Starts the app on the V2 home (flags 09 and 10) for a user who has picked a delivery address before. The
     * place is saved in this test's app: LocationServiceImpl keeps the user cache of the first app of the JVM.
     */
    protected fun startOnHomeV2(block: StartedApp.() -> Unit) {
        // Remote flag 10: with 09, the splash leads to the V2 home (set before the start).
        restore()
        restore = remoteFlagsOn("isFeature09Enabled", "isFeature10Enabled")
        runBlocking(Dispatchers.IO) {
            GlobalContext.get().get<UserSource>().saveSettings(UserLocation(24.70, 46.60, "Home", "King Fahd Road"))
            GlobalContext.get().get<UserSource>().saveLocation(24.70, 46.60)
        }
        StartedApp.start(compose) {
            compose.mainClock.autoAdvance = false
            block()
        }
    }
}
