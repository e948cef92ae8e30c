/*
 * Shows a small round red button near the bottom centre that fades in while a lazy list is
 * scrolled toward its start, and jumps the list back to its first item when tapped. Visibility
 * comes from isScrollingUp, which compares the list's first visible index and offset with the
 * values it read last time. The jump runs on a coroutine scope tied to this composable.
 */
package net.fendevik.restaurants.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors

/**
 * Displays a scroll-to-top view when the user scrolls up a [LazyList].
 *
 * @param lazyListState The current state of the [LazyList].
 */
@Composable
internal fun ScrollToTopView(lazyListState: LazyListState) {
    // Re-read on every recomposition, so the button appears or hides as the scroll direction
    // changes.
    val isScrolling = lazyListState.isScrollingUp()
    val scope = rememberCoroutineScope()
    AnimatedVisibility(
        visible = isScrolling,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Remembered so the same interaction source, and any ripple in progress, survives
            // recomposition.
            val interactionSource = remember { MutableInteractionSource() }
            // The click calls scrollToItem(0), which jumps to the first item with no animation.
            Surface(
                modifier = Modifier
                    .padding(bottom = 80.dp)
                    .align(alignment = Alignment.BottomCenter)
                    .clip(CircleShape)
                    .size(30.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(bounded = false, radius = 25.dp),
                        onClick = { scope.launch(Dispatchers.Main) { lazyListState.scrollToItem(0) } }
                    ),
                color = ThemeColors.red,
                content = {
                    Image(
                        painter = painterResource(DrawableIds.scrollToTopIcon),
                        contentDescription = "",
                        modifier = Modifier
                            .size(20.dp)
                            .align(Alignment.Center)
                    )
                }
            )
        }
    }
}

/**
 * Returns whether the list is being scrolled towards its start. Unless [forAllItems] is set,
 * this is only true once the first visible item index is past 10.
 */
@Composable
fun LazyListState.isScrollingUp(forAllItems: Boolean = false): Boolean {
    // The last seen index and offset, keyed to this state so a different LazyListState starts from
    // its own position.
    var prevIndex by remember(this) { mutableStateOf(firstVisibleItemIndex) }
    var prevOffset by remember(this) { mutableStateOf(firstVisibleItemScrollOffset) }
    // derivedStateOf re-runs only when the scroll values it reads change, and forAllItems is
    // captured when this block is first remembered.
    return remember(this) {
        derivedStateOf {
            if (forAllItems) {
                if (prevIndex != firstVisibleItemIndex) {
                    // When the index changes, only the index is compared. For example, going from
                    // 15 to 12 gives true.
                    prevIndex > firstVisibleItemIndex
                } else {
                    // Within the same item, an offset that shrinks or stays the same counts as
                    // scrolling up. For example, going from 40 to 25 gives true.
                    prevOffset >= firstVisibleItemScrollOffset
                }.also {
                    // The values are saved only after the comparison, so the next evaluation
                    // compares against this one.
                    prevIndex = firstVisibleItemIndex
                    prevOffset = firstVisibleItemScrollOffset
                }
            } else {
                if (prevIndex != firstVisibleItemIndex) {
                    // Moving from 12 to 11 gives true, but moving from 11 to 10 gives false
                    // because 10 is not past 10.
                    prevIndex > firstVisibleItemIndex && firstVisibleItemIndex > 10
                } else {
                    // The same threshold applies when only the offset changes, so small offset
                    // moves near the top keep the button hidden.
                    prevOffset >= firstVisibleItemScrollOffset && firstVisibleItemIndex > 10
                }.also {
                    prevIndex = firstVisibleItemIndex
                    prevOffset = firstVisibleItemScrollOffset
                }
            }
        }
    }.value
}
