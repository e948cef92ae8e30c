/*
 * Shows a Huawei MapView under a fixed center pin, so the user picks a point by moving the map
 * until the point sits under the pin. setupMapView and setup connect the map's camera listeners to
 * a shared CameraPositionState, which keeps isMoving and the position in step with the map. When
 * isMoving turns false, an effect reads the camera target, passes it to the model and may fetch a
 * delivery charge. Address data flows both ways: an incoming addressState moves the camera, and an
 * updated address in the model is reported through onAddressChanged with the camera target as its
 * point. The location button, the settings launcher and the short-address lookup also end in
 * camera moves.
 */
package net.fendevik.huaweimaps.presentation

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.MarkerOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.CurrentLocationFab
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.googlemaps.domain.models.MapsRestaurantOrderInfo
import net.fendevik.googlemaps.presentation.BaseMapsViewModel
import net.fendevik.googlemaps.presentation.components.ShortAddress
import net.fendevik.huaweimaps.compose.CameraPositionState
import net.fendevik.huaweimaps.compose.rememberHuaweiCameraPositionState
import net.fendevik.huaweimaps.compose.rememberMapViewWithLifecycle
import net.fendevik.huaweimaps.data.BaseLatLng

/**
 * isLoading only decides whether the center pin image is drawn. orderInfo supplies the branch and
 * subtotal for delivery-charge fetches and the position of the order marker. onCameraMoving
 * receives every change of the moving flag.
 */
@Composable
fun BaseHuaweiMapsScreen(
    modifier: Modifier = Modifier,
    isLoading: Boolean = true,
    isNavigationVisible: Boolean = true,
    isCurrentLocationVisible: Boolean = true,
    orderInfo: MapsRestaurantOrderInfo? = null,
    model: BaseMapsViewModel = hiltViewModel(),
    onCameraMoving: (isMoving: Boolean) -> Unit = {},
    addressState: AddressState? = null,
    onAddressChanged: (addressState: AddressState) -> Unit = { _ -> },
) {
    val activity = LocalHomeActivity.current
    val context = LocalContext.current
    val huaweiMapView = rememberMapViewWithLifecycle()
    // Only the object is remembered here; its value is read again at each use below.
    val locationState = remember { model.splApiState }
    var shouldLoadMap by remember {
        mutableStateOf(false)
    }
    // Read once on first composition, so later changes to the current location don't move the
    // start point; it must already be non-null here or this throws.
    val coords = remember {
        LatLng(
            model.latLngState.value!!.latitude,
            model.latLngState.value!!.longitude
        )
    }

    // The camera starts at coords with zoom 17.5. The same zoom is used when an incoming address
    // is applied.
    val cameraPositionState: CameraPositionState =
        rememberHuaweiCameraPositionState {
            it.position = CameraPosition.fromLatLngZoom(
                coords, 17.5f
            )
        }

    // result of the location settings resolution request
    val locationSettingsLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // When the user accepts the settings request, the location is requested again and
                // the camera moves to it. No onLocationSettingsDisabled handler is passed on this
                // call.
                LocationServiceImpl.getCurrentLocation(
                    activity,
                    currentLocation = { location ->
                        cameraPositionState.move(
                            CameraUpdateFactory.newLatLng(
                                LatLng(location.latitude, location.longitude)
                            )
                        )
                    })
            } else {
                // A refused settings request only writes a log line; the camera stays where it is.
                Log.d("appDebug", "Denied")
            }
        }
    // moves the camera when the given address changes
    LaunchedEffect(addressState) {
        // The move is skipped when the address point equals the current camera target. This way an
        // address built from the camera target, as the next effect does, does not move the camera
        // again.
        if (addressState?.latLng != null && addressState.latLng != BaseLatLng(
                cameraPositionState.position.target.latitude,
                cameraPositionState.position.target.longitude
            )
        ) {
            val cameraUpdate =
                CameraUpdateFactory.newLatLng(
                    LatLng(addressState.latLng!!.latitude, addressState.latLng!!.longitude)
                )
            cameraPositionState.move(
                cameraUpdate
            )
            // After the move, the state's position is also set to the same target with a fixed
            // zoom of 17.5.
            cameraPositionState.position = CameraPosition.fromLatLngZoom(
                LatLng(addressState.latLng!!.latitude, addressState.latLng!!.longitude), 17.5f
            )
        }
    }

    // The effect is keyed on the flag, so it runs each time the flag changes. Resetting the flag
    // after the report lets the next update change it to true again and start the effect once
    // more.
    LaunchedEffect(model.addressState.value.isUpdated) {
        if (model.addressState.value.isUpdated) {
            // The caller's title is kept only when it has one and its full address details match
            // the model's. For example, if the caller has title Home and the details are the same,
            // Home is kept; if the details differ, the model's title is used.
            val title =
                if (addressState?.hasTitle == true && addressState.fullAddressDetails == model.addressState.value.fullAddressDetails)
                    addressState.title
                else
                    model.addressState.value.title
            onAddressChanged(
                AddressState(
                    latLng = BaseLatLng(
                        cameraPositionState.position.target.latitude,
                        cameraPositionState.position.target.longitude
                    ),
                    fullAddressDetails = model.addressState.value.fullAddressDetails,
                    title = title
                )
            )
            model.resetAddressUpdated()
        }
    }
    // This runs on each change of the flag, both when moving starts and when it stops. Pending
    // model jobs are cancelled each time, so a stop always begins a fresh lookup for the new
    // point.
    LaunchedEffect(cameraPositionState.isMoving) {
        onCameraMoving.invoke(cameraPositionState.isMoving)
        model.cancelJobs()
        if (!cameraPositionState.isMoving) {
            val latLng = BaseLatLng(
                cameraPositionState.position.target.latitude,
                cameraPositionState.position.target.longitude
            )
            model.setTargetLocation(latLng)
            // The first stop fetches only if the point is in range; after any fetch shouldLoadMap
            // stays true, so every later stop fetches. Without order info the subtotal is 0.0.
            if (model.isWithinDeliveryRange(orderInfo, latLng) == true || shouldLoadMap) {
                model.fetchDeliveryCharge(orderInfo?.branchId, latLng, orderInfo?.subTotal ?: 0.0)
                shouldLoadMap = true
            }
        }
    }

    // moves the camera to the detected or searched location
    LaunchedEffect(locationState.value.splLocation, model.latLngState.value) {
        // If both a searched place and the current location are set, the searched place decides
        // where the camera ends up.
        if (locationState.value.splLocation != null) {
            locationState.value.splLocation!!.apply {
                val coords = LatLng(latitude, longitude)
                val cameraUpdate =
                    CameraUpdateFactory.newLatLng(coords)
                cameraPositionState.move(
                    cameraUpdate
                )
            }
        } else if (model.latLngState.value != null) {
            cameraPositionState.move(
                CameraUpdateFactory.newLatLng(
                    LatLng(
                        model.latLngState.value!!.latitude,
                        model.latLngState.value!!.longitude
                    )
                )
            )
        }
    }

    // The location button only asks for the location. If location settings are off, the settings
    // request goes through locationSettingsLauncher.
    Scaffold(modifier = modifier, floatingActionButton = {
        if (isCurrentLocationVisible) {
            CurrentLocationFab(
                onClick = {
                    LocationServiceImpl.getCurrentLocation(
                        activity,
                        onLocationSettingsDisabled = { intentSenderRequest ->
                            locationSettingsLauncher.launch(intentSenderRequest)
                        },
                        currentLocation = { location ->
                            cameraPositionState.move(
                                CameraUpdateFactory.newLatLng(
                                    LatLng(location.latitude, location.longitude)
                                )
                            )
                        })
                },
            )
        }
    }, content = { paddingValue ->
        Box(
            modifier = modifier
                .padding(paddingValue.calculateBottomPadding())
        ) {
            // The factory reuses the remembered MapView. The update block hands the view to
            // setupMapView, which binds the map to cameraPositionState once the map is ready.
            AndroidView(factory = { huaweiMapView }) { mapView ->
                setupMapView(cameraPositionState = cameraPositionState, mapView, orderInfo)
            }
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // The short-address field appears only when navigation is visible and the last
                // response was Ok. It is filled with the short address from that response.
                if (isNavigationVisible && locationState.value.splResponse.Ok) {
                    ShortAddress(
                        modifier = Modifier
                            .height(40.dp)
                            .width(97.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(color = Color.White),
                        address = locationState.value.splResponse.data.shortAddress,
                    ) {
                        // An invalid code shows a toast and stops without a lookup; only valid
                        // codes reach fetchLocationBySplCode.
                        if (!model.isValidShortAddress(it)) {
                            Toast.makeText(context, R.string.invalid_short_address, Toast.LENGTH_SHORT).show()
                            return@ShortAddress
                        }
                        model.fetchLocationBySplCode(it)
                    }
                }

                Spacer(modifier = Modifier.padding(4.dp))

                // The pin is an overlay in the center column, not a map marker, so it stays fixed
                // while the map moves beneath it.
                if (isLoading) Image(
                    painter = painterResource(id = R.drawable.ic_map_pin),
                    contentDescription = null,
                    modifier = Modifier
                        .height(30.dp)
                        .width(40.dp)
                )

                // to make the marker point exactly to the selected location
                Spacer(modifier = Modifier.height(if (isNavigationVisible) 70.dp else 35.dp))
            }

        }
    })
}

/**
 * getMapAsync is called from a coroutine on the Main dispatcher. Its callback receives the
 * HuaweiMap and passes it to setup.
 */
private fun setupMapView(
    cameraPositionState: CameraPositionState,
    mapView: MapView,
    orderInfo: MapsRestaurantOrderInfo?,
) {
    CoroutineScope(Dispatchers.Main).launch {
        mapView.getMapAsync { map ->
            setup(cameraPositionState, map, orderInfo)
        }
    }
}

/**
 * Hands the map to the camera state, turns on the zoom and my-location controls, and registers
 * listeners that keep isMoving and the position in step with the map.
 */
private fun setup(
    cameraPositionState: CameraPositionState,
    map: HuaweiMap,
    orderInfo: MapsRestaurantOrderInfo?,
) {
    cameraPositionState.setMap(map)
    map.uiSettings.isMyLocationButtonEnabled = true
    map.uiSettings.isZoomControlsEnabled = true
    // If enabling the my-location layer throws, the stack trace is printed and setup goes on, so
    // the listeners and the marker are still set.
    try {
        map.isMyLocationEnabled = true
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // on stop after moving the map
    map.setOnCameraIdleListener {
        // A stop sets isMoving to false and stores the final position. That change of the flag is
        // what starts the target and delivery-charge step in the screen's effect.
        cameraPositionState.isMoving = false
        cameraPositionState.updatePosition(map.cameraPosition)
    }

    // A cancelled move only clears the flag. The position was already recorded by the move
    // listener during the motion.
    map.setOnCameraMoveCanceledListener {
        cameraPositionState.isMoving = false
    }
    // on starting to move the map
    map.setOnCameraMoveStartedListener {
        cameraPositionState.isMoving = true

    }
    // on moving the map
    map.setOnCameraMoveListener {
        // The position is updated on every move frame, so the state follows the camera while it
        // moves.
        cameraPositionState.updatePosition(map.cameraPosition)
    }
    // marker at the order's location
    if (orderInfo != null) {
        val options = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_order_marker))
        // When orderInfo is given, both lat and lon must be non-null, or this line throws.
        val orderCoordinates = LatLng(orderInfo.lat!!, orderInfo.lon!!)
        map.addMarker(
            options
                .position(orderCoordinates)
        )
    }
}
