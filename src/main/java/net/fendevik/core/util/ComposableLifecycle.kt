package net.fendevik.core.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Composable
fun ComposableLifecycle(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit
) {
    // Keyed on lifecycleOwner, so a new owner disposes the old observer before registering on the
    // new one.
    DisposableEffect(lifecycleOwner) {
        // Create an observer that forwards lifecycle events to onEvent
        val observer = LifecycleEventObserver { source, event ->
            onEvent(source, event)
        }

        // The Lifecycle library replays events up to the current state to a newly added observer,
        // so onEvent also sees past events.
        lifecycleOwner.lifecycle.addObserver(observer)

        // When the effect leaves the Composition, remove the observer
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
