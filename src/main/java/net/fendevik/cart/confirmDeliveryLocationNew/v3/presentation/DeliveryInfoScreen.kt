/*
 * Lays out the delivery step between cart and checkout: a top bar, a locations sheet whose Deliver
 * Here confirms a point, a delivery type row, a schedule time picker in a modal sheet, and
 * warnings. Screen state is shared by holder: the view model's selectedTab is the chosen type
 * index, and selectedAddress holds the picked schedule time. A tap on Deliver Here goes to
 * onConfirmLocation, which stops on a schedule choice with no time. Otherwise it goes to checkout
 * by one of two paths, picked by isNewFeatureEnabled. After each successful navigation selectedTab
 * is reset to 0.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v3.presentation

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import net.fendevik.R
import net.fendevik.address.presentation.components.LocationsBottomSheet
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.address.presentation.viewmodel.LocationsViewModel
import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryLocationViewModel
import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.components.DeliveryTypeBottomSheet
import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.components.RadioButtonRow
import net.fendevik.cart.confirmDeliveryLocationNew.v3.presentation.components.ChoosingScheduleTimesContainer
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.WarningMessage
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.theme.ThemeColors
import net.fendevik.destinations.CheckoutScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.googlemaps.domain.models.MapsRestaurantOrderInfo
import net.fendevik.googlemaps.presentation.BaseMapsViewModel
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.prime.WebPageSheet
import net.fendevik.restaurants.domain.model.OrderTypes

/**
 * cartId is used as the order subtotal. It is compared with deliveryOffer.minimumOrder and passed
 * as subTotal; it is not used as an identifier here.
 */
@Destination
@Composable
fun DeliveryInfoScreen(
    navigator: DestinationsNavigator,
    menuItems: CartMenuItemsList? = null,
    restaurant: CartRestaurant,
    confirmDeliveryLocationViewModel: ConfirmDeliveryLocationViewModel = hiltViewModel(),
    locationsViewModel: LocationsViewModel = hiltViewModel(),
    baseMapsViewModel: BaseMapsViewModel = hiltViewModel(),
    cartId: Double,
    catalogMenuItems: CatalogCartMenuItemsList? = null
) {
    val context = LocalContext.current
    // The cast throws ClassCastException when the provided activity is not a HomeActivity, so this
    // screen must be hosted by one.
    val activity = LocalHomeActivity.current as HomeActivity

    val coroutineScope = rememberCoroutineScope()

    // Entry 0 and entry 1 line up with tab values 0 and 1 used by selectedTab; tab value 2 has no
    // label in this list.
    val deliveryTypes = remember {
        listOf(
            activity.getString(R.string.deliver_now),
            activity.getString(R.string.schedule_delivery)
        )
    }

    // Passed to LocationsBottomSheet as isSaving. The schedule sheet callback below resets it to
    // false; no code in this file sets it to true.
    val showLocationsBottomSheet = remember { mutableStateOf(value = false) }
    // Shows the schedule time container; onDeliveryTypeSelected sets it to true only for index 1.
    val isLoading = remember { mutableStateOf(false) }


    // The view model's state holder is captured once. Reads of .value at confirm time still see
    // later writes to that holder.
    val addressState = remember {
        baseMapsViewModel.selectedAddressState
    }

    val hapticFeedback = LocalHapticFeedback.current

    // The same holder that the preselect block and onDeliveryTypeSelected write; it is read
    // through getDeliveryTypeIndex.
    val orderTypeState = remember {
        confirmDeliveryLocationViewModel.selectedTab
    }
    // Holds the label picked in the schedule sheet and shown by ChoosingScheduleTimesContainer. It
    // stays empty until a non-null time is picked.
    val deliveryCharge = remember {
        mutableStateOf("")
    }

    val bottomSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    // Holds the picked schedule time; null means none has been picked. onConfirmLocation refuses
    // index 1 while this is null, and the value is sent to checkout as selectedScheduleDateTime.
    val selectedAddress = remember {
        mutableStateOf<Long?>(null)
    }

    val lifecycleEvent = rememberLifecycleEvent()

    // Runs again on each lifecycle event, so the flags are refreshed every time. Example:
    // minimumOrder 50.0 and cartId 30.0 set isOrderBlocked to true; with no offer the minimum
    // falls back to 0.0, so it is false.
    LaunchedEffect(key1 = lifecycleEvent) {
        // setup warning report
        baseMapsViewModel.isOrderBlocked.value = cartId < (restaurant.deliveryOffer?.minimumOrder ?: 0.0)
        //enable delivery charge
        baseMapsViewModel.isRestaurant.value = restaurant.deliveryOffer != null
        // True only for a fixed-amount offer; a null offer gives false.
        baseMapsViewModel.isLoading.value = restaurant.deliveryOffer?.isFixedAmount == true
        // Schedule dates and the charge threshold are refreshed only on ON_RESUME, not on other
        // events.
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            if (restaurant.scheduleEnabled) {
                confirmDeliveryLocationViewModel.getScheduleOrderDates(restaurant.branchId)
            }
            // With no offer, the threshold becomes 0.0.
            val deliverCost = restaurant.deliveryOffer?.amount ?: 0.0
            baseMapsViewModel.deliveryChargeThreshold.doubleValue = deliverCost
        }
    }

    // remember has no keys, so this is built once from the first restaurant and cartId.
    // isOfferNotApplied uses the same minimum-order test as isOrderBlocked above.
    val offerState = remember {
        mutableStateOf(
            MapsRestaurantOrderInfo(
                branchId = restaurant.branchId,
                lat = restaurant.lat,
                lon = restaurant.lon,
                maxDistance = restaurant.deliveryOffer?.maxDistance,
                subTotal = cartId,
                isOfferNotApplied = cartId < (restaurant.deliveryOffer?.minimumOrder ?: 0.0),
                isOfferExisted = restaurant.deliveryOffer != null,
                isFixedAmount = restaurant.deliveryOffer?.isFixedAmount == true
            )
        )
    }

    // A null result is shown as "not available" in the warning below.
    val isDeliveryAvailable = baseMapsViewModel.isWithinDeliveryRange(
        offerState.value,
        baseMapsViewModel.addressState.value.latLng
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ThemeColors.backgroundColor)
    ) {
        BaseTopAppBar(navigator, title = stringResource(id = R.string.delivery_info))

        // Box stacks its children, so the options column that follows is drawn over
        // LocationsBottomSheet.
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The cart's own flow: no map header. Deliver Here stays off after a tap until a
            // schedule time is picked (the schedule sheet clears showLocationsBottomSheet).
            LocationsBottomSheet(
                orderFlow = true,
                orderInfo = locationOf(offerState),
                deliverHereEnabled = true,
                isVisible = baseMapsViewModel.deliveryChargeText.value.isNotEmpty(),
                isSaving = showLocationsBottomSheet,
                onDismiss = {},
                onDeliverHereClicked = { latLang ->
                    onConfirmLocation(
                        hapticFeedback,
                        selectedAddress,
                        activity,
                        context,
                        confirmDeliveryLocationViewModel,
                        baseMapsViewModel,
                        coroutineScope,
                        locationsViewModel,
                        navigator,
                        menuItems,
                        restaurant,
                        catalogMenuItems,
                        "http://bh-address.example",
                        orderTypeState,
                        addressState,
                        latLang
                    )
                }
            )

            // This mapping runs once when this column enters composition, not on every
            // recomposition. DeliverNow while the restaurant is open gives 0,
            // Pickup gives 2, and anything else gives 1.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
            ) {
                // preselect the delivery type from the restaurant's order type
                remember {
                    // Example: DeliverNow while nowWorking is false gives 1, even when
                    // scheduleEnabled is false. isLoading is not set here, so the schedule
                    // container stays hidden until index 1 is tapped.
                    confirmDeliveryLocationViewModel.selectedTab.value =
                        if (restaurant.orderType == OrderTypes.DeliverNow && restaurant.nowWorking) 0
                        else if (restaurant.orderType == OrderTypes.Pickup) 2
                        else 1
                }

                Spacer(
                    modifier = Modifier
                        .height(12.dp)
                        .fillMaxWidth()
                )

                // Both lambdas are read when the row uses them, so the selection follows
                // selectedTab and each option is enabled by isDeliveryTypeEnabled.
                RadioButtonRow(
                    modifier = Modifier
                        .height(32.dp)
                        .background(color = ThemeColors.surfaceLight),
                    titlesList = deliveryTypes,
                    selectedIndex = { getDeliveryTypeIndex(orderTypeState) },
                    isItemEnabled = { isDeliveryTypeEnabled(restaurant, it) }
                ) {
                    onDeliveryTypeSelected(restaurant, confirmDeliveryLocationViewModel, isLoading, it)
                }

                AnimatedVisibility(
                    visible = isLoading.value,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // show is a suspend call, so a tap opens the modal sheet from a coroutine in
                    // the screen's scope.
                    ChoosingScheduleTimesContainer(deliveryCharge.value) {
                        coroutineScope.launch {
                            bottomSheetState.show()
                        }
                    }
                }

                Spacer(
                    modifier = Modifier
                        .height(12.dp)
                        .fillMaxWidth()
                )

                // Shown only when the restaurant is closed but takes scheduled orders; the text is
                // the prefix, the next time and the suffix joined by spaces.
                if (!restaurant.nowWorking && restaurant.scheduleEnabled) {
                    WarningMessage(
                        stringResource(id = R.string.restaurant_opens_prefix) + " " +
                                restaurant.nextAvailableTime + " " +
                                stringResource(id = R.string.restaurant_opens_suffix)
                    )
                }

                Spacer(
                    modifier = Modifier
                        .height(12.dp)
                        .fillMaxWidth()
                )

                // primeRestaurant goes in as isOutOfRangeAddressAvailable and isPrimeUser() goes
                // in as isLocationOnly. These two only matter when the feature flag is off.
                ShowWarningMessage(
                    baseMapsViewModel.deliveryChargeText.value,
                    isDeliveryAvailable ?: false,
                    restaurant.primeRestaurant,
                    confirmDeliveryLocationViewModel.isPrimeUser()
                )
            }
        }
    }

    // Every pick clears showLocationsBottomSheet and hides the sheet. Only a non-null time stores
    // the label and the time, so a null pick keeps the earlier choice.
    ModalBottomSheetLayout(
        sheetContent = {
            DeliveryTypeBottomSheet { selectedText: String, time: Long? ->
                showLocationsBottomSheet.value = false
                if (time != null) {
                    deliveryCharge.value = selectedText
                    selectedAddress.value = time
                }
                coroutineScope.launch {
                    bottomSheetState.hide()
                }
            }
        },
        sheetState = bottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.White,
        content = {}
    )
}

/**
 * Reads the current value during composition, so LocationsBottomSheet recomposes when offerState
 * changes.
 */
private fun locationOf(state: MutableState<MapsRestaurantOrderInfo>) = state.value

/**
 * By the call site, showLoading carries the schedule time, itemId carries selectedTab,
 * selectedAddress carries the maps address state, and errorDescription is the page URL given to
 * WebPageSheet.
 */
private fun onConfirmLocation(
    hapticFeedback: HapticFeedback,
    showLoading: MutableState<Long?>,
    activity: HomeActivity,
    context: Context,
    confirmDeliveryLocationViewModel: ConfirmDeliveryLocationViewModel,
    baseMapsViewModel: BaseMapsViewModel,
    coroutineScope: CoroutineScope,
    locationsViewModel: LocationsViewModel,
    navigator: DestinationsNavigator,
    menuItems: CartMenuItemsList?,
    restaurant: CartRestaurant,
    catalogMenuItems: CatalogCartMenuItemsList?,
    errorDescription: String,
    itemId: MutableState<Int>,
    selectedAddress: MutableState<AddressState>,
    locationLatLan: BaseLatLng
) {
    // Feedback comes before any check, so even a refused tap gives haptic feedback.
    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)

    // Example: with tab 1 and no time picked, only a toast is shown. With tab 0, the flow goes on
    // and checkout gets selectedScheduleDateTime as null.
    if (getDeliveryTypeIndex(itemId) == 1 && showLoading.value == null) {
        activity.showMotionToast(
            context.getString(R.string.select_delivery_time_title),
            context.getString(R.string.select_delivery_time_message),
            false
        )
    } else {
        confirmDeliveryLocationViewModel.logDeliveryLocationSelectedEvent(
            locationLatLan.latitude,
            locationLatLan.longitude
        )


        // The view model is told the current index before navigation; selectedTab is reset to 0
        // after it.
        confirmDeliveryLocationViewModel.onTabSelected(getDeliveryTypeIndex(itemId))

        // The new path checks for a saved address near the point. The other path checks the
        // longitude in a coroutine and then always navigates.
        if (baseMapsViewModel.isNewFeatureEnabled()) {
            //check is location available
            if (locationsViewModel.hasAddressNear(locationLatLan)) {
                navigator.navigate(
                    CheckoutScreenDestination(
                        ordersList = menuItems,
                        restaurant = restaurant,
                        address = getAddressState(selectedAddress),
                        selectedScheduleDateTime = showLoading.value,
                        catalogOrdersList = catalogMenuItems
                    )
                )
                confirmDeliveryLocationViewModel.selectedTab.value = 0
            } else {
                // WebPageSheet is used as an object. The context cast throws when the context is
                // not an AppCompatActivity. The sheet's callback starts a location reload and an
                // address lookup.
                val webPageSheet = WebPageSheet
                webPageSheet
                    .show(
                        fragmentManager = (context as AppCompatActivity).supportFragmentManager,
                        url = errorDescription,
                        showCross = true,
                        cancelOnTouchOutside = true,
                        latitude = "${locationLatLan.latitude}",
                        longitude = "${locationLatLan.longitude}"
                    ) { isEnable ->
                        checkLocationAvailability(
                            coroutineScope,
                            locationsViewModel,
                            locationLatLan,
                            baseMapsViewModel,
                            navigator,
                            menuItems,
                            restaurant,
                            showLoading,
                            catalogMenuItems,
                            confirmDeliveryLocationViewModel,
                            selectedAddress,
                            isEnable
                        )
                    }
            }
        } else {
            // invokeOnCompletion runs on normal finish, on failure and on cancellation, so
            // checkout opens in all three cases. The coordinates are stored only when hasLongitude
            // returns false.
            coroutineScope.launch {
                val result = locationsViewModel.hasLongitude(locationLatLan.longitude)

                if (!result) {
                    baseMapsViewModel.setSelectedAddress(
                        locationLatLan.latitude,
                        locationLatLan.longitude
                    )
                }
            }.invokeOnCompletion { exception ->
                navigateToCheckout(navigator, menuItems, restaurant, showLoading, catalogMenuItems, confirmDeliveryLocationViewModel, selectedAddress, exception)

            }


        }

    }


}

/**
 * The address and schedule time are read at call time, so they reflect any writes made by the
 * finished coroutine.
 */
private fun navigateToCheckout(
    navigator: DestinationsNavigator,
    menuItems: CartMenuItemsList?,
    restaurant: CartRestaurant,
    showLoading: MutableState<Long?>,
    catalogMenuItems: CatalogCartMenuItemsList?,
    confirmDeliveryLocationViewModel: ConfirmDeliveryLocationViewModel,
    selectedAddress: MutableState<AddressState>,
    exception: Throwable?
) {
    navigator.navigate(
        CheckoutScreenDestination(
            ordersList = menuItems,
            restaurant = restaurant,
            address = getAddressState(selectedAddress),
            selectedScheduleDateTime = showLoading.value,
            catalogOrdersList = catalogMenuItems))
    confirmDeliveryLocationViewModel.selectedTab.value = 0
}

/**
 * Navigation waits until loadLocations has finished, because resolveAddress searches the loaded
 * locations. The completion cause is handed on to resolveAddress.
 */
private fun checkLocationAvailability(
    coroutineScope: CoroutineScope,
    locationsViewModel: LocationsViewModel,
    locationLatLan: BaseLatLng,
    baseMapsViewModel: BaseMapsViewModel,
    navigator: DestinationsNavigator,
    menuItems: CartMenuItemsList?,
    restaurant: CartRestaurant,
    itemId: MutableState<Long?>,
    catalogMenuItems: CatalogCartMenuItemsList?,
    confirmDeliveryLocationViewModel: ConfirmDeliveryLocationViewModel,
    selectedAddress: MutableState<AddressState>,
    isEnable: Boolean
) {
    coroutineScope.launch {
        locationsViewModel.loadLocations()
    }.invokeOnCompletion { exception ->
        resolveAddress(locationsViewModel, locationLatLan, baseMapsViewModel, navigator, menuItems, restaurant, itemId, catalogMenuItems, confirmDeliveryLocationViewModel, selectedAddress, exception)
    }
}

private fun resolveAddress(
    locationsViewModel: LocationsViewModel,
    locationLatLan: BaseLatLng,
    baseMapsViewModel: BaseMapsViewModel,
    navigator: DestinationsNavigator,
    menuItems: CartMenuItemsList?,
    restaurant: CartRestaurant,
    itemId: MutableState<Long?>,
    catalogMenuItems: CatalogCartMenuItemsList?,
    confirmDeliveryLocationViewModel: ConfirmDeliveryLocationViewModel,
    selectedAddress: MutableState<AddressState>,
    isEnable: Throwable?
) {
    // When nothing is found near the point, nothing happens: there is no navigation and no
    // message.
    val searchAddress = locationsViewModel.findAddressNear(
        locationLatLan.latitude,
        locationLatLan.longitude
    )
    if (searchAddress != null) {
        // The address state is set before building the destination, which then reads the
        // selectedAddress holder.
        baseMapsViewModel.setAddressStateFromAddress(searchAddress)
        navigator.navigate(
            CheckoutScreenDestination(
                ordersList = menuItems,
                restaurant = restaurant,
                address = getAddressState(selectedAddress),
                selectedScheduleDateTime = itemId.value,
                catalogOrdersList = catalogMenuItems))
        confirmDeliveryLocationViewModel.selectedTab.value = 0
    }
}

/**
 * Returns the current tab index.
 */
private fun getDeliveryTypeIndex(selectedAddress: MutableState<Int>): Int {
    return selectedAddress.value
}

private fun isDeliveryTypeEnabled(
    restaurant: CartRestaurant,
    it: Int
): Boolean {
    // Index 0 needs the restaurant open, 1 needs scheduling, 2 needs pickup; any other index is
    // enabled.
    return when (it) {
        0 -> restaurant.nowWorking
        1 -> restaurant.scheduleEnabled
        2 -> restaurant.pickupEnabled
        else -> true
    }
}

private fun onDeliveryTypeSelected(
    restaurant: CartRestaurant,
    confirmDeliveryLocationViewModel: ConfirmDeliveryLocationViewModel,
    showLoading: MutableState<Boolean>,
    index: Int
) {
    // This writes to the restaurant object that is later passed to checkout. Indices 0 and 1 give
    // "H"; 2 and any other index give "P".
    if (index == 0) {
        restaurant.deliveryType = "H"
    } else if (index == 1) {
        restaurant.deliveryType = "H"
    } else if (index == 2) {
        restaurant.deliveryType = "P"
    } else {
        restaurant.deliveryType = "P"
    }
    confirmDeliveryLocationViewModel.selectedTab.value = index
    // An index above 2 leaves showLoading as it was.
    when (index) {
        0 -> showLoading.value = false
        1 -> showLoading.value = true
        2 -> showLoading.value = false
    }
}

/**
 * Returns the current address value.
 */
private fun getAddressState(selectedAddress: MutableState<AddressState>): AddressState {
    return selectedAddress.value

}

/**
 * Both branches map an empty text to the empty-charge string and a text of "0" to no message.
 */
@Composable
fun ShowWarningMessage(
    deliveryChargeText: String,
    isWarning: Boolean,
    isOutOfRangeAddressAvailable: Boolean,
    isLocationOnly: Boolean
) {

    // When the flag is on, a text of "0" removes the block from composition entirely, so there is
    // no fade-out; otherwise the message needs isWarning.
    if (FeatureFlags.isDeliveryChargeMessageEnabled) {
        if (deliveryChargeText != "0") {
            AnimatedVisibility(
                isWarning && deliveryChargeText != "0"
            ) {
                WarningMessage(
                    if (deliveryChargeText.isEmpty())
                        stringResource(id = R.string.delivery_charge_empty)
                    else
                        stringResource(id = R.string.delivery_charge_with_amount, deliveryChargeText)
                )
            }
        }
    } else
        AnimatedVisibility(
            deliveryChargeText != "0" && (isOutOfRangeAddressAvailable.not() || isLocationOnly.not())
        ) {
            WarningMessage(
                if (deliveryChargeText.isEmpty())
                    stringResource(id = R.string.delivery_charge_empty)
                else
                    stringResource(id = R.string.delivery_charge_label) + " " + deliveryChargeText
            )
        }
}
