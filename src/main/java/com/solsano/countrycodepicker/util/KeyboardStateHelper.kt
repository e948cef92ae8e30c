/*
 * Reports whether the soft keyboard is open by recomputing a Compose state on every global layout
 * pass. The listener is added in a DisposableEffect keyed on the current view, and
 * ListenerDisposer removes it when the effect ends or the view changes.
 */
package com.solsano.countrycodepicker.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
internal fun rememberKeyboardState(): State<Keyboard> {
    // Starts Closed until the first layout pass runs, and remember keeps one state across
    // recompositions.
    val keyboardState = remember { mutableStateOf(Keyboard.Closed) }
    val view = LocalView.current
    DisposableEffect(view) {
        registerLayoutListener(
            view,
            keyboardState,
            this,
        )
    }
    return keyboardState
}

private fun registerLayoutListener(
    view: View,
    keyboardState: MutableState<Keyboard>,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        updateKeyboardState(view, keyboardState)
    }
    view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    return ListenerDisposer(view, listener)
}

private fun updateKeyboardState(
    view: View,
    keyboardState: MutableState<Keyboard>,
) {
    val rect = Rect()
    view.getWindowVisibleDisplayFrame(rect)
    val screenHeight = view.rootView.height
    // This is the part of the root view below the visible frame. For a 2000 px root whose frame
    // ends at 1200, it is 800, which is above 300, so the state is Opened.
    val keypadHeight = screenHeight - rect.bottom
    // The keyboard counts as open once it hides more than 15% of the root view.
    keyboardState.value = if (keypadHeight > screenHeight * 0.15) {
        Keyboard.Opened
    } else {
        Keyboard.Closed
    }
}
