/*
 * Renders the date list and the time list side by side and clicks one label in each. It then
 * checks what each callback reported.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.text.SimpleDateFormat
import java.util.Date
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.model.ScheduleOrderDatesResponseItem
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.model.Slot
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The delivery-time sheet's pickers: a date hands over its slots, a time its epoch milliseconds. */
@RunWith(RobolectricTestRunner::class)
class DatesTimesListTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun pickingADateReportsItsSlotsAndPickingATimeItsTime() {
        // Epoch milliseconds for the first date; its two slots fall one and two hours later.
        val day = 1_767_254_400_000L
        val slots = listOf(Slot(day + 3_600_000, "09:00"), Slot(day + 7_200_000, "10:00"))
        // The second date's only slot is 25 hours after day, one hour into the next day, so its
        // slot list differs from the first date's.
        val dates = listOf(
            ScheduleOrderDatesResponseItem(day, listOf(slots)),
            ScheduleOrderDatesResponseItem(day + 86_400_000, listOf(listOf(Slot(day + 90_000_000, "09:00")))),
        )
        var pickedSlots: List<Slot>? = null
        var pickedTime: Long? = null
        compose.setContent {
            Column {
                DatesList(dates) { pickedSlots = it }
                TimesList(slots) { pickedTime = it }
            }
        }

        // The label is looked up by the text that "EEE dd" gives for day, using the JVM's default
        // locale and time zone.
        compose.onNodeWithText(SimpleDateFormat("EEE dd").format(Date(day))).performClick()
        // The node is found by formatting the slot's epoch time, not by its "10:00" text, so the
        // test depends on both using the same clock and zone.
        compose.onNodeWithText(SimpleDateFormat("hh:mm a").format(Date(day + 7_200_000))).performClick()
        compose.waitForIdle()
        // The first date holds a single list of slots, and the callback hands over that list
        // itself.
        assertEquals(slots, pickedSlots)
        assertEquals(day + 7_200_000, pickedTime)
    }
}
