/*
 * Shows delivery dates as a horizontal row and time slots as a four-column grid, and each list
 * remembers which entry is selected. Each composable holds a nullable MutableState and a lambda
 * that writes to it. It passes both to a LazyListScope or LazyGridScope builder. The builder marks
 * an entry as selected when it equals the stored value, and hands DateItem or TimeItem the entry,
 * that flag and the selection lambda. Taps reach the caller as the date's first slot group or as a
 * slot's Long time.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.model.ScheduleOrderDatesResponseItem
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.model.Slot

@Composable
fun DatesList(items: List<ScheduleOrderDatesResponseItem>, onItemClick: (List<Slot>) -> Unit) {
    // remember keeps the selection across recompositions. It starts at null, so no date is
    // highlighted at first. It is not keyed on items, so it keeps its value when a new list
    // arrives.
    val selectedDate = remember {
        mutableStateOf<ScheduleOrderDatesResponseItem?>(null)
    }

    // Wraps the state write in a plain lambda so DateItem can change the selection without
    // receiving the MutableState itself.
    val onDateSelected: (ScheduleOrderDatesResponseItem) -> Unit = { date ->
        selectedDate.value = date
    }

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(start = 10.dp, end = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(
            space = 10.dp,
            alignment = Alignment.CenterHorizontally
        )
    ) {
        buildDatesRow(items, selectedDate, onDateSelected, onItemClick)
    }
}

private fun LazyListScope.buildDatesRow(
    items: List<ScheduleOrderDatesResponseItem>,
    selectedDate: MutableState<ScheduleOrderDatesResponseItem?>,
    onDateSelected: (ScheduleOrderDatesResponseItem) -> Unit,
    onItemClick: (List<Slot>) -> Unit
) {
    itemsIndexed(
        items = items,
        key = { index, item -> "$index-${item.slotDate}" }
    ) { _, item ->
        val itemSelected = item == selectedDate.value
        
        val modifier = Modifier.clickable {
            selectedDate.value = item
        }
        
        // Selecting a date reports its first group of slots
        DateItem(item, itemSelected, onDateSelected) {
            onItemClick(it.slots[0])
        }
    }
}

@Composable
fun TimesList(items: List<Slot>, onItemClick: (Long) -> Unit) {
    // Same pattern as selectedDate: remembered, starts at null, and is not reset when items
    // change.
    val selectedSlot = remember {
        mutableStateOf<Slot?>(null)
    }

    val onSlotSelected: (Slot) -> Unit = { slot ->
        selectedSlot.value = slot
    }

    // With a fixed four columns, ten slots lay out as rows of 4, 4 and 2.
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(start = 10.dp, end = 10.dp),
        verticalArrangement = Arrangement.spacedBy(space = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(
            space = 10.dp,
            alignment = Alignment.CenterHorizontally
        )
    ) {
        buildTimesGrid(items, selectedSlot, onSlotSelected, onItemClick)
    }
}

private fun LazyGridScope.buildTimesGrid(
    items: List<Slot>,
    selectedSlot: MutableState<Slot?>,
    onSlotSelected: (Slot) -> Unit,
    onItemClick: (Long) -> Unit
) {
    // No key is given, so grid items are identified by position; a reordered list reuses item
    // state by index.
    itemsIndexed(
        items = items
    ) { _, row ->
        val rowSelected = row == selectedSlot.value
        
        val modifier = Modifier.clickable {
            selectedSlot.value = row
        }
        
        TimeItem(row, rowSelected, onSlotSelected) {
            // Only the slot's time reaches the caller, not the Slot itself.
            onItemClick(it.time)
        }
    }
}
