/*
 * Draws an empty, full-screen box tinted black at 10% opacity and reports touches on it through
 * onDragEvent. The callback is driven by a pointer loop that never exits by itself and ends only
 * when the modifier's coroutine is cancelled, for example when the box leaves composition.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput

@Composable
fun FullScreenShadowing(
    onDragEvent: () -> Unit
) {
    val lazyListState = rememberLazyListState()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(0.1f))
            .pointerInput(lazyListState.isScrollInProgress) {
                // The key passed to pointerInput restarts this block whenever isScrollInProgress
                // changes.
                awaitPointerEventScope {
                    // Watch touches before children get them, without consuming them
                    while (true) {
                        val event = awaitPointerEvent(pass = PointerEventPass.Initial)
                        // This fires for every event whose first change is still pressed, so one
                        // finger held and moved calls onDragEvent many times.
                        if (event.changes.firstOrNull()!!.pressed) {
                            onDragEvent()
                        }
                    }
                }
            }
    ) {

    }
}
