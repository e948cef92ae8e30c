/*
 * Builds the checkout's location page in two layers. A stateful entry collects
 * CreateOrderViewModel's state and turns each callback into a CreateOrderAction or a navigator
 * call. A stateless overload draws the page from CreateOrderState alone. That overload picks
 * pickup or delivery from the request's order type, shows either a fixed branch map or a tappable
 * map, and drives three modal sheets. The saved-addresses sheet follows a local flag, while the
 * add and edit sheets follow flags in the view model's state, so closing those must go through
 * their dismiss callbacks. A close button first animates its sheet hidden in a coroutine and
 * clears the flag only when that ends.
 */
package com.zenrara.orders.presentation.customer.confirmOrder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.model.LatLng
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikModalBottomSheet
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.ui.common.ShowLocationServicesPrompt
import com.zenrara.core.ui.common.components.map.BaseGoogleMap
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.R
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.confirmOrder.components.AddAddressContent
import com.zenrara.orders.presentation.customer.confirmOrder.components.EditAddressContent
import com.zenrara.orders.presentation.customer.confirmOrder.components.OrderLocationTopBar
import com.zenrara.orders.presentation.customer.confirmOrder.components.OrderTypeList
import com.zenrara.orders.presentation.customer.confirmOrder.components.SavedAddressesView
import com.zenrara.orders.presentation.customer.createOrder.CreateOrderViewModel
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAction
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAction.AddressAction
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAddressType
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderState
import com.zenrara.orders.presentation.customer.createOrder.data.UiDeliveryAddressItem
import com.zenrara.orders.presentation.customer.createOrder.data.UiOrderType
import kotlinx.coroutines.launch

/**
 * The checkout's location page: how the order is received and where. It shares the checkout's
 * view model, so a choice made here is what the checkout shows and sends.
 */
@Composable
fun OrderLocationContent(
    orderNavigator: CustomerOrdersView,
    viewModel: CreateOrderViewModel
) {
    // A fresh CreateOrderState is the initial value, so the page draws before the flow emits.
    val state = viewModel.state.collectAsState(initial = CreateOrderState()).value
    // The page map's click sends CreateOrderAction.SetLocation, while the address sheets' map
    // click sends AddressAction.SetLocation, so the two edit different requests. The my-location
    // button and the location prompt's retry both send the same GetCurrentLocation action.
    OrderLocationContent(
        createOrderState = state,
        onBackClicked = { orderNavigator.onRefresh() },
        onOrderTypeSelected = { viewModel.handleEvent(CreateOrderAction.SetOrderType(it)) },
        onMapClicked = { viewModel.handleEvent(CreateOrderAction.SetLocation(it.latitude, it.longitude)) },
        onMyLocationButtonClicked = { viewModel.handleEvent(CreateOrderAction.GetCurrentLocation) },
        onGetCurrentLocationClicked = { viewModel.handleEvent(CreateOrderAction.GetCurrentLocation) },
        onAddressClicked = { viewModel.handleEvent(CreateOrderAction.SetAddress(it)) },
        onEditAddressClicked = { viewModel.handleEvent(AddressAction.OnEditAddressClicked(it)) },
        onAddAddressClicked = { viewModel.handleEvent(AddressAction.OnAddNewAddressClicked) },
        onAddressTypeSelected = { viewModel.handleEvent(AddressAction.SetType(it)) },
        onSetAddressName = { viewModel.handleEvent(AddressAction.SetName(it)) },
        onSetAddressDetails = { viewModel.handleEvent(AddressAction.SetDetails(it)) },
        onAddressMapClicked = { viewModel.handleEvent(AddressAction.SetLocation(it.latitude, it.longitude)) },
        onAddressMyLocationClicked = { viewModel.handleEvent(AddressAction.GetCurrentUserLocation) },
        onSaveAddressClicked = { viewModel.handleEvent(AddressAction.SaveAddress) },
        onDismissAddAddress = { viewModel.handleEvent(AddressAction.OnDismissAddNewAddressClicked) },
        onDismissEditAddress = { viewModel.handleEvent(AddressAction.OnDismissEditAddressClicked) },
        onConfirmClicked = { orderNavigator.onRefresh() }
    )
}

/**
 * The branch's order types (when it has more than one), then a pickup order's branch on the map, or
 * a delivery order's point on the map with the saved addresses; the add and edit address sheets
 * follow the view model's flags. The parameters are in the order OrderLocationScreenLambda replays.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderLocationContent(
    createOrderState: CreateOrderState,
    onBackClicked: () -> Unit,
    onOrderTypeSelected: (UiOrderType) -> Unit,
    onMapClicked: (LatLng) -> Unit,
    onMyLocationButtonClicked: () -> Unit,
    onGetCurrentLocationClicked: () -> Unit,
    onAddressClicked: (UiDeliveryAddressItem) -> Unit,
    onEditAddressClicked: (UiDeliveryAddressItem) -> Unit,
    onAddAddressClicked: () -> Unit,
    onAddressTypeSelected: (CreateOrderAddressType) -> Unit,
    onSetAddressName: (String) -> Unit,
    onSetAddressDetails: (String) -> Unit,
    onAddressMapClicked: (LatLng) -> Unit,
    onAddressMyLocationClicked: () -> Unit,
    onSaveAddressClicked: () -> Unit,
    onDismissAddAddress: () -> Unit,
    onDismissEditAddress: () -> Unit,
    onConfirmClicked: () -> Unit
) {
    // Hide animations run in this composition-bound scope. If the page leaves composition they are
    // cancelled, but invokeOnCompletion still runs on cancellation, so the flags are cleared all
    // the same.
    val scope = rememberCoroutineScope()
    // Held with remember, not rememberSaveable, so an activity recreation closes the
    // saved-addresses sheet.
    var isShowSavedAddressesSheet by remember { mutableStateOf(false) }
    // Each sheet has its own state so each animates on its own. skipPartiallyExpanded makes each
    // sheet open fully, and hide() goes straight to hidden.
    val savedAddressesSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val addAddressSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val editAddressSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Only PICKUP counts here. GIFT and DELIVERY both get the tappable map and the saved-addresses
    // button.
    val isPickup = createOrderState.createOrderRequest.orderType == UiOrderType.PICKUP

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        OrderLocationTopBar(
            storeName = createOrderState.storeName.orEmpty(),
            branchName = createOrderState.branchName.orEmpty(),
            imageUrl = createOrderState.storeImageUrl.orEmpty(),
            isOpen = createOrderState.isBranchOpened,
            isEnabled = true,
            onBackClick = onBackClicked,
            onStoreClick = {}
        )
        // The option's type is turned into a UiOrderType by toUiOrderType below before it reaches
        // the view model.
        if (createOrderState.showOrderOptionsLayout) {
            OrderTypeList(createOrderState.orderOptions.orEmpty()) { onOrderTypeSelected(it.type.toUiOrderType()) }
        }
        // weight(1f) gives the map all the height left after the top bar, the order types and the
        // button column.
        Box(modifier = Modifier.weight(1f)) {
            if (isPickup) {
                // A pickup order is collected at the branch: its place is shown, not chosen.
                val branch = createOrderState.branchLocation?.let { LatLng(it.latitude, it.longitude) }
                // A null branch location leaves both the marker and the camera target null. Zoom
                // and scroll are off, so the user cannot move the view away from the branch.
                BaseGoogleMap(
                    modifier = Modifier.fillMaxSize(),
                    location = branch,
                    cameraTarget = branch,
                    zoom = createOrderState.mapState.mapZoomLevel,
                    isZoomEnabled = false,
                    markerTitle = createOrderState.storeName,
                    markerSnippet = createOrderState.branchName,
                    isScrollEnabled = false
                )
            } else {
                // The marker and the camera come from separate mapState fields, so either can be
                // null on its own. Taps go to onMapClicked and do not move the marker here; the
                // marker moves only when the state changes.
                BaseGoogleMap(
                    modifier = Modifier.fillMaxSize(),
                    location = createOrderState.mapState.markerPosition?.let { LatLng(it.latitude, it.longitude) },
                    cameraTarget = createOrderState.mapState.mapPosition?.let { LatLng(it.latitude, it.longitude) },
                    zoom = createOrderState.mapState.mapZoomLevel,
                    onMapClick = { onMapClicked(it) },
                    onMyLocationClick = { onMyLocationButtonClicked() },
                    markerTitle = createOrderState.shortAddressText,
                    markerSnippet = createOrderState.fullAddressText,
                    isScrollEnabled = createOrderState.isAddressLoading
                )
            }
        }
        Column(modifier = Modifier.padding(16.dp)) {
            // The button only sets the local flag. No view-model action is sent until an address
            // in the sheet is acted on.
            if (!isPickup) {
                PikTextButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(OrdersResourceIds.savedAddressesTitle),
                    onClick = { isShowSavedAddressesSheet = true }
                )
            }
            // Confirm has no enabled or loading flag, so it calls onConfirmClicked whatever the
            // state holds.
            PikMainButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.confirm),
                onClick = onConfirmClicked
            )
        }
    }

    // Location settings prompt, as on the checkout
    if (createOrderState.exception is ResolvableApiException) {
        // Shown only while the state's exception is a ResolvableApiException, which the smart cast
        // lets it pass. The first callback asks for the current location again; the second does
        // nothing.
        ShowLocationServicesPrompt(createOrderState.exception, { onGetCurrentLocationClicked() }, {})
    }

    // A swipe or an outside tap reaches the sheet's own dismiss, which only clears the flag, since
    // the sheet has already hidden itself.
    if (isShowSavedAddressesSheet) {
        PikModalBottomSheet(savedAddressesSheetState, { isShowSavedAddressesSheet = false }) {
            // A null list shows as empty, and null entries are dropped. Choosing an address sends
            // the selection first, then hides the sheet and clears the flag when the animation
            // ends. Edit and add clear the flag at once, with no hide animation, then hand over to
            // the view model, which opens its own sheet.
            SavedAddressesView(
                addresses = createOrderState.addresses.orEmpty().filterNotNull(),
                onAddressClicked = {
                    onAddressClicked(it)
                    scope.launch { hideSavedAddressesSheetOnAddressClicked(savedAddressesSheetState) }
                        .invokeOnCompletion { isShowSavedAddressesSheet = false }
                },
                onEditAddressClicked = {
                    isShowSavedAddressesSheet = false
                    onEditAddressClicked(it)
                },
                onAddAddressClicked = {
                    isShowSavedAddressesSheet = false
                    onAddAddressClicked()
                },
                onCloseClick = {
                    scope.launch { hideSavedAddressesSheetOnClose(savedAddressesSheetState) }
                        .invokeOnCompletion { isShowSavedAddressesSheet = false }
                }
            )
        }
    }

    // The form is filled from createAddressRequest, and a missing type shows as HOME. If the
    // request has a location, the map is a MapState built from it with 14f; otherwise it uses the
    // page's own mapState.
    if (createOrderState.showAddAddressSheet) {
        val request = createOrderState.createAddressRequest
        // A swipe or an outside tap calls onDismissAddAddress directly. The close button hides the
        // sheet first and calls it only on completion, so the view model's flag is cleared after
        // the animation.
        PikModalBottomSheet(addAddressSheetState, onDismissAddAddress) {
            // isLoading false and error null are fixed here, so this sheet never shows a loading
            // or error state of its own.
            AddAddressContent(
                addressName = request.name,
                addressDetails = request.details,
                addressType = request.type ?: CreateOrderAddressType.HOME,
                mapTitle = request.street,
                mapSnippet = request.city,
                mapState = request.location?.let { MapState(it, 14f, it) } ?: createOrderState.mapState,
                isMapEnabled = false,
                isSaveAddressEnabled = createOrderState.addAddressButtonEnabled,
                isSaveAddressLoading = createOrderState.addAddressButtonLoading,
                isLoading = false,
                error = null,
                onAddressTypeSelected = onAddressTypeSelected,
                onSetAddressName = onSetAddressName,
                onSetAddressDetails = onSetAddressDetails,
                onMapClicked = onAddressMapClicked,
                onMyLocationButtonClicked = onAddressMyLocationClicked,
                onSaveAddressClicked = onSaveAddressClicked,
                onCloseClick = {
                    scope.launch { hideAddAddressSheet(addAddressSheetState) }
                        .invokeOnCompletion { onDismissAddAddress() }
                }
            )
        }
    }

    // Works as the add sheet does, but reads updateAddressRequest and the save button's flags.
    if (createOrderState.showEditAddressSheet) {
        val request = createOrderState.updateAddressRequest
        PikModalBottomSheet(editAddressSheetState, onDismissEditAddress) {
            // The type, name, details, map and my-location callbacks send the same AddressAction
            // events as the add sheet does.
            EditAddressContent(
                addressName = request.name,
                addressDetails = request.details,
                addressType = request.type ?: CreateOrderAddressType.HOME,
                mapTitle = request.street,
                mapSnippet = request.city,
                mapState = request.location?.let { MapState(it, 14f, it) } ?: createOrderState.mapState,
                isMyLocationEnabled = false,
                isSaveEnabled = createOrderState.saveAddressButtonEnabled,
                isSaving = createOrderState.saveAddressButtonLoading,
                isLoading = false,
                error = null,
                onAddressTypeSelected = onAddressTypeSelected,
                onSetAddressName = onSetAddressName,
                onSetAddressDetails = onSetAddressDetails,
                onMapClicked = onAddressMapClicked,
                onMyLocationButtonClicked = onAddressMyLocationClicked,
                onSaveAddressClicked = onSaveAddressClicked,
                onCloseClick = {
                    scope.launch { hideEditAddressSheet(editAddressSheetState) }
                        .invokeOnCompletion { onDismissEditAddress() }
                }
            )
        }
    }
}

/** A branch's order option as the order request names it: every other option is delivered. */
private fun CheckoutDetailsV2.Branch.OrderType.OrderType.toUiOrderType(): UiOrderType = when (this) {
    CheckoutDetailsV2.Branch.OrderType.OrderType.PICKUP -> UiOrderType.PICKUP
    CheckoutDetailsV2.Branch.OrderType.OrderType.GIFT -> UiOrderType.GIFT
    else -> UiOrderType.DELIVERY
}
