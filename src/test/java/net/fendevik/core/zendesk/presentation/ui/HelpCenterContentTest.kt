/*
 * Runs HelpCenterContent in a Compose rule against the Zendesk Koin modules, with a saved JWT and
 * an initialized ZendeskManager. The content lambda receives openChat and wires it to a "Help
 * center" text. Clicking that text drives the token request, the Zendesk login and the chat
 * display. The test passes when messaging reports a place the chat was shown in and the logged-in
 * JWT starts with "zd-".
 */
package net.fendevik.core.zendesk.presentation.ui

import android.app.Application
import android.os.Looper
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.zendesk.common.di.ZendeskDiModules
import net.fendevik.core.zendesk.common.manager.ZendeskManager
import net.fendevik.stubs.BackendStub
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zendesk.android.Zendesk

/** The side menu's help-center entry: a tap logs the signed-in customer into the chat and opens it. */
@RunWith(RobolectricTestRunner::class)
class HelpCenterContentTest {

    @get:Rule
    val compose = createComposeRule()

    @Before
    fun setUp() {
        // Koin is stopped before BackendStub starts and the Zendesk modules load, because
        // startKoin fails while a Koin app is already running.
        stopKoin()
        BackendStub.start()
        BackendStub.reset()
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(ZendeskDiModules.modules)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun tappingHelpOpensTheChatOfTheSignedInCustomer() {
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<UserSource>().saveJwtToken(JwtTokenData("jwt-9", 3600, "Bearer", 0, null))
        }
        // initialize runs after the token is saved and before the content is set, the same order
        // as in the view model test.
        koin.get<ZendeskManager>().initialize()

        compose.setContent {
            HelpCenterContent { openChat -> Text("Help center", Modifier.clickable(onClick = openChat)) }
        }
        compose.onNodeWithText("Help center").performClick()
        // The token call answers on the main looper; the screen then opens the chat.
        val end = System.currentTimeMillis() + 10_000
        // Each pass idles the main looper, sleeps 20 ms and lets Compose settle. The assertion
        // inside fails the test after 10 s instead of looping forever.
        while (Zendesk.instance.messaging.shownIn.isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            compose.waitForIdle()
        }

        assertTrue(Zendesk.instance.loggedInJwt!!.startsWith("zd-"))
    }
}
