/*
 * Shows a full-screen Google map with up to three optional markers, each drawn with its own
 * drawable icon. The camera is centred once on location1 at zoom 15 when its state is first
 * created; location2 and location3 only add markers and never move the camera.
 */
package net.fendevik.trackdriver.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import net.fendevik.DrawableIds
import net.fendevik.core.util.getBitmapDescriptorFromDrawable
import net.fendevik.huaweimaps.data.BaseLatLng

@Composable
fun TrackingGoogleMap(
    location1: BaseLatLng? = null,
    location2: BaseLatLng? = null,
    location3: BaseLatLng? = null
) {
    val context = LocalContext.current
    // Kept in remembered state so the same settings object survives recompositions; nothing here
    // changes it, so zoom controls stay hidden.
    val mapUiSettings = remember { mutableStateOf(MapUiSettings(zoomControlsEnabled = false)) }
    // When location1 is null the camera keeps its default position. The target is remembered
    // without keys and stays the first value.
    val cameraTarget = remember { location1?.let { mutableStateOf(LatLng(it.latitude, it.longitude)) } }
    // This initializer runs only when the camera state is first created, so later changes to
    // location1 do not recentre the map.
    val cameraPositionState = rememberCameraPositionState {
        cameraTarget?.let { updateCameraPosition(it) }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        GoogleMap(
            cameraPositionState = cameraPositionState,
            uiSettings = mapUiSettings.value
        ) {
            // Each marker's position is read from the current argument on every recomposition, so
            // markers follow new locations even though the camera does not.
            if (location1 != null) {
                Marker(
                    state = MarkerState(position = LatLng(location1.latitude, location1.longitude)),
                    icon = context.getBitmapDescriptorFromDrawable(DrawableIds.firstLocationMarker)
                )
            }
            if (location2 != null) {
                Marker(
                    state = MarkerState(position = LatLng(location2.latitude, location2.longitude)),
                    icon = context.getBitmapDescriptorFromDrawable(DrawableIds.secondLocationMarker)
                )
            }
            if (location3 != null) {
                Marker(
                    state = MarkerState(position = LatLng(location3.latitude, location3.longitude)),
                    icon = context.getBitmapDescriptorFromDrawable(DrawableIds.thirdLocationMarker)
                )
            }
        }
    }
}

/**
 * Replaces the whole camera position, not just its target, with the fixed zoom of 15.
 */
private fun CameraPositionState.updateCameraPosition(
    cameraTarget: MutableState<LatLng>
) {
    this.position = CameraPosition.fromLatLngZoom(cameraTarget.value, 15f)
}
