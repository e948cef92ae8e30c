/*
 * Renders AddSendCreditBottomSheet already expanded with a balance of "120.50 SAR", checks that
 * the text is on screen, and checks that tapping "Add credit" invokes onAddCredit alone. Both
 * callbacks append to one taps list, so a single assertion shows which callback ran and how often.
 */
package net.fendevik.sidemenu.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import net.fendevik.sidemenu.presentation.components.AddSendCreditBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The side menu's wallet sheet: it shows the balance and hands the add-credit tap back. */
@RunWith(RobolectricTestRunner::class)
class AddSendCreditBottomSheetTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * The opt-in is needed for rememberModalBottomSheetState and ModalBottomSheetValue.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun theOpenSheetShowsTheBalanceAndReportsAddCredit() {
        val taps = mutableListOf<String>()
        compose.setContent {
            // The sheet starts Expanded, so its content is composed and visible without an opening
            // animation.
            AddSendCreditBottomSheet(
                rememberModalBottomSheetState(ModalBottomSheetValue.Expanded),
                "120.50 SAR" to null,
                onAddCredit = { taps += "add" },
                onSendCredit = { taps += "send" },
            )
        }

        compose.onNodeWithText("120.50 SAR").assertExists()
        compose.onNodeWithText("Add credit").performClick()
        // Lets the click and any recomposition settle before taps is read.
        compose.waitForIdle()

        // Exactly one "add" and no "send" entry.
        assertEquals(listOf("add"), taps)
    }
}
