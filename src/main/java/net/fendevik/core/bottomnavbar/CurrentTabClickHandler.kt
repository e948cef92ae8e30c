/*
 * Registers a suspend callback for clicks on the already selected bottom bar tab. A single
 * remembered handler reads the latest callback and enabled flag, and launches the callback in the
 * composition's coroutine scope. The handler joins the registry when the effect enters composition
 * and is removed through HandlerDisposable on disposal.
 */
package net.fendevik.core.bottomnavbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.launch

// Handles clicking on the currently selected bottom bar destination.

val ClickHandlerLocal = staticCompositionLocalOf { ClickHandlerRegistry() }

@Composable
fun CurrentTabClickHandler(
    enabled: Boolean = true,
    onTabClick: suspend () -> Unit,
) {
    val onTabClickState = rememberUpdatedState(onTabClick)
    val enabledState = rememberUpdatedState(enabled)
    val scope = rememberCoroutineScope()

    // remember keeps one instance across recompositions, so unregister can match it by reference.
    val handler =
        remember {
            ClickHandlerRegistry.ClickHandler {
                if (enabledState.value) {
                    scope.launch {
                        onTabClickState.value()
                    }
                }
            }
        }

    val handlers = ClickHandlerLocal.current
    DisposableEffect(Unit) {
        handlers.register(handler)
        HandlerDisposable(handlers, handler)
    }
}
