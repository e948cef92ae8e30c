/*
 * Shows a Huawei map in Compose with up to three markers (customer, restaurant and driver) and
 * keeps a camera position state in step with the map. The map view is hosted through AndroidView,
 * whose factory asks for the HuaweiMap asynchronously and hands it to setupMap. setupMap stores
 * the map in shared state, registers it with the camera state and wires the camera listeners. On
 * each update pass, every non-null location replaces its marker only when the marker's position
 * differs from the requested coordinates.
 */
package net.fendevik.trackdriver.v2.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.BitmapDescriptor
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.huaweimaps.compose.CameraPositionState
import net.fendevik.huaweimaps.compose.rememberHuaweiCameraPositionState
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.huaweimaps.compose.rememberMapViewWithLifecycle

@Composable
fun TrackingHuaweiMap(
    customerLocation: BaseLatLng? = null,
    restaurantLocation: BaseLatLng? = null,
    driverLocation: BaseLatLng? = null
) {
    // Keyed on customerLocation, so this is rebuilt whenever customerLocation changes.
    val currentLocation: MutableState<LatLng?> = remember(customerLocation) {
        // When customerLocation is null the state holds null, and the customer marker branch in
        // update is skipped as well.
        if (customerLocation != null)
            mutableStateOf(
                LatLng(
                    customerLocation.latitude,
                    customerLocation.longitude
                )
            )
        else
            mutableStateOf(null)
    }
    // The camera starts on the customer, when known, at zoom 15.
    val cameraPosition: CameraPositionState = rememberHuaweiCameraPositionState {
        currentLocation.value?.let { location -> it.position = CameraPosition.fromLatLngZoom(location, 15f) }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        val mapView = rememberMapViewWithLifecycle()
        val coroutine = rememberCoroutineScope()
        // Stays null until setupMap runs from the getMapAsync callback, so updates before that
        // pass a null map to updateMarker.
        val huaweiMap: MutableState<HuaweiMap?> = remember { mutableStateOf(null) }
        // Each marker state holds the marker currently drawn for one location, so it can be
        // removed before a replacement is added.
        val currentLocationMarker: MutableState<Marker?> = remember { mutableStateOf(null) }
        val restaurantLocationMarker: MutableState<Marker?> = remember { mutableStateOf(null) }
        val driverLocationMarker: MutableState<Marker?> = remember { mutableStateOf(null) }

        AndroidView(
            factory = {
                coroutine.launch {
                    // setupMap runs only when the map is ready, which can be after the first
                    // update pass has already run.
                    mapView.getMapAsync { map ->
                        setupMap(
                            huaweiMap,
                            cameraPosition,
                            map
                        )
                    }
                }
                mapView
            },
            update = { _map ->
                customerLocation?.let {
                    // A missing marker gives a null position, which differs from any non-null
                    // location, so the first pass creates the marker; a marker already at, say,
                    // (10.0, 20.0) with the same target is left alone.
                    if (
                        currentLocationMarker.value?.position != currentLocation.value
                    ) {
                        val uriDescriptor: BitmapDescriptor = BitmapDescriptorFactory.fromResource(
                            R.drawable.ic_track_customer_location
                        )
                        updateMarker(
                            state = currentLocationMarker,
                            map = huaweiMap.value,
                            descriptor = uriDescriptor,
                            location = currentLocation.value
                        )
                    }
                }
                restaurantLocation?.let {
                    // Same check as for the customer, but against a LatLng built from the
                    // restaurant's coordinates.
                    if (restaurantLocationMarker.value?.position != LatLng(
                            restaurantLocation.latitude,
                            restaurantLocation.longitude,
                        )
                    ) {
                        val drawableDescriptor: BitmapDescriptor =
                            BitmapDescriptorFactory.fromResource(
                                R.drawable.ic_restaurant_location_vectorv2
                            )
                        updateMarker(
                            state = restaurantLocationMarker,
                            map = huaweiMap.value,
                            descriptor = drawableDescriptor,
                            location = LatLng(
                                restaurantLocation.latitude,
                                restaurantLocation.longitude,
                            )
                        )
                    }
                }
                driverLocation?.let {
                    // Same check against the driver's coordinates, which is the marker most likely
                    // to be replaced on repeated updates.
                    if (
                        driverLocationMarker.value?.position != LatLng(
                            driverLocation.latitude,
                            driverLocation.longitude,
                        )
                    ) {
                        val driverDescriptor: BitmapDescriptor = BitmapDescriptorFactory.fromResource(
                            R.drawable.ic_track_driver_location
                        )
                        updateMarker(
                            state = driverLocationMarker,
                            map = huaweiMap.value,
                            descriptor = driverDescriptor,
                            location = LatLng(
                                driverLocation.latitude,
                                driverLocation.longitude,
                            )
                        )
                    }
                }
            }
        )
    }
}

/**
 * Storing the map first lets the update block place markers. The camera state is then attached,
 * and the my-location and zoom controls are turned on.
 */
private fun setupMap(
    huaweiMap: MutableState<HuaweiMap?>,
    cameraPosition: CameraPositionState,
    map: HuaweiMap
) {
    huaweiMap.value = map
    cameraPosition.setMap(map)
    map.uiSettings.isMyLocationButtonEnabled = true
    map.uiSettings.isZoomControlsEnabled = true
    map.isMyLocationEnabled = true
    // Together these listeners keep isMoving and the stored position in step with the map: start
    // sets the flag, each move copies the position, and idle or cancel clear the flag.
    map.setOnCameraIdleListener { onCameraIdle(cameraPosition, map) }
    map.setOnCameraMoveCanceledListener { onCameraMoveCanceled(cameraPosition) }
    map.setOnCameraMoveStartedListener { onCameraMoveStarted(cameraPosition, it) }
    map.setOnCameraMoveListener { syncCameraPosition(cameraPosition, map) }
}

private fun onCameraIdle(
    cameraPosition: CameraPositionState,
    map: HuaweiMap,
) {
    cameraPosition.isMoving = false
    // Records the final resting position once movement ends, after intermediate positions from the
    // move listener.
    cameraPosition.updatePosition(map.cameraPosition)
}

private fun onCameraMoveCanceled(cameraPosition: CameraPositionState) {
    cameraPosition.isMoving = false
}

/**
 * The move-start reason code in `it` is not used; any start sets the flag.
 */
private fun onCameraMoveStarted(cameraPosition: CameraPositionState, it: Int) {
    cameraPosition.isMoving = true
}

private fun syncCameraPosition(
    cameraPosition: CameraPositionState,
    map: HuaweiMap
) {
    cameraPosition.updatePosition(map.cameraPosition)
}

// Replaces the marker held in the state with a new one at the given location.
private fun updateMarker(
    state: MutableState<Marker?>,
    map: HuaweiMap?,
    descriptor: BitmapDescriptor?,
    location: LatLng?
) {
    // The old marker is removed first, so each state has at most one marker on the map.
    if (state.value != null) state.value?.remove()
    val marker =
        MarkerOptions()
            .icon(descriptor)
            .position(location)
    // With a null map, addMarker is not called and the state becomes null, so the next update with
    // a location counts as changed and tries again.
    state.value = map?.addMarker(marker)
}
