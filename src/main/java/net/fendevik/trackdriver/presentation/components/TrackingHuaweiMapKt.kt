/*
 * Shows a Huawei map inside Compose and pins origin, waypoint and destination markers on it. The
 * composable keeps the map, a saved camera state and one marker slot per point in remembered
 * state. AndroidView's factory passes the lifecycle-bound MapView to setupMapView, which fetches
 * the map asynchronously and connects it to the camera state through setupMap. On each update
 * pass, updateMarkers compares each given point with its stored marker and calls replaceMarker
 * only when they differ. Until the map arrives, mapState is null, so a requested marker is not
 * drawn and its slot stays null; a later update pass tries again.
 */
package net.fendevik.trackdriver.presentation.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.model.BitmapDescriptor
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.DrawableIds
import net.fendevik.huaweimaps.compose.CameraPositionState
import net.fendevik.huaweimaps.compose.rememberMapViewWithLifecycle
import net.fendevik.huaweimaps.data.BaseLatLng

@Composable
fun TrackingHuaweiMap(
    origin: BaseLatLng? = null,
    waypoint: BaseLatLng? = null,
    destination: BaseLatLng? = null,
) {
    // Captured once from the first origin; drives the initial camera
    val location = remember { mutableStateOf(origin?.let { LatLng(it.latitude, it.longitude) }) }

    // rememberSaveable with CameraPositionState.Saver keeps the camera through recreation, and the
    // init block runs only when nothing was restored.
    val state: CameraPositionState = rememberSaveable(saver = CameraPositionState.Saver,
        init = {
            CameraPositionState().apply {
                // Opens on the first origin, when known, at zoom level 15.
                location.value?.let { position = CameraPosition.fromLatLngZoom(it, 15f) }
            }
        }
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // These values are remembered across recompositions. Each marker slot holds the marker now
        // on the map for its point, so the marker can be removed before a new one is added.
        val view: MapView = rememberMapViewWithLifecycle()
        val scope: CoroutineScope = rememberCoroutineScope()
        val mapState = remember { mutableStateOf<HuaweiMap?>(null) }
        val originMarker = remember { mutableStateOf<Marker?>(null) }
        val waypointMarker = remember { mutableStateOf<Marker?>(null) }
        val destinationMarker = remember { mutableStateOf<Marker?>(null) }
        // factory runs once, when the view is created. update runs after that and again on
        // recomposition, which is how new origin, waypoint or destination values reach the map.
        AndroidView(factory = {
            setupMapView(
                view = view,
                scope = scope,
                mapState = mapState,
                state = state,
                context = it
            )
        },
            update = {
                updateMarkers(
                    origin = origin,
                    originMarker = originMarker,
                    mapState = mapState,
                    waypoint = waypoint,
                    waypointMarker = waypointMarker,
                    destination = destination,
                    destinationMarker = destinationMarker,
                    location = location,
                    it = it
                )
            }
        )
    }
}

private fun updateMarkers(
    origin: BaseLatLng?,
    originMarker: MutableState<Marker?>,
    mapState: MutableState<HuaweiMap?>,
    waypoint: BaseLatLng?,
    waypointMarker: MutableState<Marker?>,
    destination: BaseLatLng?,
    destinationMarker: MutableState<Marker?>,
    location: MutableState<LatLng?>,
    it: MapView
) = Unit.apply {

    // A null point leaves its existing marker in place, because nothing removes it. For example,
    // an origin at (10.0, 20.0) whose marker already sits there is skipped. Moving it to (10.0,
    // 20.5) removes the old marker and adds a new one.
    origin?.let {
        // The origin marker follows the current origin.
        if (originMarker.value?.position != LatLng(it.latitude, it.longitude))
            replaceMarker(
                markerState = originMarker,
                map = mapState.value,
                descriptor = BitmapDescriptorFactory.fromResource(DrawableIds.originPin),
                latLng = LatLng(it.latitude, it.longitude)
            )
    }
    // Uses the same compare-then-replace rule as the origin, with the waypoint pin.
    waypoint?.let {
        if (waypointMarker.value?.position != LatLng(it.latitude, it.longitude))
            replaceMarker(
                markerState = waypointMarker,
                map = mapState.value,
                descriptor = BitmapDescriptorFactory.fromResource(DrawableIds.waypointPin),
                latLng = LatLng(it.latitude, it.longitude)
            )
    }
    // Uses the same compare-then-replace rule again, with the destination pin.
    destination?.let {
        if (destinationMarker.value?.position != LatLng(it.latitude, it.longitude))
            replaceMarker(
                markerState = destinationMarker,
                map = mapState.value,
                descriptor = BitmapDescriptorFactory.fromResource(DrawableIds.destinationPin),
                latLng = LatLng(it.latitude, it.longitude)
            )
    }
}

private fun setupMapView(
    view: MapView,
    scope: CoroutineScope,
    mapState: MutableState<HuaweiMap?>,
    state: CameraPositionState,
    context: Context
): MapView {
    // getMapAsync delivers the map later through its callback, so the view is returned at once and
    // the map is not yet usable at that point.
    scope.launch {
        view.getMapAsync { map ->

            setupMap(mapState, state, map)

        }
    }
    return view
}

private fun setupMap(
    mapState: MutableState<HuaweiMap?>,
    state: CameraPositionState,
    map: HuaweiMap
) {
    // mapState is set first so that later updateMarkers passes have a map to add markers to.
    mapState.value = map
    state.setMap(map)
    map.uiSettings.isMyLocationButtonEnabled = true
    map.uiSettings.isZoomControlsEnabled = true
    // A failure while enabling the my-location layer is only printed, so the camera listeners
    // below are still installed.
    try {
        map.isMyLocationEnabled = true
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // These listeners keep state in step with the camera. Move-started sets isMoving to true, idle
    // or cancel sets it to false, and both move and idle copy the current camera position.
    map.setOnCameraIdleListener {
        state.isMoving = false
        state.rawPosition = map.cameraPosition
    }
    map.setOnCameraMoveCanceledListener {
        state.isMoving = false
    }
    map.setOnCameraMoveStartedListener { reason: Int ->
        state.isMoving = true
    }
    map.setOnCameraMoveListener {
        state.rawPosition = map.cameraPosition
    }
}


/**
 * Removing before adding keeps at most one marker per slot. When map is null, the slot ends up
 * null, so the next comparison differs and the marker is retried.
 */
private fun replaceMarker(
    markerState: MutableState<Marker?>,
    map: HuaweiMap?,
    descriptor: BitmapDescriptor,
    latLng: LatLng?
) {
    if (markerState.value != null)
        markerState.value?.remove()
    markerState.value =
        map?.addMarker(
            MarkerOptions()
                .icon(descriptor)
                .position(latLng)
        )
}
