/*
 * Renders one editable MissingItem row for a combo ordered twice and clicks its plus control two
 * times. Each count sent to onCountChange is recorded, so the test can check what was reported.
 */
package net.fendevik.orderdetail.presentation.components

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import net.fendevik.orderdetail.domain.model.ComboItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The missing-count selector never counts more missing than were ordered. */
@RunWith(RobolectricTestRunner::class)
class MissingItemTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun plusStopsAtTheOrderedQuantity() {
        // The 2 is the ordered quantity that the plus control has to stop at.
        val combo = ComboItem("line-1", "c1", "Burger combo", 2, 30.0, emptyList(), "", 1, "", "")
        val reported = mutableListOf<Int>()
        compose.setContent {
            MissingItem(item = combo, price = "30", isViewing = false, canEdit = { true }, onCountChange = { reported += it })
        }
        // Clickable nodes in order: minus, plus, the checkbox.
        val plus = compose.onAllNodes(hasClickAction())[1]
        plus.performClick()
        plus.performClick()
        compose.waitForIdle()
        // Both clicks report 2. The second press stays at the cap instead of reporting 3.
        assertEquals(listOf(2, 2), reported)
    }
}
