/*
 * Shows a Google map with a fixed pin at its centre, an address card above the pin, and an
 * optional my-location button. The camera follows a target from the caller. When the user drags
 * the map and lets go, the point under the centre is reported back through onMapClick. One camera
 * position state is shared by three effects. The first moves the camera when cameraTarget changes.
 * The second reports onMapLoaded(true) when the camera is at rest. The third, inside the map
 * content, reacts to gesture moves: it sets moveByUser and reports onMapLoaded(false) when a drag
 * starts, then reports the centre target when the drag stops.
 */
package com.zenrara.core.ui.common.components.map

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MapsComposeExperimentalApi
import com.google.maps.android.compose.rememberCameraPositionState
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikFloatingButton
import com.zenrara.core.designSystem.utils.safeNavigationBarPaddingValues
import com.zenrara.core.ui.common.GrantLocationPermission

/**
 * Several flags drive settings other than their names: isVisible sets scroll gestures,
 * isRotateEnabled sets zoom gestures, isZoomEnabled decides whether location permission is
 * requested, isScrollEnabled sets the card's loading state, and isCompassEnabled sets its save
 * action.
 */
@OptIn(MapsComposeExperimentalApi::class)
@Composable
fun BaseGoogleMap(
    modifier: Modifier,
    location: LatLng? = null,
    cameraTarget: LatLng? = null,
    zoom: Float,
    isVisible: Boolean = true,
    isZoomEnabled: Boolean = true,
    isRotateEnabled: Boolean = true,
    onMapClick: (LatLng) -> Unit = {},
    onCameraMove: () -> Unit = {},
    onMyLocationClick: () -> Unit = {},
    isCompassEnabled: Boolean = false,
    markerTitle: String? = null,
    markerSnippet: String? = null,
    isScrollEnabled: Boolean,
    contentPadding: PaddingValues = PaddingValues(),
    alignment: Alignment = Alignment.TopEnd,
    onMapLoaded: (Boolean) ->
    Unit = {},
) {
    // Only the GrantLocationPermission callbacks change this, and true shows the my-location
    // button. It uses plain remember, so unlike moveByUser it is not restored after the activity
    // is recreated.
    var isDeviceVisible by remember {
        mutableStateOf(false)
    }
    // Saveable, so it survives recreation, and nothing shown here sets it back to false. For
    // example, with zoom = 15, if the user pinches to 12, every later cameraTarget is centred at
    // 12.
    var moveByUser by rememberSaveable {
        mutableStateOf(false)
    }

    // This one state is read and written by both effects below and by GoogleMap, so all of them
    // see the same camera.
    val cameraPositionState = rememberCameraPositionState()
    cameraPositionState.let { positionState ->
        LaunchedEffect(cameraTarget) {
            // A null target leaves the camera where it is. The effect restarts only when
            // cameraTarget changes by equality, so passing an equal LatLng again does not
            // re-centre the map.
            cameraTarget?.let { cameraTargetState ->
                // Once the user has moved the camera, keep the zoom level they chose
                if (moveByUser) {
                    positionState.position = CameraPosition.fromLatLngZoom(
                        cameraTargetState,
                        positionState.position.zoom,
                    )
                } else {
                    positionState.position = CameraPosition.fromLatLngZoom(
                        cameraTargetState,
                        zoom,
                    )
                }
            }
        }
        // Keyed on the position, so it runs again on each camera update, and it reports true
        // whenever the camera is not moving at that moment.
        LaunchedEffect(positionState.position) {
            if (!positionState.isMoving) {
                onMapLoaded(true)
            }
        }
    }

    // Remembered once with no key, so these map properties stay fixed for the life of this
    // composable.
    val mapProperties by remember {
        mutableStateOf(
            MapProperties(
                isBuildingEnabled = true,
                isIndoorEnabled = true,
                isMyLocationEnabled = false,
                mapType = MapType.NORMAL,
            ),
        )
    }

    // Rebuilt on every recomposition, so changes to the flags reach the map at once.
    val mapUiSettings = MapUiSettings(
        scrollGesturesEnabled = isVisible,
        zoomControlsEnabled = false,
        zoomGesturesEnabled = isRotateEnabled,
    )

    // If isZoomEnabled later becomes false, isDeviceVisible keeps its last value, so the button
    // stays as it was.
    if (isZoomEnabled) {
        GrantLocationPermission(
            { isDeviceVisible = true },
            { isDeviceVisible = false },
        )
    }

    Box(modifier = modifier) {
        GoogleMap(
            cameraPositionState = cameraPositionState,
            contentPadding = safeNavigationBarPaddingValues(
                top = contentPadding.calculateTopPadding(),
                start = contentPadding.calculateStartPadding(LocalLayoutDirection.current),
                bottom = contentPadding.calculateBottomPadding(),
                end = contentPadding.calculateEndPadding(LocalLayoutDirection.current),
            ),
            properties = mapProperties,
            uiSettings = mapUiSettings,
            onMapClick = { onMapClick(it) },
            onMyLocationButtonClick = {
                onCameraMove()
                true
            },
            onMyLocationClick = { location ->
                onMapClick(LatLng(location.latitude, location.longitude))
            },
            onPOIClick = { pointOfInterest ->
                onMapClick(pointOfInterest.latLng)
            },
        ) {
            // Idle reporting follows only moves started by a gesture, so camera moves set from
            // cameraTarget never send their target back through onMapClick.
            LaunchedEffect(cameraPositionState.isMoving) {
                // Only camera moves caused by a user gesture report the new target
                if (cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE) {
                    // When a drag starts, false is reported to pair with the true from the
                    // position effect, and the flag is set that freezes zoom for later targets.
                    if (cameraPositionState.isMoving) {
                        onMapLoaded(false)
                        moveByUser = true
                    } else {
                        // When the drag stops, the centre under the pin is sent through
                        // onMapClick, so a drag reaches the caller the same way a tap does.
                        val cameraPosition = cameraPositionState.position.target
                        onMapClick.invoke(cameraPosition)
                    }
                }
            }
        }

        // The offset is half the top padding minus 65dp. For example, a top padding of 100dp gives
        // 50 − 65 = −15dp, which moves the column up by 15dp.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = contentPadding.calculateTopPadding() / 2 - 65.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // orEmpty turns a null title or snippet into empty text instead of passing null.
            CurrentMapAddress(
                shortAddressText = markerTitle.orEmpty(),
                fullAddressText = markerSnippet.orEmpty(),
                showLoading = isScrollEnabled,
                showSave = isCompassEnabled,
                onSaveClick = { onMyLocationClick() },
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Tint Unspecified keeps the drawable's own colours. The empty contentDescription
            // gives the pin no spoken label.
            Icon(
                painter = painterResource(DrawableResources.mapPin),
                contentDescription = "",
                modifier = Modifier.size(40.dp),
                tint = Color.Unspecified,
            )
        }

        if (isDeviceVisible) {
            // Padding by contentPadding and then 12dp keeps the button inside the map's padded
            // area with a margin. Its click calls the same onCameraMove as the map's own
            // my-location button.
            PikFloatingButton(
                modifier = Modifier
                    .align(alignment)
                    .padding(contentPadding)
                    .padding(12.dp),
                iconRes = DrawableResources.myLocation,
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.background,
                onClick = onCameraMove,
            )
        }
    }
}
