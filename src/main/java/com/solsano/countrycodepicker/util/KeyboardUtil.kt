/*
 * Tracks whether the soft keyboard is open for Compose. A global layout listener recomputes the
 * state on each layout pass and writes it into remembered state, which the composable returns so
 * that readers recompose when it changes.
 */
package com.solsano.countrycodepicker.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
fun keyboardAsState(): State<Keyboard> {
    val keyboardState = remember { mutableStateOf(Keyboard.Closed) }
    val view = LocalView.current

    // Keyed on the view, so a different view removes the old listener and attaches a new one.
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            updateKeyboardState(view, keyboardState)
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    return keyboardState
}

// Treats the keyboard as open when it covers more than 15% of the root view's height.
private fun updateKeyboardState(view: View, keyboardState: MutableState<Keyboard>) {
    val rect = Rect()
    view.getWindowVisibleDisplayFrame(rect)

    val height = view.rootView.height
    // For example, a root height of 2000 with a visible bottom of 1400 gives 600, which exceeds
    // 300, so the state becomes Opened.
    val keypadHeight = height - rect.bottom

    keyboardState.value = if (keypadHeight > height * 0.15) {
        Keyboard.Opened
    } else {
        Keyboard.Closed
    }
}
