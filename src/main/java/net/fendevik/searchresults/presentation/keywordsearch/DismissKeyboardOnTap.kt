/*
 * Watches pointer events in the Initial pass, before child handlers see them, and hides the
 * software keyboard when the first pointer lifts, even if a child consumed it.
 */
package net.fendevik.searchresults.presentation.keywordsearch

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.platform.SoftwareKeyboardController

internal suspend fun AwaitPointerEventScope.dismissKeyboardOnTap(
    keyboardController: SoftwareKeyboardController?
) {
    // Never exits by itself; it ends only when the pointer-input coroutine is cancelled.
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        val change = event.changes.firstOrNull()
        if (change != null && change.changedToUpIgnoreConsumed()) {
            keyboardController?.hide()
        }
    }
}
