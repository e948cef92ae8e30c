/*
 * Supplies shared Compose modifier helpers. One clears focus when the soft keyboard closes after
 * it opened during the current focus. Another applies an optional shadow, an optional border, a
 * background and a clip in a fixed order.
 */
package com.fendevik.evolv.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalFocusManager
import com.fendevik.evolv.foundation.theme.EvolvTheme

@OptIn(ExperimentalLayoutApi::class)
fun Modifier.clearFocusOnKeyboardDismiss(): Modifier = composed {
  var isFocused by remember { mutableStateOf(false) }
  // Stops a field that gains focus before the keyboard opens from losing it at once, since the IME
  // starts out hidden.
  var keyboardAppearedSinceLastFocused by remember { mutableStateOf(false) }
  if (isFocused) {
    val imeIsVisible = WindowInsets.isImeVisible
    val focusManager = LocalFocusManager.current
    // Restarts on each IME visibility change. A hidden keyboard clears focus only if it was shown
    // during this focus.
    LaunchedEffect(imeIsVisible) {
      if (imeIsVisible) {
        keyboardAppearedSinceLastFocused = true
      } else if (keyboardAppearedSinceLastFocused) {
        focusManager.clearFocus()
      }
    }
  }
  onFocusChanged {
    if (isFocused != it.isFocused) {
      isFocused = it.isFocused
      if (isFocused) {
        // A new focus must see the keyboard open again before a dismissal can clear it.
        keyboardAppearedSinceLastFocused = false
      }
    }
  }
}

fun Modifier.withSurface(
  shape: Shape,
  color: Color,
  border: BorderStroke?,
  elevation: Float,
): Modifier {
  // The shadow layer comes first and is unclipped so it can draw outside the shape. The clip comes
  // last so children are cut to the shape.
  return this.then(
    if (elevation > 0f) {
      Modifier.graphicsLayer(
        shadowElevation = elevation,
        shape = shape,
        clip = false,
      )
    } else {
      // The bare Modifier adds nothing, so zero or negative elevation gives no shadow.
      Modifier
    }
  )
    .then(
      if (border != null) {
        Modifier.border(border = border, shape = shape);
      } else {
        Modifier
      }
    )
    .background(color, shape)
    .clip(shape)
}

/** The text cursor of the design system's fields, drawn in the primary content color. */
@Composable
fun cursorBrush(): Brush = SolidColor(EvolvTheme.colors.content.primary.color)
