/*
 * Builds an address-picking screen: a map (the Huawei map or Google Maps, chosen per device) under
 * a persistent bottom sheet that shows the chosen address, with two modal sheets layered on top,
 * one to save a new address and one to list the saved addresses. Two address states drive it:
 * selectedAddressState, which the persistent sheet shows and the map receives, and
 * newAddressState, the draft the save sheet shows. Alongside them are three sheet states. Sheet
 * and map callbacks go to the private helpers below, which change these states, call
 * LocationsViewModel to load, add, delete or store addresses, and show, hide, expand or collapse
 * sheets in coroutines on the composition's scope. When LocationServiceImpl needs the user to turn
 * on location settings, it hands back an IntentSenderRequest; the activity-result launcher starts
 * it, and an OK result fetches the location again.
 */
package net.fendevik.address.presentation.components

import android.Manifest
import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fendevik.address.data.remote.model.response.Address
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.address.presentation.viewmodel.LocationsViewModel
import net.fendevik.application.utils.HmsGmsUtils
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.GeneralRequestPermissions
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.core.util.services.PermissionCheckerImpl
import net.fendevik.googlemaps.domain.models.MapsRestaurantOrderInfo
import net.fendevik.googlemaps.presentation.BaseGoogleMaps
import net.fendevik.googlemaps.presentation.BaseMapsViewModel
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.huaweimaps.presentation.BaseHuaweiMapsScreen
import net.fendevik.restaurants.presentation.components.map.MapHeader

/**
 * Top-level composable that displays a bottom sheet for managing address state and locations.
 *
 * This composable coordinates address loading, map display, location permissions, and nested bottom sheets for saving and selecting addresses.
 *
 * @param state Initial address state to display in the sheet.
 * @param orderFlow Whether the sheet is opened from the order flow; the map header is only shown outside of it.
 * @param onDismiss Callback invoked when the sheet is dismissed.
 * @param onDeliverHereClicked Callback invoked with selected location when user clicks "Deliver Here".
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
fun LocationsBottomSheet(
    state: AddressState = AddressState(),
    orderFlow: Boolean,
    orderInfo: MapsRestaurantOrderInfo?,
    deliverHereEnabled: Boolean,
    isVisible: Boolean = true,
    isSaving: MutableState<Boolean> = mutableStateOf(false),
    onDismiss: () -> Unit,
    onDeliverHereClicked: (BaseLatLng) -> Unit,
    viewModel: LocationsViewModel = hiltViewModel(),
    mapsViewModel: BaseMapsViewModel = hiltViewModel(),
) {
    // Tied to this composition, so sheet animations launched on it are cancelled when the
    // composable leaves composition.
    val scope = rememberCoroutineScope()
    // Seeded from the state parameter only once, since remember has no key; later changes to that
    // parameter do not reset the selection.
    val selectedAddressState = remember { mutableStateOf(state) }
    // Draft shown by the save sheet: onSaveAddressClicked fills it, and it is cleared again after
    // a save or a cancel.
    val newAddressState = remember { mutableStateOf(AddressState()) }
    // Drives SaveNewAddressBottomSheet.
    val modalSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    // Drives SavedAddressesBottomSheet, the list of saved addresses.
    val confirmSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

    // Starts Expanded so the selected address shows on opening; collapsed, it keeps the 50.dp peek
    // height set below.
    val bottomSheetScaffoldState =
        rememberBottomSheetScaffoldState(bottomSheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Expanded))

    // Requires the local activity to be a HomeActivity; any other value makes this cast throw.
    val activity = LocalHomeActivity.current as HomeActivity
    val context = LocalContext.current
    // Starts the location-settings request that LocationServiceImpl hands back, and routes its
    // result to onLocationSettingsResult.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult())
        { result ->
            onLocationSettingsResult(activity, selectedAddressState, result)
        }

    // Remembered so the permission check below gets the same array on every recomposition.
    val permissions by remember {
        mutableStateOf(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
    }

    // Re-runs each time the save sheet settles in a new value. When it is hidden and the
    // saved-addresses sheet is not expanded, the persistent sheet comes back up. Example:
    // cancelling the save sheet hides it, so the address sheet re-expands.
    LaunchedEffect(key1 = modalSheetState.currentValue) {
        if (modalSheetState.currentValue == ModalBottomSheetValue.Hidden &&
            confirmSheetState.currentValue != ModalBottomSheetValue.Expanded
        )
            bottomSheetScaffoldState.bottomSheetState.expand()
    }

    // Keyed on Unit, so this runs once per composition of the sheet: it loads the saved addresses.
    LaunchedEffect(key1 = Unit) {
        viewModel.loadLocations()
    }
    // A delete's result (emitted from the view model's IO dispatcher) is shown as a toast, on the main thread.
    LaunchedEffect(key1 = viewModel.sharedUiEvents) {
        // collectLatest cancels a handler that is still running when a newer event arrives.
        viewModel.sharedUiEvents.collectLatest { withContext(Dispatchers.Main) { handleDeleteAddressState(it, activity, context) } }
    }
    LaunchedEffect(key1 = viewModel.addressStateFlowReadOnly) {
        viewModel.addressStateFlowReadOnly.collectLatest {
        }
    }
    // The sheet uses the theme's surface color, while the map column below is fixed to white.
    val headerColor = MaterialTheme.colors.surface
    BottomSheetScaffold(
        sheetContent = {
            // Fill in the title and id of the located address when they are still empty
            if (mapsViewModel.addressState.value.isUpdated) {
                // Runs on each recomposition of the sheet content while the maps view model flags
                // its state as updated; only empty fields are filled, so values already set are
                // kept.
                if (selectedAddressState.value.title == "") {
                    selectedAddressState.value.title =
                        mapsViewModel.addressState.value.title
                }
                if (selectedAddressState.value.addressId == "") {
                    selectedAddressState.value.addressId =
                        mapsViewModel.addressState.value.addressId
                }
            }
            // The saved-addresses link shows once the saved addresses are loaded; Deliver Here is
            // off outside the restaurant's delivery range.
            DeliverHereBottomSheetContent(
                isSelected = !viewModel.uiState.value.isLoading,
                onDeliveryHereClick = { onDeliverHereClicked(it) },
                onSavedAddressesClicked = {
                    scope.launch {
                        // Collapse and show are launched separately, so both sheet animations run
                        // at the same time instead of one after the other.
                        bottomSheetScaffoldState.bottomSheetState.collapse()
                    }
                    scope.launch {
                        confirmSheetState.show()
                    }
                },
                onAddressClick = {
                    if (bottomSheetScaffoldState.bottomSheetState.isCollapsed) {
                        // Tapping the address only raises a collapsed sheet; when the sheet is
                        // already expanded the tap does nothing.
                        scope.launch {
                            bottomSheetScaffoldState.bottomSheetState.expand()
                        }
                    }
                },
                address = selectedAddressState.value,
                showEditButton = true,
                isEnabled = deliverHereEnabled &&
                        mapsViewModel.isWithinDeliveryRange(orderInfo, selectedAddressState.value.latLng) != true,
                isVisible = isVisible,
                onDeliveryCallback = { latLang, address, _ ->
                    onSaveAddressClicked(
                        newAddressState,
                        confirmSheetState,
                        scope,
                        bottomSheetScaffoldState,
                        modalSheetState,
                        latLang,
                        address
                    )
                },
                isClickedState = isSaving,
            )
        },
        scaffoldState = bottomSheetScaffoldState,
        floatingActionButton = {
            if (LocationServiceImpl.isFetchingLocation() &&
                !PermissionCheckerImpl().hasPermissions(activity, permissions)
            ) {
                // Shown only while a location fetch is in progress and the location permissions
                // are not yet granted.
                GeneralRequestPermissions {
                    // Keyed on Unit, so the location request starts once while this content stays
                    // composed, not on every recomposition.
                    LaunchedEffect(Unit) {
                        // The first callback opens the settings dialog through the launcher; the
                        // second replaces the selection with the found coordinates.
                        LocationServiceImpl.getCurrentLocation(
                            activity,
                            { intentSenderRequest ->
                                launchLocationSettings(launcher, intentSenderRequest)
                            }, { location ->
                                onLocationPicked(selectedAddressState, location)
                            }
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(1.dp))
        },
        sheetShape = RoundedCornerShape(
            topStart = 36.dp, topEnd = 36.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        sheetElevation = 5.dp,
        sheetBackgroundColor = headerColor,
        sheetPeekHeight = 50.dp,

        ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)) {
            if (!orderFlow) {
                MapHeader(onDismiss = onDismiss)
            }
            // Huawei devices show the Huawei map, all others Google Maps
            if (HmsGmsUtils.isHuaweiDevice()) {
                // The Huawei map reports camera movement through onCameraMoving, Google Maps
                // through onCameraIdle; both go to onMapMoving.
                BaseHuaweiMapsScreen(
                    modifier = Modifier.fillMaxWidth(),
                    orderInfo = orderInfo,
                    onCameraMoving = { onMapMoving(bottomSheetScaffoldState, scope, it) },
                    addressState = if (selectedAddressState.value.hasTitle || selectedAddressState.value.isCurrentAddress) {
                        // The map gets the current selection once it has a title or is the current
                        // location, and the initial state otherwise; the Google branch makes the
                        // same choice with the condition inverted.
                        selectedAddressState.value
                    } else state,
                    onAddressChanged = {
                        onMapAddressPicked(selectedAddressState, scope, bottomSheetScaffoldState, it)
                    },
                )
            } else {
                BaseGoogleMaps(
                    modifier = Modifier.fillMaxWidth(),
                    mapConfig = orderInfo,
                    onCameraIdle = { onMapMoving(bottomSheetScaffoldState, scope, it) },
                    addressState = if (!selectedAddressState.value.hasTitle && !selectedAddressState.value.isCurrentAddress) {
                        state
                    } else selectedAddressState.value,
                    onAddressConfirmed = {
                        onMapAddressPicked(selectedAddressState, scope, bottomSheetScaffoldState, it)
                    },
                )
            }
        }
    }

    // Reads the draft in newAddressState, so it shows whatever onSaveAddressClicked last stored
    // there.
    SaveNewAddressBottomSheet(
        modalBottomSheetState = modalSheetState,
        lng = newAddressState.value.latLng,
        address = newAddressState.value,
        onSaveLocationClick = { address ->
            handleAddressSelected(
                viewModel,
                newAddressState,
                scope,
                deliverHereEnabled,
                orderFlow,
                mapsViewModel,
                onDeliverHereClicked,
                selectedAddressState,
                modalSheetState,
                confirmSheetState,
                address
            )
        },
        onCancel = { resetSelection(scope, newAddressState, modalSheetState) },
    )

    // The list is read from the view model's uiState, so it reflects each load, add and delete.
    SavedAddressesBottomSheet(
        modalBottomSheetState = confirmSheetState,
        onDismiss = { hideSheet(scope, confirmSheetState) },
        onCurrentLocationClicked = {
            requestLocation(activity, launcher, scope, onDeliverHereClicked, confirmSheetState)
        },
        onSelectedLocationClicked = { address ->
            onSavedAddressSelected(selectedAddressState, viewModel, scope, confirmSheetState, address)
        },
        locationsList = viewModel.uiState.value.addresses,
        isProfileFlow = !orderFlow,
        onAddressItemClicked = { onAddressClicked(scope, viewModel, it) },
    )
}

/**
 * Turns a saved address from the list into the selection, stores it through the view model, then
 * hides the list sheet.
 */
private fun onSavedAddressSelected(
    selectedAddressState: MutableState<AddressState>,
    viewModel: LocationsViewModel,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    address: Address,
) {
    selectedAddressState.value = AddressState(
        latLng = if (address.latitude != null && address.longitude != null) {
            BaseLatLng(address.latitude!!.toDouble(), address.longitude!!.toDouble())
        } else selectedAddressState.value.latLng,

        fullAddressDetails = address.address ?: "",
        title = address.name ?: "",
        hasTitle = true,
        addressId = address.addressId ?: ""
    )

    viewModel.saveSelectedAddress(selectedAddressState.value)
    scope.launch {
        sheetState.hide()
    }
}

/**
 * The delete runs in a coroutine; its outcome comes back through the sharedUiEvents collector in
 * LocationsBottomSheet, not here.
 */
private fun onAddressClicked(
    scope: CoroutineScope,
    viewModel: LocationsViewModel,
    address: Address,
) {
    // The address menu's event deletes the address.
    scope.launch {
        viewModel.deleteAddress(address)
    }
}

/**
 * Runs when the save sheet confirms: it adds the address, clears the draft and hides the save
 * sheet, then either opens the saved-addresses list or completes delivery at once.
 */
private fun handleAddressSelected(
    viewModel: LocationsViewModel,
    newAddressState: MutableState<AddressState>,
    scope: CoroutineScope,
    deliverHereEnabled: Boolean,
    orderFlow: Boolean,
    mapsViewModel: BaseMapsViewModel,
    onDeliverHereClicked: (BaseLatLng) -> Unit,
    selectedAddressState: MutableState<AddressState>,
    modalSheetState: ModalBottomSheetState,
    confirmSheetState: ModalBottomSheetState,
    address: Address,
) {
    viewModel.addAddress(address)

    // The address has already gone to addAddress, so the draft can be cleared and the next save
    // starts empty.
    newAddressState.value = AddressState()

    scope.launch {
        modalSheetState.hide()
    }

    // With Deliver Here enabled, the user goes back to the list to choose; in the order flow the
    // maps view model also takes the new address.
    if (deliverHereEnabled) {
        if (orderFlow){
            mapsViewModel.setAddressStateFromAddress(address)
        }
        scope.launch {
            confirmSheetState.show()
        }
    } else {
        // Without Deliver Here, the callback gets the current selection's coordinates, not the new
        // address's; latLng must be non-null there or the !! throws.
        onDeliverHereClicked(selectedAddressState.value.latLng!!)
    }
}

/**
 * Starts the save flow from the persistent sheet: stores the draft, moves the other sheets out of
 * the way and shows the save sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun onSaveAddressClicked(
    newAddressState: MutableState<AddressState>,
    confirmSheetState: ModalBottomSheetState,
    scope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState,
    modalSheetState: ModalBottomSheetState,
    latLang: BaseLatLng,
    address: AddressState,
) {
    // Only coordinates, full details, city and id are copied; the title and flags take
    // AddressState defaults.
    newAddressState.value = AddressState(
        latLng = latLang,
        fullAddressDetails = address.fullAddressDetails,
        cityName = address.cityName,
        addressId = address.addressId
    )
    // Each sheet change is launched on its own, so hiding the list, collapsing the persistent
    // sheet and showing the save sheet all animate at once.
    if (confirmSheetState.isVisible) {
        scope.launch {
            confirmSheetState.hide()
        }
    }
    if (scaffoldState.bottomSheetState.currentValue == BottomSheetValue.Expanded) {
        scope.launch {
            scaffoldState.bottomSheetState.collapse()
        }
    }
    scope.launch {
        modalSheetState.show()
    }
}

/**
 * Gets the persistent sheet out of the map's way: a true flag on an expanded sheet collapses it,
 * and false does nothing here. Example: dragging the map reports true, so the sheet collapses;
 * once the map picks an address, onMapAddressPicked expands it again.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun onMapMoving(
    scaffoldState: BottomSheetScaffoldState,
    scope: CoroutineScope,
    isMoving: Boolean,
) {
    if (isMoving && scaffoldState.bottomSheetState.isExpanded) {
        scope.launch {
            scaffoldState.bottomSheetState.collapse()
        }
    }
}

/**
 * Replaces the selection with the address the map picked, then expands the sheet so the user sees
 * it.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun onMapAddressPicked(
    selectedAddressState: MutableState<AddressState>,
    scope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState,
    address: AddressState,
) {
    // A selection that came from the current location keeps its isCurrentAddress flag, so the map
    // keeps receiving it.
    if (selectedAddressState.value.isCurrentAddress) {
        selectedAddressState.value = AddressState(
            latLng = address.latLng,
            fullAddressDetails = address.fullAddressDetails,
            title = address.title,
            isCurrentAddress = true,
            addressId = address.addressId
        )
    } else {
        // Any other selection is rebuilt with the default flags.
        selectedAddressState.value = AddressState(
            latLng = address.latLng,
            fullAddressDetails = address.fullAddressDetails,
            title = address.title,
            addressId = address.addressId
        )
    }
    scope.launch {
        scaffoldState.bottomSheetState.expand()
    }
}

/**
 * Called with the draft state, so a cancel clears the save sheet's contents, not the visible
 * selection.
 */
private fun resetSelection(
    scope: CoroutineScope,
    selectedAddressState: MutableState<AddressState>,
    sheetState: ModalBottomSheetState,
) {
    scope.launch {
        sheetState.hide()
    }

    // Runs right away without waiting for the hide animation, because launch does not suspend the
    // caller.
    selectedAddressState.value = AddressState()
}

/**
 * Hides the given sheet in a coroutine, as the saved-addresses sheet's dismiss action.
 */
private fun hideSheet(scope: CoroutineScope, sheetState: ModalBottomSheetState) {
    scope.launch {
        sheetState.hide()
    }
}

/**
 * Current location as chosen from the saved-addresses list: the fix goes straight to
 * onDeliverHereClicked instead of updating the selection, as the FAB path does.
 */
private fun requestLocation(
    activity: HomeActivity,
    launcher: ActivityResultLauncher<IntentSenderRequest>,
    scope: CoroutineScope,
    onDeliverHereClicked: (BaseLatLng) -> Unit,
    sheetState: ModalBottomSheetState,
) {
    // The first callback asks to turn location settings on; the second gets a location once one is
    // found.
    LocationServiceImpl.getCurrentLocation(
        activity,
        { intentSenderRequest ->
            launchLocationSettings(
                launcher,
                intentSenderRequest
            )

        }, { location ->
            onLocationReceived(scope, onDeliverHereClicked, sheetState, location)
        }
    )
}

private fun launchLocationSettings(
    launcher: ActivityResultLauncher<IntentSenderRequest>,
    intentSenderRequest: IntentSenderRequest,
) {

    // The result comes back through the launcher's callback in LocationsBottomSheet, which calls
    // onLocationSettingsResult.
    launcher.launch(intentSenderRequest)
}

private fun onLocationReceived(
    scope: CoroutineScope,
    onDeliverHereClicked: (BaseLatLng) -> Unit,
    sheetState: ModalBottomSheetState,
    location: BaseLatLng,
) {
    // Hiding is launched without waiting, so the callback below fires while the sheet is still
    // animating away.
    scope.launch {
        sheetState.hide()
    }
    // Passes a new BaseLatLng built from the received coordinates.
    onDeliverHereClicked(BaseLatLng(location.latitude, location.longitude))
}

/**
 * Handles the return from the location-settings dialog started by launchLocationSettings.
 */
private fun onLocationSettingsResult(
    activity: HomeActivity,
    selectedAddressState: MutableState<AddressState>,
    activityResult: ActivityResult,
) {
    if (activityResult.resultCode == Activity.RESULT_OK) {
        // Settings were turned on, so the location is fetched again and the selection becomes just
        // these coordinates.
        LocationServiceImpl.getCurrentLocation(activity) { location ->
            selectedAddressState.value = AddressState(
                latLng = BaseLatLng(location.latitude, location.longitude),
            )
        }
    } else {
        // Any other result only logs, so the selection stays as it was.
        Log.d("appDebug", "Denied")
    }
}

/**
 * Used by the FAB's location request: the selection is replaced with coordinates only, so title,
 * details and id go back to AddressState defaults.
 */
private fun onLocationPicked(
    selectedAddressState: MutableState<AddressState>,
    baseLatLng: BaseLatLng,
) {
    selectedAddressState.value =
        AddressState(latLng = BaseLatLng(baseLatLng.latitude, baseLatLng.longitude))
}
