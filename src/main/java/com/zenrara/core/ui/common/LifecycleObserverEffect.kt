/*
 * Forwards every lifecycle event of the composition's current LifecycleOwner to a callback. It
 * registers an observer on entry and unregisters it through LifecycleObserverDisposable on
 * disposal.
 */
package com.zenrara.core.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Composable
fun LifecycleDisposableEffect(
    lifecycleEventObserver: (LifecycleOwner, Lifecycle.Event) -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the owner, so when the owner changes, the old observer is removed before a new one
    // is added.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { lifecycleOwner, event ->

            lifecycleEventObserver(lifecycleOwner, event)
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
}
