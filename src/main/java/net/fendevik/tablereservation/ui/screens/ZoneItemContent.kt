/*
 * Renders one time slot of a table as a lazy list entry. It formats the time string at the index
 * with the hh:mm a pattern, decides whether that time is the selected slot, and draws it through
 * dateTimeElement with a remembered ZoneSlotClickAction. selectedSlot and table are fixed per
 * instance, so showing a changed selection needs a new ZoneItemContent.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.pridarex.kmmcommons.utils.DateFormatter
import net.fendevik.tablereservation.domain.model.Table2

class ZoneItemContent(
    private val items: List<String>,
    private val formatter: DateFormatter,
    private val selectedSlot: RestaurantSlot?,
    private val table: Table2,
    private val onSlotClick: (RestaurantSlot?) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {


    override fun invoke(
        scoopedNum: LazyItemScope, index: Int, composer: Composer, changedNum: Int
    ) = drawZoneItem(scoopedNum, index, composer, changedNum)

    private fun drawZoneItem(
        scoopedNum: LazyItemScope, index: Int, composer: Composer, changedNum: Int
    ) {
        var dirty = changedNum
        if (dirty and 6 == 0) {
            dirty = dirty or if (composer.changed(scoopedNum)) 4 else 2
        }
        if (dirty and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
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
            composer.startReplaceGroup(246964940)
            // A null result from formatDate shows as empty text.
            val slotText = formatter.formatDate(item, "hh:mm a") ?: ""

            // check current slot time is selected
            val isSelected = selectedSlot?.slot.equals(item) == true && (selectedSlot?.guestCount == table.capacity)

            // the click action is remembered until one of its inputs changes
            composer.startReplaceGroup(146525701)
            // isSelected is an input because the action captures it, and a stale action would
            // toggle the wrong way. For example, a selected slot with the same time and guest
            // count 4 on a table of capacity 4 gives true, so a click clears the selection. On a
            // table of capacity 2 the same slot gives false, so a click selects it.
            val changed = composer.changed(isSelected) or composer.changed(onSlotClick) or
                    composer.changed(item) or composer.changedInstance(table)
            var slotClick = composer.rememberedValue()
            if (changed || slotClick === Composer.Empty) {
                slotClick = ZoneSlotClickAction(isSelected, onSlotClick, item, table)
                composer.updateRememberedValue(slotClick)
            }
            val onClick = slotClick as () -> Unit
            composer.endReplaceGroup()

            //slots content
            dateTimeElement(slotText, isSelected, modifier = Modifier.clickable(onClick = onClick), composer = composer, 0, 0)
            composer.endReplaceGroup()


            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

    }

}
