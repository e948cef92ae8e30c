/*
 * Toggles a time slot: it reports null when the slot is already selected, and otherwise a new
 * RestaurantSlot built from the slot time and the table's name, capacity, id and price.
 */
package net.fendevik.tablereservation.ui.screens

import net.fendevik.tablereservation.domain.model.Table2

internal class ZoneSlotClickAction(
    private val isSelected: Boolean,
    private val handler: (RestaurantSlot?) -> Unit,
    private val slotTime: String,
    private val table: Table2,
): () -> Unit {
    override fun invoke() {
        //check slot selected
        if (isSelected){
            //set null
            handler(null)
        }else{
            // tableShape takes the first slots entry, or an empty string if there is none.
            handler(
                RestaurantSlot(
                    slot = slotTime,
                    tableName = table.name,
                    guestCount = table.capacity,
                    tableId = table.id,
                    reservationFees = table.price,
                    tableShape =  table.slots.firstOrNull() ?:""
                )
            )
        }


    }
}
