package net.fendevik.core.flagvent

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import net.fendevik.core.flagvent.presentation.ui.featureFlags.FeatureFlagRoute
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The side menu's feature-flag editor lists the stored flags, and picking a value switches a flag. */
@RunWith(RobolectricTestRunner::class)
class FeatureFlagsScreenTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun pickingAValueSwitchesTheFlag() {
        // The app (BaseApp) has started Koin with the flag modules; the screen gets its view model there.
        compose.setContent { FeatureFlagRoute(onDismissRequested = {}) }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("add-card").fetchSemanticsNodes().isNotEmpty() }
        // A flag nobody set follows the flag service, which has not answered.
        compose.onNodeWithText("add-card").assertExists()
        compose.onAllNodesWithText("Remote value format Value unset")[0].assertExists()

        compose.onNodeWithText("add-card").performClick()
        compose.onNodeWithText("Value true").performClick()
        compose.waitForIdle()

        compose.onNodeWithText("Filter all").assertExists()
    }
}
