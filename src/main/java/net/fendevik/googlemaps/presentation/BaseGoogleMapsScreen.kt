/*
 * Shows a Google map whose camera centre serves as the picked location, with a pin image drawn
 * over the centre and an optional branch marker. The composable starts the camera at the view
 * model's current location. Keyed effects then keep the camera and state in step: the caller's
 * address and the view model's locations move the camera, and each stop of the camera sends its
 * target to the view model for a delivery-charge fetch. Address updates from the view model go out
 * through onAddressConfirmed. The private helpers handle POI taps, short-address search and the
 * location-settings round trip behind the location button.
 */
package net.fendevik.googlemaps.presentation

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PointOfInterest
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.CurrentLocationFab
import net.fendevik.core.util.getBitmapDescriptorFromDrawable
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.googlemaps.domain.models.MapsRestaurantOrderInfo
import net.fendevik.googlemaps.presentation.components.ShortAddress
import net.fendevik.huaweimaps.data.BaseLatLng

/**
 * Requires viewModel.latLngState to hold a location at first composition, since baseLatLng reads
 * it with !!. A non-null mapConfig must also carry non-null lat and lon for the branch marker.
 * enableGestures and showCompass are read only once, inside remember, so later changes to them
 * have no effect.
 */
@Composable
fun BaseGoogleMaps(
    modifier: Modifier,
    showMyLocation: Boolean = true,
    showZoomControls: Boolean = true,
    enableGestures: Boolean = true,
    showCompass: Boolean = true,
    isLoading: Boolean = true,
    mapConfig: MapsRestaurantOrderInfo? = null,
    viewModel: BaseMapsViewModel = hiltViewModel(),
    onLocationSelected: (LatLng) -> Unit = {},
    onCameraIdle: (Boolean) -> Unit = {},
    addressState: AddressState? = null,
    onAddressConfirmed: (AddressState) -> Unit = {},
) {
    val context = LocalContext.current
    // The cast throws if the provided activity is not a HomeActivity.
    val activity = LocalHomeActivity.current as HomeActivity
    // Stays false until the first delivery-charge fetch. After that, every camera stop fetches,
    // whether or not the target is in range.
    val isInitialCameraSet = remember { mutableStateOf(value = false) }
    // The platform's my-location layer is off. The position is shown by the centre pin image
    // instead.
    val mapProperties = remember {
        mutableStateOf(
            MapProperties(
                mapType = MapType.NORMAL,
                isBuildingEnabled = true,
                isIndoorEnabled = true,
                isMyLocationEnabled = false,
            ),
        )
    }
    // zoomControlsEnabled is false whatever showZoomControls says. That flag only controls the
    // ShortAddress box and the spacer height below.
    val mapUiSettings = remember {
        mutableStateOf(
            MapUiSettings(
                scrollGesturesEnabled = enableGestures,
                zoomControlsEnabled = false,
                compassEnabled = showCompass,
            ),
        )
    }
    // Keeps the same state holder across recompositions. Its value is read fresh at each use
    // below.
    val mapsUiState = remember { viewModel.splApiState }
    // Captured once for the starting camera. Later location changes reach the camera through the
    // latLngState effect instead.
    val baseLatLng = remember {
        LatLng(
            viewModel.latLngState.value!!.latitude,
            viewModel.latLngState.value!!.longitude,
        )
    }
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(baseLatLng, 17.5f)
    }
    val locationSettingsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult(),
        onResult = { activityResult ->
            onLocationSettingsResult(activity, cameraPositionState, activityResult)
        },
    )

    // Runs only when the caller passes a different addressState, and moves only if its point
    // differs from the current camera target.
    LaunchedEffect(key1 = addressState) {
        if (addressState?.latLng != null &&
            addressState.latLng != BaseLatLng(
                cameraPositionState.position.target.latitude,
                cameraPositionState.position.target.longitude,
            )
        ) {
            cameraPositionState.run {
                move(
                    update = CameraUpdateFactory.newLatLng(
                        LatLng(
                            addressState.latLng!!.latitude,
                            addressState.latLng!!.longitude,
                        ),
                    ),
                )
            }
            // The move keeps the current zoom. This assignment then resets zoom to 17.5 and
            // bearing and tilt to zero.
            cameraPositionState.position = CameraPosition.fromLatLngZoom(
                LatLng(addressState.latLng!!.latitude, addressState.latLng!!.longitude),
                17.5f,
            )
        }
    }
    // The caller's title is kept only when it has one and its full details match the view model's;
    // otherwise the view model's title is used. The point comes from the camera target, not from
    // the view model.
    LaunchedEffect(key1 = viewModel.addressState.value) {
        if (viewModel.addressState.value.isUpdated) {
            onAddressConfirmed(
                AddressState(
                    title = if (addressState?.hasTitle == true &&
                        addressState.fullAddressDetails == viewModel.addressState.value.fullAddressDetails
                    ) {
                        addressState.title
                    } else {
                        viewModel.addressState.value.title
                    },
                    fullAddressDetails = viewModel.addressState.value.fullAddressDetails,
                    latLng = BaseLatLng(
                        latitude = cameraPositionState.position.target.latitude,
                        longitude = cameraPositionState.position.target.longitude,
                    ),
                ),
            )
            // Clears isUpdated so the rerun caused by the state change does not confirm the
            // address a second time.
            viewModel.resetAddressUpdated()
        }
    }
    // Runs on both transitions: when movement starts and when it stops. onCameraIdle receives
    // isMoving itself, so it gets true while moving. Pending view-model jobs are cancelled at
    // every transition.
    LaunchedEffect(key1 = cameraPositionState.isMoving) {
        onCameraIdle(cameraPositionState.isMoving)
        viewModel.cancelJobs()
        if (!cameraPositionState.isMoving) {
            val targetLatLng = BaseLatLng(
                latitude = cameraPositionState.position.target.latitude,
                longitude = cameraPositionState.position.target.longitude,
            )
            viewModel.setTargetLocation(targetLatLng)

            // Fetch when the target is in range, or always once the first fetch has happened
            if (viewModel.isWithinDeliveryRange(mapConfig, targetLatLng) == true || isInitialCameraSet.value) {
                // Example: if the first stop is out of range, nothing is fetched and the flag
                // stays false. A later in-range stop fetches and sets the flag. From then on,
                // every stop fetches. A null range result counts as out of range, and a missing
                // subTotal is sent as 0.0.
                viewModel.fetchDeliveryCharge(
                    branchId = mapConfig?.branchId,
                    targetLatLng = targetLatLng,
                    subTotal = mapConfig?.subTotal ?: 0.0,
                )
                isInitialCameraSet.value = true
            }
        }
    }

    // The short-address location and the current location each move the camera only when that
    // location itself changes.
    LaunchedEffect(
        key1 = mapsUiState.value.splLocation,
    ) {
        // A null location leaves the camera where it is.
        if (mapsUiState.value.splLocation != null) {
            cameraPositionState.move(
                CameraUpdateFactory.newLatLng(
                    LatLng(
                        mapsUiState.value.splLocation!!.latitude,
                        mapsUiState.value.splLocation!!.longitude,
                    ),
                ),
            )
        }
    }
    // Also runs at first composition, moving the camera to the spot it already starts at.
    LaunchedEffect(key1 = viewModel.latLngState.value) {
        if (viewModel.latLngState.value != null) {
            cameraPositionState.move(
                CameraUpdateFactory.newLatLng(
                    LatLng(
                        viewModel.latLngState.value!!.latitude,
                        viewModel.latLngState.value!!.longitude,
                    ),
                ),
            )
        }
    }

    Scaffold(
        modifier = modifier,
        floatingActionButton = {
            if (isLoading) {
                // Shown only while isLoading is true.
                CurrentLocationFab(
                    onClick = {
                        launchLocationSettings(
                            activity,
                            locationSettingsLauncher,
                            cameraPositionState,
                        )
                    },
                )
            }
        },
        content = { paddingValue ->
            Box(modifier = modifier.padding(paddingValue.calculateTopPadding())) {
                // Map taps and POI taps both report a LatLng through onLocationSelected. Camera
                // drags are handled by the isMoving effect instead.
                GoogleMap(
                    cameraPositionState = cameraPositionState,
                    onMapClick = onLocationSelected,
                    onPOIClick = { poi -> onPoiClick(onLocationSelected, poi) },
                    properties = mapProperties.value,
                    uiSettings = mapUiSettings.value,
                    content = {
                        if (mapConfig != null) {
                            Marker(
                                state = MarkerState(
                                    position = LatLng(mapConfig.lat!!, mapConfig.lon!!),
                                ),
                                icon = context.getBitmapDescriptorFromDrawable(DrawableIds.branchMarker),
                            )
                        }
                    },
                )
                // The column is centred, so the pin's centre sits (below − above)/2 above the map
                // centre. Example with the short address shown: above is 40 + 8 = 48 dp (the
                // padded spacer is 8 dp), below is 70 dp, giving 11 dp.
                Column(
                    modifier = Modifier.align(alignment = Alignment.Center),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Needs both showZoomControls and an Ok response before data.shortAddress is
                    // read.
                    if (showZoomControls && mapsUiState.value.splResponse.Ok) {
                        ShortAddress(
                            modifier = Modifier.height(40.dp)
                                .width(97.dp)
                                .clip(shape = RoundedCornerShape(size = 10.dp))
                                .background(color = Color.White),
                            address = mapsUiState.value.splResponse.data.shortAddress,
                            searchTerm = { query ->
                                onSearchSubmit(viewModel, context, query)
                            },
                        )
                    }
                    Spacer(modifier = Modifier.padding(4.dp))
                    if (showMyLocation) {
                        Image(
                            contentDescription = null,
                            modifier = Modifier.height(30.dp).width(40.dp),
                            painter = painterResource(id = DrawableIds.locationPin),
                        )
                    }
                    Spacer(
                        modifier = Modifier.height(
                            if (showZoomControls) {
                                70.dp
                            } else {
                                35.dp
                            },
                        ),
                    )
                }
            }
        },
    )
}

/**
 * Forwards only the POI's coordinates; its name and id are dropped.
 */
private fun onPoiClick(
    onLocationSelected: (LatLng) -> Unit,
    poi: PointOfInterest,
) {
    onLocationSelected(poi.latLng)
}

/**
 * An invalid code shows a toast and stops. A valid one is handed to the view model, and any change
 * it makes to splLocation moves the camera through the effect above.
 */
private fun onSearchSubmit(
    viewModel: BaseMapsViewModel,
    context: Context,
    query: String,
) {
    if (!viewModel.isValidShortAddress(query)) {
        Toast.makeText(context, StringResourceIds.invalidShortAddress, Toast.LENGTH_SHORT).show()
        return
    }
    viewModel.fetchLocationBySplCode(query)
}

/**
 * Called after the location-settings dialog. On RESULT_OK it asks for the current location again
 * and moves the camera there. Any other result is only logged.
 */
private fun onLocationSettingsResult(
    activity: HomeActivity,
    cameraPositionState: CameraPositionState,
    activityResult: ActivityResult,
) {
    if (activityResult.resultCode == Activity.RESULT_OK) {
        LocationServiceImpl.getCurrentLocation(activity) { location ->
            moveCameraToLocation(cameraPositionState, location)
        }
    } else {
        Log.d("appDebug", "Denied")
    }
}

/**
 * The first callback launches the settings dialog through the launcher when the location service
 * supplies an IntentSenderRequest. Its result returns through onLocationSettingsResult. The
 * trailing callback receives a location and moves the camera.
 */
private fun launchLocationSettings(
    activity: HomeActivity,
    locationSettingsLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    cameraPositionState: CameraPositionState,
) {
    LocationServiceImpl.getCurrentLocation(
        activity,
        { intentSenderRequest -> launchIntentSender(locationSettingsLauncher, intentSenderRequest) },
    ) { location ->
        moveCameraToBaseLatLng(cameraPositionState, location)
    }
}

private fun launchIntentSender(
    locationSettingsLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    intentSenderRequest: IntentSenderRequest,
) {
    locationSettingsLauncher.launch(intentSenderRequest)
}

/**
 * Jumps without animation. newLatLng keeps the current zoom, bearing and tilt.
 */
private fun moveCameraToLocation(
    cameraPositionState: CameraPositionState,
    location: BaseLatLng,
) {
    cameraPositionState.move(
        update = CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude)),
    )
}

/**
 * Delegates to moveCameraToLocation, so this also jumps at the current zoom.
 */
private fun moveCameraToBaseLatLng(
    cameraPositionState: CameraPositionState,
    location: BaseLatLng,
) {
    val currentLatitude = cameraPositionState.position.target.latitude
    moveCameraToLocation(cameraPositionState, location)
}
