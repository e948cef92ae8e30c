/*
 * Slot callback: stores the slot, null included, in selectedSlot via updateSelectedDate, then
 * passes the same value to handler.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.runtime.MutableState

internal class SlotSelectHandler(
    private val handler: ((RestaurantSlot?)->Unit),
    private val selectedSlot: MutableState<RestaurantSlot?>,) : (RestaurantSlot?)->Unit {
    override fun invoke(slot: RestaurantSlot?) {
       //update slot
        updateSelectedDate(selectedSlot,slot)
        handler(slot)
    }
}
