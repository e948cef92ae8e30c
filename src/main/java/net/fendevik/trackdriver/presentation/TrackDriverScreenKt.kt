/*
 * Shows live tracking for one order: a map with the customer, pickup and driver positions, a card
 * with the order's contact number, and a bottom sheet that switches between driver details and a
 * form for changing that number. All data comes from TrackDriverViewModel; the screen starts loads
 * from effects keyed on lifecycle events and on the sheet mode held in selectedHotel.
 * FeatureFlags.isTrackDriverDetailsEnabled decides whether driver data is loaded and shown through
 * getOrderDetails or through getDriverDetails. A contact picked on SelectContactScreen comes back
 * through resultRecipient and triggers a reload of the order contact. The two top-level helpers
 * open the dialer or a WhatsApp link for the driver's mobile number.
 */
package net.fendevik.trackdriver.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import com.solsano.countrycodepicker.data.model.Country
import com.solsano.countrycodepicker.ui.components.CountriesBottomSheet
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.application.utils.HmsGmsUtils
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.GeneralRequestPermissions
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.validation.auth.AuthErrorMessages
import net.fendevik.destinations.SelectContactScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.trackdriver.domain.model.ContactModel
import net.fendevik.trackdriver.domain.model.TrackInfo
import net.fendevik.trackdriver.presentation.components.ContactInfoShimmer
import net.fendevik.trackdriver.presentation.components.CustomerContactInfo
import net.fendevik.trackdriver.presentation.components.DriverDetails
import net.fendevik.trackdriver.presentation.components.DriverInfoShimmer
import net.fendevik.trackdriver.presentation.components.NewDriverDetails
import net.fendevik.trackdriver.presentation.components.TrackingGoogleMap
import net.fendevik.trackdriver.presentation.components.TrackingHuaweiMap
import net.fendevik.trackdriver.presentation.components.UpdateContactInfoSheet
import net.fendevik.trackdriver.presentation.viewmodels.TrackDriverViewModel

/**
 * Builds an ACTION_DIAL intent, so the dialer opens with the number filled in and no call is
 * placed. It is started only when some activity resolves it; otherwise the tap does nothing.
 */
fun openDialer(phoneNumber: String, context: Context) {
    val intent = Intent(Intent.ACTION_DIAL).apply {
        data = Uri.parse("tel:$phoneNumber")
    }
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    }
}

fun openWhatsApp(phoneNumber: String, context: Context) {
    val uri = Uri.parse("https://wa.me/$phoneNumber")
    val intent = Intent(Intent.ACTION_VIEW, uri)
    context.startActivity(intent)
}

/**
 * trackInfo supplies orderId, branchId, driverId, the customer location and the pickup
 * coordinates. resultRecipient receives the ContactModel chosen on SelectContactScreen.
 */
@Composable
@ExperimentalMaterialApi
@Destination
fun TrackDriverScreen(
    trackInfo: TrackInfo, navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<SelectContactScreenDestination, ContactModel>,
    viewModel: TrackDriverViewModel = hiltViewModel()
) {
    // remember keeps the same view-model holder objects across recompositions; the code below
    // reads their current contents through .value.
    val _orderDetails = remember { viewModel.orderDetails }
    val timeTrackerState = remember { viewModel.driverLocation }
    val driverDetailsState = remember { viewModel.driverDetails }
    val deliveryInfoState = remember { viewModel.contactNumber }
    // Local copy of viewModel.currentPhone shown in the contact card. It is refreshed by
    // reassigning from currentPhone after a navigation result, on resume, after an update and
    // during composition once orderContact holds data.
    val orderDetails = remember { mutableStateOf(viewModel.currentPhone) }
    // Read once from isTrackDriverEnabled(); it decides whether getOrderContact runs on resume and
    // after a contact update.
    val isContactUpdated = remember { mutableStateOf(viewModel.isTrackDriverEnabled()) }
    val _orderContact = remember { viewModel.changeContact }

    val context = LocalContext.current
    // Cast to HomeActivity so the error effect can show toasts and read strings.
    val activity = LocalHomeActivity.current as HomeActivity
    val coroutineScope = rememberCoroutineScope()
    // Each new lifecycle event restarts the effect keyed on it below.
    val event = rememberLifecycleEvent()
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)
    )
    // Modal sheet state shared by UpdateContactInfoSheet and CountriesBottomSheet at the end of
    // this function.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
    )
    // 0 shows the driver details sheet, 1 shows the contact update sheet
    val selectedHotel = rememberSaveable { mutableStateOf(0) }
    // Starts with empty fields; its dialCode is prefixed to the typed number for validation, and
    // CountriesBottomSheet replaces it when a country is picked.
    var country by remember { mutableStateOf(Country("", 0, "", "")) }
    // Used as the sheet's peek height. The resume effect sets it to 0.dp, while mode-0 sheet
    // content writes 50.dp back each time it composes.
    val mapPadding = remember { mutableStateOf(50.dp) }

    // Canceled results are ignored. A value equal to a default-constructed ContactModel is also
    // ignored; any other value switches to mode 0 and reloads the contact from the server rather
    // than using result.value directly.
    resultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> {
                if (result.value != ContactModel()) {
                    selectedHotel.value = 0
                    viewModel.getOrderContact(trackInfo.orderId)
                    orderDetails.value = viewModel.currentPhone
                }
            }
        }
    }

    // Keyed on both the lifecycle event and the sheet mode, so it restarts when either changes.
    // The sheet is collapsed first, so every restart begins from the collapsed state.
    LaunchedEffect(event, selectedHotel.value) {
        scaffoldState.bottomSheetState.collapse()
        // Mode 0 on resume: drops the peek height, loads the driver data from the source chosen by
        // the flag, and reloads the contact only when isContactUpdated is true.
        if (selectedHotel.value == 0 && event == Lifecycle.Event.ON_RESUME) {
            mapPadding.value = 0.dp
            // Only call track order if the feature flag is off
            if (!FeatureFlags.isTrackDriverDetailsEnabled) {
                viewModel.getOrderDetails(trackInfo.orderId, trackInfo.branchId)
            }
            if (isContactUpdated.value) {
                viewModel.getOrderContact(trackInfo.orderId)
            }

            orderDetails.value = viewModel.currentPhone

            // Call getTrackDriver only if the feature flag is on
            if (FeatureFlags.isTrackDriverDetailsEnabled) {
                viewModel.getDriverDetails(trackInfo.orderId)
            }
        }
        if (selectedHotel.value == 1 && event == Lifecycle.Event.ON_RESUME) {
            // Mode 1 on resume: clears the typed number, so the edit form opens empty, and expands
            // the sheet to show it.
            viewModel.updateContactNumber("")
            scaffoldState.bottomSheetState.expand()
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Stops the location updates started by the effect just below.
            viewModel.cancelLocationUpdates()
        }
    }
    // The Unit key runs this once per entry into composition. A null driverId skips location
    // loading, so driverLocation stays null and the map gets no driver point.
    LaunchedEffect(Unit) {
        trackInfo.driverId?.let {
            viewModel.getDriverLocation(it.toInt())
        }
    }
    // Unauthorized errors are cleared without a toast. Network and all other errors show the same
    // warning toast, error-styled.
    LaunchedEffect(_orderContact.value.error) {
        when (val error = _orderContact.value.error) {

            is ApiError.NetWorkError -> {
                AuthErrorMessages.toErrorMessage(activity, error)?.let {
                    activity.showMotionToast(
                        activity.getString(R.string.warning),
                        it,
                        isSuccess = false
                    )
                }
            }

            is ApiError.Unauthorized -> {
                // No message is shown for unauthorized errors
            }

            else -> {
                AuthErrorMessages.toErrorMessage(activity, error)?.let {
                    activity.showMotionToast(
                        activity.getString(R.string.warning),
                        it,
                        isSuccess = false
                    )
                }

            }
        }
        // Clears the handled error so the same object is not shown again. When error is null it
        // falls into the else branch, and a toast appears only if toErrorMessage returns a message
        // for null.
        _orderContact.value.error = null
    }

    // The sheet content depends on selectedHotel; mode 0 shows driver details and mode 1 shows the
    // contact form.
    BottomSheetScaffold(
        scaffoldState = scaffoldState,
        sheetPeekHeight = mapPadding.value,
        sheetShape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp),
        sheetElevation = 10.dp,
        sheetContent = {
            if (selectedHotel.value == 0) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp)
                ) {
                    mapPadding.value = 50.dp
                    // Check feature flag for rendering the DriverDetailsComponent
                    if (FeatureFlags.isTrackDriverDetailsEnabled) {
                        // A shimmer is shown while loading. A driverId of 0 renders nothing, which
                        // leaves the sheet column empty apart from its padding.
                        if (driverDetailsState.value.isLoading) {
                            BaseShimmer { DriverInfoShimmer(it) }
                        } else {
                            driverDetailsState.value.driverDetails?.let { driverDetails ->
                                if (driverDetails.driverId != 0) {
                                    // Gets brand, plate and vehicle type as well as the name; both
                                    // buttons use driverMobile.
                                    NewDriverDetails(
                                        driverName = driverDetails.driverName,
                                        brand = driverDetails.brand,
                                        platNumber = driverDetails.platNumber,
                                        isMotorcycle = driverDetails.isBike,
                                        onWhatsAppClick = {
                                            openWhatsApp(driverDetails.driverMobile, context)
                                        },
                                        onPhoneCallClick = {
                                            openDialer(driverDetails.driverMobile, context)
                                        }
                                    )
                                    Spacer(modifier = Modifier.height(12.dp))
                                }
                            }
                        }
                    } else {
                        // The flag-off path reads the driver from the order details and shows only
                        // the name and the two contact buttons.
                        if (_orderDetails.value.isLoading) {
                            BaseShimmer { DriverInfoShimmer(it) }
                        } else {
                            _orderDetails.value.orderDetailsResponse?.let { driver ->
                                if (driver.driverId != 0) {
                                    DriverDetails(
                                        driverName = driver.driverName,
                                        onWhatsAppClick = {
                                            openWhatsApp(driver.driverMobile, context)
                                        },
                                        onPhoneCallClick = {
                                            openDialer(driver.driverMobile, context)
                                        }
                                    )
                                    Spacer(modifier = Modifier.height(12.dp))
                                }
                            }
                        }
                    }
                }
            } else if (selectedHotel.value == 1) {
                // onCancel returns to mode 0, which restarts the effect above. In onUpdate, the
                // phone copy and the switch to mode 0 run straight after launch and do not wait
                // for changeContact or the reload to finish.
                UpdateContactInfoSheet(
                    country = country,
                    phoneNumber = deliveryInfoState.value,
                    onCancel = { selectedHotel.value = 0 },
                    onUpdate = { newContact ->
                        coroutineScope.launch {
                            viewModel.changeContact(trackInfo.orderId, newContact)
                            if (isContactUpdated.value) {
                                viewModel.getOrderContact(trackInfo.orderId)
                            }
                        }
                        orderDetails.value = viewModel.currentPhone
                        selectedHotel.value = 0
                    },
                    isFormValid = {
                        viewModel.isValidNumber(country.dialCode + deliveryInfoState.value)
                    },
                    isNumberNew = {
                        viewModel.isSameNumber(country.dialCode + deliveryInfoState.value, orderDetails.value)
                    },
                    onSelectContact = {
                        navigator.navigate(SelectContactScreenDestination.buildRoute(orderId = trackInfo.orderId))
                    },
                    onPhoneChange = { viewModel.updateContactNumber(it) },
                    countriesBottomSheetState = state,
                )
            }
        }) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            BaseTopAppBar(navigator = navigator, title = stringResource(id = R.string.track_details))

            // Set only when both pickup coordinates are non-empty. Y goes first, the same position
            // that lat takes in driverLocation below.
            val pickupLocation = if (!trackInfo.pickupLocationY.isNullOrEmpty() && !trackInfo.pickupLocationX.isNullOrEmpty()) BaseLatLng(
                trackInfo.pickupLocationY!!.toDouble(),
                trackInfo.pickupLocationX!!.toDouble()
            ) else null
            // Null until the location state holds a location.
            val driverLocation =
                timeTrackerState.value.location?.run { BaseLatLng(lat, lon) }

            // Runs on every composition, so the card picks up currentPhone once the contact load
            // has stored data.
            if (viewModel.orderContact.value.orderContact != null) {
                orderDetails.value = viewModel.currentPhone
            }
            // Expansion runs once when a driver appears in mode 0, not on every recomposition.
            // Both driver states are checked because the flag decides which one gets filled.
            _orderDetails.value.orderDetailsResponse?.let { driver ->
                if (driver.driverId != 0 && selectedHotel.value == 0) {
                    // Keyed on driverId, so the sheet expands once per driver. The effect leaves
                    // composition when the condition turns false and runs again when the condition
                    // holds once more.
                    LaunchedEffect(driver.driverId) {
                        scaffoldState.bottomSheetState.expand()
                    }
                }
            }
            driverDetailsState.value.driverDetails?.let { driverDetails ->
                if (driverDetails.driverId != 0 && selectedHotel.value == 0) {
                    LaunchedEffect(driverDetails.driverId) {
                        scaffoldState.bottomSheetState.expand()
                    }
                }
            }
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // The map is drawn only inside GeneralRequestPermissions. Huawei devices get the
                // Huawei map and all others get the Google map, both with customer, pickup and
                // driver in that order.
                GeneralRequestPermissions {
                    if (HmsGmsUtils.isHuaweiDevice()) {
                        TrackingHuaweiMap(
                            origin = trackInfo.customerLocation,
                            waypoint = pickupLocation,
                            destination = driverLocation
                        )
                    } else {
                        TrackingGoogleMap(
                            location1 = trackInfo.customerLocation,
                            location2 = pickupLocation,
                            location3 = driverLocation
                        )
                    }
                }
                // Sits in the same Box as the map, so the contact card is drawn over the top of
                // it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp)
                        .border(1.dp, AppColors.cardBorder(), RoundedCornerShape(8.dp))
                        .background(ThemeColors.cardBackground, RoundedCornerShape(8.dp))
                        .align(Alignment.TopCenter)
                ) {
                    // Uses viewModel.orderContact directly, not the remembered _orderContact
                    // holder.
                    if (viewModel.orderContact.value.isLoading) {
                        BaseShimmer { ContactInfoShimmer(it) }
                    } else {
                        // Strips every "+" for display, so "+201234" is shown as "201234".
                        val phoneWithoutSymbol =
                            orderDetails.value.replace("+", "")
                        // Editing is offered only when isEditOrderContactEnabled is set. Tapping
                        // edit switches to mode 1, which the lifecycle effect handles by expanding
                        // the sheet.
                        CustomerContactInfo(
                            contactNumber = phoneWithoutSymbol,
                            canEdit = FeatureFlags.isEditOrderContactEnabled,
                            onEditClick = {
                                selectedHotel.value = 1
                                mapPadding.value = 50.dp
                            }
                        )
                    }
                }
            }
        }
    }
    // Composed after the scaffold, so it draws above it. The chosen country is assigned inside an
    // effect keyed on the selection rather than directly during composition.
    CountriesBottomSheet(state) { selectedCountry ->
        LaunchedEffect(selectedCountry) {
            country = selectedCountry
        }
    }

}
