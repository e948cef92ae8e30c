/*
 * Shows a fading go-to-top button for a lazy list while the list is moving back toward its start
 * and is past a given item index. isScrollingUp keeps the last seen first-item index and offset in
 * state remembered per LazyListState. It wraps shouldShowGoToTop in derivedStateOf, so the check
 * reruns as scrolling changes those values. Each run compares with the stored position and then
 * overwrites it, so direction is always relative to the previous run.
 */
package net.fendevik.core.ui.sharedcomponent.buttons

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import net.fendevik.core.ui.GoToTopButtonContent
import net.fendevik.core.ui.GoToTopIconContent

@Composable
fun LazyListState.GoToTopButton() {
    // Uses the defaults, so the button needs a first visible index above 10 as well as upward
    // movement.
    val showButton = isScrollingUp()
    val scope = rememberCoroutineScope()
    AnimatedVisibility(
        visible = showButton,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        GoToTopButtonContent(
            scope,
            this@GoToTopButton
        ) { with(GoToTopIconContent) { invoke() } }
    }
}

@Composable
fun LazyListState.isScrollingUp(
    threshold: Int = 10,
    scrollUpOnly: Boolean = false
): Boolean {
    // Keyed on the list state, so a different LazyListState starts over from its own current
    // position.
    val previousIndex = remember(this) { mutableIntStateOf(this.firstVisibleItemIndex) }
    val previousOffset = remember(this) { mutableIntStateOf(this.firstVisibleItemScrollOffset) }

    return remember(this) {
        derivedStateOf {
            shouldShowGoToTop(this, threshold, scrollUpOnly, previousIndex, previousOffset)
        }

    }.value
}

// Compares the current scroll position with the last seen one, then stores the current one.
internal fun shouldShowGoToTop(
    state: LazyListState,
    threshold: Int,
    scrollUpOnly: Boolean,
    previousIndex: MutableIntState,
    previousOffset: MutableIntState
): Boolean {
    val index = state.firstVisibleItemIndex
    val isBelowThreshold = index > threshold

    // A changed index alone decides direction, and offsets are compared only within the same item;
    // an unchanged offset counts as up, e.g. previous 12/40 and now 12/30 gives true.
    val isScrollingUp = if (previousIndex.intValue != state.firstVisibleItemIndex) {
        previousIndex.intValue > state.firstVisibleItemIndex
    } else {
        previousOffset.intValue >= state.firstVisibleItemScrollOffset
    }

    val result = if (scrollUpOnly) {
        isScrollingUp
    } else {
        isScrollingUp && isBelowThreshold
    }

    // Stored after the result is computed, so the next run compares against this position.
    previousIndex.intValue = state.firstVisibleItemIndex
    previousOffset.intValue = state.firstVisibleItemScrollOffset

    return result
}
