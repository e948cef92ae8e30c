package net.fendevik.jobs

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import net.fendevik.application.StartedApp
import androidx.compose.runtime.MutableState
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.stubs.BackendStub
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.RuntimeEnvironment

/**
 * The set-up of the wallet, Prime and game job tests (each signs a user in): the stand-in started and emptied and
 * a device id before each test; the user signed out after it.
 */
abstract class SignedInJobs {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun standInAndDevice() {
        BackendStub.start()
        BackendStub.reset()
        deviceHasAnId()
    }

    @After
    fun signedOut() = signOut()
}

/** Screen helpers of the wallet and game job tests. */
internal fun ComposeTestRule.texts() =
    onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

/**
 * Waits for [check]; on a timeout, says what the screen showed and what the stand-in was asked. The main looper is
 * left to the tests (the wallet tests failed with it run here: a typed amount was lost).
 */
internal fun ComposeTestRule.await(what: String, check: () -> Boolean) =
    try { waitUntil(30_000, check) } catch (e: Throwable) {
        throw AssertionError("$what; on screen: ${texts()}; requests: ${BackendStub.requests.map { it.method + " " + it.path }}", e)
    }

/** The web view on the activity's screen (a hosted page), if one is there. */
internal fun StartedApp.webView(): WebView? = generateSequence(listOf<View>(activity.window.decorView)) { level ->
    level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }.ifEmpty { null }
}.flatten().filterIsInstance<WebView>().firstOrNull()

internal fun ComposeTestRule.shown(text: String) = onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

internal fun ComposeTestRule.awaitText(text: String) = await(text) { shown(text) }

/** Clicks [text] once it is on screen (not in a sheet still opening). */
internal fun ComposeTestRule.click(text: String) {
    await(text) { runCatching { onAllNodesWithText(text, substring = true).onFirst().assertIsDisplayed() }.isSuccess }
    onAllNodesWithText(text, substring = true).onFirst().performClick()
}

/**
 * Waits until the saved cards sheet is down: it hides only once the chosen card is saved (on disk), and a tap while
 * it is up lands on the sheet.
 */
internal fun ComposeTestRule.awaitCardsSheetClosed() =
    await("the cards sheet closed") { runCatching { onAllNodesWithText("Add new card").onFirst().assertIsDisplayed() }.isFailure }

/** The [n]th text field on screen (fields of hidden sheets are left out). */
internal fun ComposeTestRule.field(n: Int): SemanticsNodeInteraction {
    val all = onAllNodes(hasSetTextAction())
    val shown = all.fetchSemanticsNodes().indices.filter { runCatching { all[it].assertIsDisplayed() }.isSuccess }
    return all[shown[n]]
}

/** The device's id, which the app's header interceptor sends (its calls fail without one). */
internal fun deviceHasAnId() =
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")

/** The signed-in user of a test ([net.fendevik.application.StartedApp.signIn]) signed out again. */
internal fun signOut() = SessionV2().logout()
