/*
 * Lets the user confirm where a cart order is delivered before going to checkout. On each resume
 * it fetches schedule dates for scheduled restaurants, and fetches saved addresses if none are
 * loaded. A scrolling list of items sits above a fixed confirm button. The button either navigates
 * to checkout with the orders, the restaurant, the selected address and the chosen time, or opens
 * a web sheet to save the address and reloads locations afterwards. Two modal sheets, one for
 * delivery type and one for saving a new address, write back into the screen's remembered state,
 * and a location returned from the address screen is passed on to the maps and locations view
 * models.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.address.presentation.components.SaveNewAddressBottomSheet
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.address.presentation.viewmodel.LocationsViewModel
import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.components.DeliveryTypeBottomSheet
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.theme.ThemeColors
import net.fendevik.destinations.CheckoutScreenDestination
import net.fendevik.destinations.AddressScreenDestination
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.googlemaps.presentation.BaseMapsViewModel
import net.fendevik.prime.WebPageSheet

/**
 * Hilt supplies the three view models through hiltViewModel unless callers pass them in;
 * resultRecipient delivers the BaseLatLng picked on the address screen.
 */
@Composable
fun ConfirmDeliveryLocationScreen(
    navigator: DestinationsNavigator,
    ordersList: CartMenuItemsList,
    restaurant: CartRestaurant? = null,
    resultRecipient: ResultRecipient<AddressScreenDestination, BaseLatLng>,
    model: ConfirmDeliveryLocationViewModel = hiltViewModel(),
    locationsModel: LocationsViewModel = hiltViewModel(),
    mapsModel: BaseMapsViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val hapticFeedback = LocalHapticFeedback.current
    // remember keeps the first model.uiState reference across recompositions, and the delivery row
    // receives that same object.
    val isLoadingState = remember {
        model.uiState
    }
    val lifecycleEvent = rememberLifecycleEvent()
    // selectedLocationState holds the text chosen in the delivery type sheet, and
    // selectedLocationStateAlt holds the time saved with it; that time stays null until the sheet
    // saves, and it is what checkout receives.
    val selectedLocationState = remember { mutableStateOf("") }
    val selectedLocationStateAlt = remember { mutableStateOf<Long?>(null) }
    // Drives the fade of the delivery sheet layout's content; it starts false and the save-address
    // callback sets it back to false.
    val isNationalDayVisible = remember { mutableStateOf(false) }
    // The screen title, as the title item sets it; a drag on the restaurant map sets isMapTouched.
    val titleState = remember { mutableStateOf("") }
    val isMapTouched = remember { mutableStateOf(false) }
    // state controls the delivery type sheet and state1 controls the save-new-address sheet; both
    // start hidden, and this screen only ever hides them.
    val state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val state1 = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val coroutineScope = rememberCoroutineScope()
    // The maps view model's selected address is shared by the map item, the address list, the web
    // sheet coordinates and the checkout arguments.
    val addressState = remember { mapsModel.selectedAddressState }
    // Feeds the save-new-address sheet and is reset to an empty AddressState once a save
    // completes.
    val addressStateAlt = remember { mutableStateOf(AddressState()) }
    // Shared with the address list so that a save can scroll it back to the first item.
    val listState = rememberLazyListState()

    // Keyed on the lifecycle event, so the block reruns on every resume, including a return from
    // checkout or from the address screen.
    LaunchedEffect(lifecycleEvent) {
        when (lifecycleEvent) {
            Lifecycle.Event.ON_RESUME -> {

                // Schedule dates are fetched by branchId only for restaurants with scheduling on;
                // the delivery type row depends on these dates.
                if (restaurant?.scheduleEnabled!!)
                    model.getScheduleOrderDates(restaurant.branchId)

                // The addresses are fetched only when the list is empty, so later resumes do not
                // refetch an already loaded list.
                if (locationsModel.uiState.value.addresses.isEmpty()) {
                    locationsModel.loadLocations()
                }
            }

            else -> {}
        }
    }

    // The list takes all the height left over through weight(1f), while the 92dp button row stays
    // pinned at the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.backgroundColor),
        verticalArrangement = Arrangement.Top
    ) {
        BaseTopAppBar(
            navigator,
            title = titleState.value
        )

        // The items come in this order: title, restaurant map, delivery type row, saved addresses,
        // then the delivery type item.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            item {
                TitleItem(titleState)()
            }
            item {
                with(RestaurantMapItemContent(restaurant, isMapTouched, addressState)) { renderRestaurantMap() }
            }
            item {
                // The delivery type row opens the delivery type sheet (state) when dates exist.
                ConfirmDeliveryItemContent(coroutineScope, state, context, selectedLocationState, isLoadingState)
                    .ItemContent(this)
            }
            item {
                // The address row animates in the outer Column's scope, as the LazyColumn item
                // scope is not a ColumnScope.
                with(
                    AddressListItemContent(this@Column, locationsModel, listState, mapsModel, coroutineScope, addressState)
                ) { renderAddressesItem() }
            }
            item {
                DeliveryTypeItem(restaurant)()
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(92.dp)
                .background(Color.White),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With the feature on and no saved addresses, the web sheet opens. With addresses
            // present and hasLongitude true for the selected point, the user goes to checkout;
            // otherwise the web sheet opens. With the feature off, checkout is always reached
            // directly.
            PrimaryButton(
                title = stringResource(id = R.string.confirm_location_button),
                onClick = {
                    if (mapsModel.isNewFeatureEnabled()) {
                        if (locationsModel.uiState.value.addresses.isEmpty()) {
                            // Coordinates travel as strings; a null latLng makes each of them the
                            // text "null". Reloading after a successful save lets the next tap
                            // find the new address.
                            WebPageSheet.show(
                                (context as AppCompatActivity).supportFragmentManager,
                                "http://address-sheet.example",
                                true,
                                true,
                                addressState.value.latLng?.latitude.toString(),
                                addressState.value.latLng?.longitude.toString()
                            ) { isSaved ->
                                if (isSaved) {
                                    coroutineScope.launch {
                                        locationsModel.loadLocations()
                                    }
                                }
                            }
                        } else {
                            val latLng = addressState.value.latLng!!
                            // Only the selected point's longitude is passed to locationsModel for
                            // this check.
                            if (locationsModel.hasLongitude(latLng.longitude)) {
                                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                                // The checkout destination gets the order list, the restaurant,
                                // the current address state and the time from the delivery sheet,
                                // which may be null.
                                navigator.navigate(
                                    CheckoutScreenDestination(
                                        ordersList,
                                        restaurant!!,
                                        addressState.value,
                                        selectedLocationStateAlt.value
                                    )
                                )
                            } else {
                                WebPageSheet.show(
                                    (context as AppCompatActivity).supportFragmentManager,
                                    "http://address-sheet.example",
                                    true,
                                    true,
                                    addressState.value.latLng?.latitude.toString(),
                                    addressState.value.latLng?.longitude.toString()
                                ) { isSaved ->
                                    if (isSaved) {
                                        coroutineScope.launch {
                                            locationsModel.loadLocations()
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                        navigator.navigate(
                            CheckoutScreenDestination(
                                ordersList,
                                restaurant!!,
                                addressState.value,
                                selectedLocationStateAlt.value
                            )
                        )
                    }
                }
            )
        }
    }

    // Saving in the delivery type sheet stores both the text and the time before hiding the sheet;
    // hide is a suspending animation, so it runs in a launched coroutine.
    ModalBottomSheetLayout(
        sheetContent = {
            DeliveryTypeBottomSheet(
                onSaveClick = { selectedText, time ->
                    selectedLocationState.value = selectedText
                    selectedLocationStateAlt.value = time
                    coroutineScope.launch {
                        state.hide()
                    }
                }
            )
        },
        sheetState = state,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.White,
        content = {
            AnimatedVisibility(
                visible = isNationalDayVisible.value,
                enter = fadeIn(),
                exit = fadeOut(),
                content = ComposableSingletons.lambda1
            )
        },
    )

    // A save adds the address, clears addressStateAlt and hides the sheet. Only after the hide
    // finishes does it scroll the list to item 0, because both steps run in order in one
    // coroutine.
    SaveNewAddressBottomSheet(
        modalBottomSheetState = state1,
        lng = addressStateAlt.value.latLng,
        address = addressStateAlt.value,
        onSaveLocationClick = { address ->
            locationsModel.addAddress(address)
            addressStateAlt.value = AddressState()
            coroutineScope.launch {
                state1.hide()
                listState.animateScrollToItem(0)
            }
            isNationalDayVisible.value = false
        },
        onCancel = {
            coroutineScope.launch {
                // Cancelling only hides the sheet; addressStateAlt keeps its value.
                state1.hide()
            }
        }
    )

    // The picked location goes to mapsModel before addresses are refetched; both run in order
    // inside one coroutine.
    resultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Value -> {
                // A canceled result does nothing; only a returned location starts this coroutine.
                coroutineScope.launch {
                    MapsSelectionEffect(mapsModel, result, locationsModel)()
                }
            }

            is NavResult.Canceled -> {}
        }
    }
}
