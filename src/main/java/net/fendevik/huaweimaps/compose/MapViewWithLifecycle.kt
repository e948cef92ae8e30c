/*
 * Creates one MapView for the composition and forwards each event of the current lifecycle owner
 * to the matching MapView call, so the map is created, started, paused and destroyed along with
 * the screen.
 */
package net.fendevik.huaweimaps.compose

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.huawei.hms.maps.MapView

/**
 * A Huawei MapView kept for the composition, whose own lifecycle follows the screen's.
 */
@Composable
fun rememberMapViewWithLifecycle(): MapView {
    val context = LocalContext.current
    // remember keeps the same MapView across recompositions; a new one is made only when this
    // composable enters the composition again.
    val mapView = remember { MapView(context) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle, mapView) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // onCreate gets a new empty Bundle, so no earlier map state is restored.
                Lifecycle.Event.ON_CREATE -> mapView.onCreate(Bundle())
                Lifecycle.Event.ON_START -> mapView.onStart()
                Lifecycle.Event.ON_RESUME -> mapView.onResume()
                Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                Lifecycle.Event.ON_STOP -> mapView.onStop()
                Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
                else -> Unit
            }
        }
        // Adding an observer replays the events up to the current state, so a MapView added after
        // ON_RESUME still gets onCreate, onStart and onResume in order.
        lifecycle.addObserver(observer)
        // Removing the observer on dispose, or when the key changes, stops the MapView from
        // following a lifecycle it no longer belongs to.
        onDispose { lifecycle.removeObserver(observer) }
    }
    return mapView
}
