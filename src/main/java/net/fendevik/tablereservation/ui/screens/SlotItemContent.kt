/*
 * Renders one entry of a lazy list of tables: it takes the Table2 at the index, reads the current
 * slot from selectedSlot, and passes both to zoneView with a change callback. The callback is a
 * remembered SlotSelectHandler, which stores the chosen slot in selectedSlot and then forwards it
 * to handler.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import net.fendevik.tablereservation.domain.model.Table2

class SlotItemContent(
    private val items: List<Table2>,
    private val handler: (RestaurantSlot?) -> Unit,
    private val selectedSlot: MutableState<RestaurantSlot?>,) : (LazyItemScope, Int, Composer, Int) -> Unit {


    override fun invoke(
        scoopedNum: LazyItemScope, index: Int, composer: Composer, changedNum: Int
    ) = drawSlotItem(scoopedNum, index, composer, changedNum)

    private fun drawSlotItem(
        scoopedNum: LazyItemScope, index: Int, composer: Composer, changedNum: Int
    ) {
        // Bits 2 or 4 track the scope and bits 16 or 32 track the index; each is filled in only
        // when the caller left them at zero.
        var dirty = changedNum
        if (dirty and 6 == 0) {
            dirty = dirty or if (composer.changed(scoopedNum)) 4 else 2
        }
        if (dirty and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Drawing is skipped only when dirty masked with 147 equals 146 and the composer is
        // skipping. For example, 146 skips, while 18 draws.
        if (dirty and 147 == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
                )
            }
            val item = items.get(index)
            composer.startReplaceGroup(-30461238)
            val slot = getSelectedSlot(selectedSlot)

            // the slot handler is remembered until the handler changes
            composer.startReplaceGroup(1800134278)
            val changed = composer.changed(handler)
            var slotHandler = composer.rememberedValue()
            // Composer.Empty marks a slot with nothing remembered yet, so the first composition
            // always builds the handler.
            if (changed || slotHandler === Composer.Empty) {
                slotHandler = SlotSelectHandler(handler, selectedSlot)
                composer.updateRememberedValue(slotHandler)
            }
            val onSlotChange = slotHandler as (RestaurantSlot?) -> Unit
            composer.endReplaceGroup()

            //zone view for this table, given the selected slot
            zoneView(
                item,
                null,
                slot,
                onSlotChange,
                composer,
                0,
                2
            )
            // Closes the group opened before reading the slot. The inner group was closed earlier,
            // which keeps starts and ends nested.
            composer.endReplaceGroup()

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

    }

}
