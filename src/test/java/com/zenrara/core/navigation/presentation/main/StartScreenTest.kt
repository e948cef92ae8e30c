/*
 * Shows StartScreen under a test session whose app version is compared with
 * ZenraraRoutes.latestVersion, using a MainLifecycleListener that counts onStop calls. When both
 * versions match the screen goes on, which the test sees as a stop. When the app is older, the
 * update button appears and its click starts a VIEW intent for the store details page of this
 * package, with no stop. waitFor polls in real time while running composition and advancing the
 * main looper, because the version answer arrives asynchronously.
 */
package com.zenrara.core.navigation.presentation.main

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.zenrara.ShopTestSession
import com.zenrara.core.session.Session.Tenant
import com.zenrara.main.MainLifecycleListener
import com.zenrara.versionChecker.VersionCheckStrings
import net.fendevik.stubs.ZenraraRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The shop's start destination: the version gate lets an up-to-date app go on and offers the store page otherwise. */
@RunWith(RobolectricTestRunner::class)
class StartScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * A positive stops count is how the test sees that the screen let the app go on.
     */
    private var stops = 0
    private val navigator = object : MainLifecycleListener {
        override fun onStart() {}
        override fun onStop() { stops++ }
    }

    /** The version answer comes from the stand-in server: waits in real time, running frames and the main looper. */
    private fun <T : Any> waitFor(read: () -> T?): T = ShopTestSession.await {
        compose.waitForIdle()
        // Each poll advances the main looper 100 ms, so posted work runs between checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        read()
    }

    @Test
    fun upToDateAppGoesOn() {
        ShopTestSession.start(Tenant.PIK, version = "2.0.0")
        // Equal versions, so no update is offered.
        ZenraraRoutes.latestVersion = "2.0.0"
        compose.setContent { StartScreen(navigator) }
        waitFor { stops.takeIf { it > 0 } }
    }

    @Test
    fun outdatedAppOffersTheStorePage() {
        ShopTestSession.start(Tenant.PIK, version = "1.5.0")
        // 1.5.0 is lower than 2.0.0, so the update sheet is expected.
        ZenraraRoutes.latestVersion = "2.0.0"
        compose.setContent { StartScreen(navigator) }
        val update = ApplicationProvider.getApplicationContext<android.content.Context>()
            .getString(VersionCheckStrings.update_bottom_sheet_update_button_text)
        // fetchSemanticsNodes returns an empty list instead of throwing while the button is
        // absent, which lets the wait keep polling.
        waitFor { compose.onAllNodes(hasText(update)).fetchSemanticsNodes().takeIf { it.isNotEmpty() } }
        compose.onNodeWithText(update).performClick()
        val shadow = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // peekNextStartedActivity returns null until an activity has been started, so waitFor
        // keeps polling until then.
        val store = waitFor { shadow.peekNextStartedActivity() }
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The intent's data must end with details?id= followed by the app's own package name.
        assertTrue(store.data.toString().endsWith("details?id=" + ApplicationProvider.getApplicationContext<android.content.Context>().packageName))
        // No stop was recorded, so the app did not go on while outdated.
        assertEquals(0, stops)
    }
}
