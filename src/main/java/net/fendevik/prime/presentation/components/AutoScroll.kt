/*
 * Shows a list in a grid with a fixed column count of `seed`, rotated 180 degrees, after padding
 * it to at least ten keyed entries. Without auto-scroll, composing any of the last ten cells asks
 * for the next page. With auto-scroll, a loop keeps scrolling the grid 24 pixels at a time. Each
 * time the last cell is composed, the list is rotated and the scroll position reset, so it keeps
 * cycling.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import kotlinx.coroutines.launch

@Composable
fun <T> AutoScrollingLazyRow(
    list: List<T>,
    autoScroll: Boolean,
    isLoading: Boolean,
    seed: Int,
    modifier: Modifier = Modifier,
    getNextPage: () -> Unit,
    itemContent: @Composable (T) -> Unit
) {

    val state = rememberLazyGridState()
    val scope = rememberCoroutineScope()

    // Keyed on `list`, so a new list replaces any rotated order.
    var items by remember(list) { mutableStateOf(list.fillToTen()) }

    LazyVerticalGrid(
        columns = GridCells.Fixed(seed),
        modifier = modifier.rotate(180f),
        state = state
    ) {
        itemsIndexed(
            items = items,
            key = { index, item -> "$index-${item.key}" },
            contentType = { _, _ -> null }) { index, item ->
            itemContent(item.value)
            // With 25 items, composing indices 15 to 24 calls `getNextPage`, and it can be called
            // again on recomposition.
            if (index >= items.size - 10 && !autoScroll && !isLoading) {
                getNextPage()
            }
            if (index == items.lastIndex && autoScroll) {
                val currentItems = items

                val firstVisibleItemIndex by remember {
                    derivedStateOf(FirstVisibleIndexProvider(state))
                }

                // With 10 items and first visible index 3, `list2` holds items 3 to 9 and `list1`
                // holds items 0 to 2, so item 3 becomes the new head.
                val list1 = currentItems.subList(0, firstVisibleItemIndex)
                val list2 = currentItems.subList(firstVisibleItemIndex, currentItems.size)

                // Rotate the list so the first visible item becomes the head, then jump back to it.
                LaunchedEffect(Unit) {
                    scope.launch {
                        // Subtracting 24, floored at 0, leaves room for the next 24-pixel step.
                        state.scrollToItem(0, maxOf(0, state.firstVisibleItemScrollOffset - 24))
                    }
                }

                // Writing this state during composition triggers a recomposition with the rotated
                // list.
                items = list2 + list1
            }
        }
    }

    LaunchedEffect(autoScroll) {
        if (autoScroll) launch {
            // Each call suspends until its animation ends, and the loop stops when `autoScroll`
            // changes.
            while (true) {
                state.autoScroll()
            }
        }
    }
}

suspend fun ScrollableState.autoScroll(
    animationSpec: AnimationSpec<Float> = tween(
        durationMillis = 500,
        easing = LinearEasing
    )
) {
    var previousValue = 0f
    // `PreventUserInput` blocks user drags while the step runs.
    scroll(MutatePriority.PreventUserInput) {
        animate(
            initialValue = 0f,
            targetValue = 24f,
            animationSpec = animationSpec
        ) { currentValue, _ ->
            previousValue += scrollBy(currentValue - previousValue)
        }
    }
}

/**
 * Passed to `derivedStateOf` as a plain `() -> Int`.
 */
private class FirstVisibleIndexProvider(private val state: LazyGridState) : () -> Int {
    override fun invoke() = state.firstVisibleItemIndex
}

/**
 * For [A,B,C] it returns A,B,C,A,B,C,A,B,C,A; empty lists and lists of ten or more are only
 * wrapped.
 */
private fun <T> List<T>.fillToTen(): List<KeyedValue<T>> {
    val keyedValues = this.map { KeyedValue(value = it) }
    val listToFill = ArrayList<KeyedValue<T>>(keyedValues)
    if (this.isNotEmpty() && this.size < 10) {
        var index = 0
        while (listToFill.size != 10) {
            if (index > this.size - 1) index = 0
            listToFill.add(KeyedValue(value = this[index]))
            index++
        }
    }
    return listToFill
}
