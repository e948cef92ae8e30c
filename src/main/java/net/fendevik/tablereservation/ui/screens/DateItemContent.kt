/*
 * Renders one entry of a lazy list of dates: it looks up the DateItem at the index, marks it
 * selected when its text matches the text read from selectedDate, and draws it through
 * dateTimeElement with a click handler. The handler is a DateSelectAction kept in the composer's
 * remembered slot, so recompositions reuse it until the item or view model instance changes.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import net.fendevik.tablereservation.presentation.CheckRestaurantAvailabilityViewModel

class DateItemContent(
    private val items: List<DateItem>,
    private val viewModel: CheckRestaurantAvailabilityViewModel,
    private val selectedDate: MutableState<String>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {


    override operator fun invoke(
        scoopedNum: LazyItemScope, index: Int, composer: Composer, changedNum: Int
    ) = drawDateItem(scoopedNum, index, composer, changedNum)

    private fun drawDateItem(
        scoopedNum: LazyItemScope, index: Int, composer: Composer, changedNum: Int
    ) {
        // Bit 2 or 4 records whether the scope changed, and bit 16 or 32 whether the index
        // changed; each is filled in only when the caller left those bits at zero.
        var dirty = changedNum
        if (dirty and 6 == 0) {
            dirty = dirty or if (composer.changed(scoopedNum)) 4 else 2
        }
        if (dirty and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Skips only when bits 2, 16 and 128 are set and bit 1 is clear. For example, dirty 146
        // while skipping reuses the old output, but 18 draws again.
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
            // The index must be within items, or get throws.
            val item = items.get(index)
            composer.startReplaceGroup(-2056368353)
            val isSelected = getDateText(selectedDate) == item.text

            // the click action is remembered until the item or the view model changes
            composer.startReplaceGroup(-1036160319)
            val changed = composer.changed(item) or composer.changedInstance(viewModel)
            var dateClick = composer.rememberedValue()
            // Composer.Empty means nothing was stored yet, so the first composition also builds
            // the action.
            if (changed || dateClick === Composer.Empty) {
                dateClick = DateSelectAction(item, viewModel, selectedDate)
                composer.updateRememberedValue(dateClick)
            }
            val onClick = dateClick as () -> Unit
            composer.endReplaceGroup()

            dateTimeElement(item.text, isSelected, modifier = Modifier
                .clickable(onClick = onClick), composer, 0, 0)
            composer.endReplaceGroup()

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
