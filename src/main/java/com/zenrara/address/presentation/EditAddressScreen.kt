/*
 * Shows a form for adding a new address or editing an existing one, wired to an address view
 * model. EditOrAddAddressScreen loads the given item into the view model's form, or clears the
 * form when there is none. It collects the create, update, delete and geocode state flows and
 * picks the create or update state depending on whether an item was passed. It then hands plain
 * values and callbacks to EditAddressContent, which lays out the type selectors, name and details
 * fields, map, save button and, for existing addresses, a delete button. The screen leaves once
 * any of the three request states sets navigateBack.
 */
package com.zenrara.address.presentation

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.zenrara.address.AddressNavigation
import com.zenrara.address.R
import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.address.presentation.components.typeIconRes
import com.zenrara.address.presentation.components.typeLabelRes
import com.zenrara.address.presentation.data.AddressAction
import com.zenrara.address.presentation.data.CreateAddressState
import com.zenrara.address.presentation.data.DeleteAddressState
import com.zenrara.address.presentation.data.GeocodeAddressState
import com.zenrara.address.presentation.data.UiAddressItem
import com.zenrara.address.presentation.data.UpdateAddressState
import com.zenrara.core.designSystem.components.PikLoadingIndicator
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikSelector
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.designSystem.components.PikTextField
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.ui.common.components.map.BaseGoogleMap
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.location.presentation.data.MapState
import com.zenrara.core.designSystem.R as DesignSystemR

/**
 * A null addressItem means a new address: the create state then drives the map, save button and
 * error, and no delete button is shown. A non-null item selects the update state instead.
 */
@Composable
fun EditOrAddAddressScreen(
    navigator: AddressNavigation,
    addressViewModel: AddressViewModel,
    addressItem: UiAddressItem? = null
) {
    val isNewAddress = addressItem == null

    // Keyed on Unit, so the form is seeded only once while this screen stays in composition, and
    // recomposing with another addressItem does not run it again. Passing no item sends
    // ClearAddress, so values from an earlier visit are not carried into the new form.
    LaunchedEffect(Unit) {
        if (addressItem != null) {
            addressViewModel.handleEvent(AddressAction.FormAction.SetAddress(addressItem))
        } else {
            addressViewModel.handleEvent(AddressAction.FormAction.ClearAddress)
        }
    }

    // Each initial value is a fresh default state and is only shown until the flow first emits.
    val createAddressState by addressViewModel.formStateFlow.collectAsState(CreateAddressState())
    val updateAddressState by addressViewModel.editStateFlow.collectAsState(UpdateAddressState())
    val deleteAddressState by addressViewModel.deleteStateFlow.collectAsState(DeleteAddressState())
    val geocodeState by addressViewModel.geocodeStateFlow.collectAsState(GeocodeAddressState())

    // Leave the screen as soon as a create, update or delete request succeeds
    LaunchedEffect(createAddressState.navigateBack, updateAddressState.navigateBack, deleteAddressState.navigateBack) {
        // Any one of the three flags is enough, and the effect restarts whenever one of them
        // changes. The view model is told the signal was handled before navigateBack runs.
        if (createAddressState.navigateBack || updateAddressState.navigateBack || deleteAddressState.navigateBack) {
            addressViewModel.handleEvent(AddressAction.NavigateBackHandled)
            navigator.navigateBack()
        }
    }

    val mapState = if (isNewAddress) createAddressState.mapState else updateAddressState.mapState
    // Geocode data comes first, so the marker describes the last geocoded spot. With no geocode
    // data and no item, both title and snippet are null.
    val markerTitle = geocodeState.data?.street ?: addressItem?.street
    val markerSnippet = geocodeState.data?.formattedAddress ?: addressItem?.fullAddressText
    val isSaveEnabled = if (isNewAddress) createAddressState.addButtonEnabled else updateAddressState.addButtonEnabled
    val isSaveLoading = if (isNewAddress) createAddressState.isLoading else updateAddressState.isLoading
    val errorInfo = if (isNewAddress) createAddressState.error else updateAddressState.error

    // onDeleteAddress reads the update request's addressId when the button is clicked, and does
    // nothing when that id is null.
    EditAddressContent(
        addressItem = addressItem,
        mapState = mapState,
        markerTitle = markerTitle,
        markerSnippet = markerSnippet,
        isGeocodeLoading = geocodeState.isLoading,
        isSaveLoading = isSaveLoading,
        isDeleteLoading = deleteAddressState.isLoading,
        isSaveEnabled = isSaveEnabled,
        error = errorInfo,
        showDeleteButton = !isNewAddress,
        onDismissSheet = navigator::navigateBack,
        // The view model submits the form on CancelAddress and fetches the device location on SaveAddress.
        onSaveAddress = { addressViewModel.handleEvent(AddressAction.FormAction.CancelAddress) },
        onDeleteAddress = {
            updateAddressState.updateAddressRequest.addressId?.let { id ->
                addressViewModel.handleEvent(AddressAction.DeleteAddress(id))
            }
        },
        onMapClicked = { latitude, longitude ->
            addressViewModel.handleEvent(AddressAction.FormAction.SetLocation(latitude, longitude))
        },
        onGetCurrentLocation = { addressViewModel.handleEvent(AddressAction.FormAction.SaveAddress) },
        onAddressNameChange = { addressViewModel.handleEvent(AddressAction.FormAction.SetName(it)) },
        onAddressDetailsChange = { addressViewModel.handleEvent(AddressAction.FormAction.SetDetails(it)) },
        onAddressTypeChange = { addressViewModel.handleEvent(AddressAction.FormAction.SetType(it)) }
    )
}

/**
 * Takes all screen data and actions as parameters, so it does not need a view model. Only the
 * selected type, name and details are kept here as local state.
 */
@Composable
fun EditAddressContent(
    addressItem: UiAddressItem?,
    mapState: MapState,
    markerTitle: String?,
    markerSnippet: String?,
    isGeocodeLoading: Boolean,
    isSaveLoading: Boolean,
    isDeleteLoading: Boolean,
    isSaveEnabled: Boolean,
    error: ErrorInfo?,
    showDeleteButton: Boolean,
    onDismissSheet: () -> Unit,
    onSaveAddress: () -> Unit,
    onDeleteAddress: () -> Unit,
    onMapClicked: (Double, Double) -> Unit,
    onGetCurrentLocation: () -> Unit,
    onAddressNameChange: (String) -> Unit,
    onAddressDetailsChange: (String) -> Unit,
    onAddressTypeChange: (AddressDetails.AddressType) -> Unit,
) {
    // remember has no keys, so these three values start from addressItem on first composition
    // only. Later changes to addressItem or to the view model's form do not reset them. With no
    // item, the type defaults to HOME and both texts start empty.
    var selectedAddressType by remember {
        mutableStateOf(addressItem?.type ?: AddressDetails.AddressType.HOME)
    }
    var addressName by remember { mutableStateOf(addressItem?.name ?: "") }
    var addressDetails by remember { mutableStateOf(addressItem?.details ?: "") }

    // The message and the retry and dismiss handlers all come from the ErrorInfo. With a null
    // error, no banner is shown.
    if (error != null) {
        ErrorBanner(
            message = error.message,
            onRetry = error.onRetry,
            onDismiss = error.onDismiss
        )
    }

    // navigationBarsPadding and imePadding keep the content clear of the navigation bar and the
    // keyboard, and the 24 dp padding applies inside those insets.
    Column(
        Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding()
            .padding(24.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the title all the width the close icon does not need, which pushes
            // the icon to the end of the row.
            Text(
                text = stringResource(R.string.address_details_title),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge
            )
            // Closing calls onDismissSheet directly and sends no form action.
            Icon(
                painter = painterResource(DesignSystemR.drawable.ic_close),
                contentDescription = "Close",
                modifier = Modifier.noRippleClickable { onDismissSheet() },
                tint = MaterialTheme.colorScheme.primary
            )
        }
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.address_type),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Shows one selector per enum entry, in declaration order.
            for (type in AddressDetails.AddressType.entries) {
                val isSelected = selectedAddressType == type
                // The tint fades over 500 ms between primary and outline whenever the selection
                // moves. Because the call sits in the loop, each entry keeps its own animation
                // state at its position.
                val contentColor by animateColorAsState(
                    targetValue = if (isSelected) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.outline
                    },
                    animationSpec = tween(durationMillis = 500),
                    label = ""
                )
                // A click forwards the type to the caller first and then updates the local
                // selection. The local selection is what recolours the selectors; the view model's
                // copy is not read back.
                PikSelector(
                    selected = isSelected,
                    onClick = {
                        onAddressTypeChange(type)
                        selectedAddressType = type
                    }
                ) {
                    Icon(
                        painter = painterResource(type.typeIconRes()),
                        contentDescription = type.name,
                        tint = contentColor
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = stringResource(type.typeLabelRes()),
                        color = contentColor,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
        Spacer(Modifier.height(12.dp))
        // The field shows the local addressName, and each keystroke is both stored locally and
        // sent through onAddressNameChange.
        PikTextField(
            modifier = Modifier.fillMaxWidth(),
            value = addressName,
            placeholder = stringResource(R.string.address_name),
            onValueChange = {
                onAddressNameChange(it)
                addressName = it
            }
        )
        Spacer(Modifier.height(12.dp))
        // Only the display hides the dash: addressDetails keeps "-" until the user types, and each
        // edit replaces it and is sent through onAddressDetailsChange.
        PikTextField(
            modifier = Modifier.fillMaxWidth(),
            // A lone "-" stands for missing details and is shown as an empty field
            value = addressDetails.takeUnless { it == "-" } ?: "",
            placeholder = stringResource(R.string.address_details),
            onValueChange = {
                onAddressDetailsChange(it)
                addressDetails = it
            }
        )
        // Tapping the map passes the tapped latitude and longitude on as SetLocation. The marker
        // position, camera target and zoom shown here all come from mapState.
        Spacer(Modifier.height(12.dp))
        // Weight without fill lets the map shrink to leave room for the buttons below, without
        // forcing it to take all spare height. A null location is passed as null rather than as a
        // LatLng.
        // The map's my-location button reports through onCameraMove, and its address card shows
        // the geocode's loading through isScrollEnabled.
        BaseGoogleMap(
            modifier = Modifier
                .weight(1f, fill = false)
                .clip(RoundedCornerShape(8.dp)),
            location = mapState.markerPosition?.let { LatLng(it.latitude, it.longitude) },
            cameraTarget = mapState.mapPosition?.let { LatLng(it.latitude, it.longitude) },
            zoom = mapState.mapZoomLevel,
            onMapClick = { onMapClicked(it.latitude, it.longitude) },
            onCameraMove = onGetCurrentLocation,
            markerTitle = markerTitle,
            markerSnippet = markerSnippet,
            isScrollEnabled = isGeocodeLoading
        )
        Spacer(Modifier.height(16.dp))
        // The label follows addressItem: update_address for an existing item, add_address
        // otherwise.
        val actionLabel = if (addressItem != null) R.string.update_address else R.string.add_address
        // enabled comes from the addButtonEnabled of whichever state the screen picked, and
        // isLoading switches the button to its loading look.
        PikMainButton(
            modifier = Modifier.fillMaxWidth(),
            padding = PaddingValues(16.dp),
            enabled = isSaveEnabled,
            text = stringResource(actionLabel),
            isLoading = isSaveLoading,
            onClick = { onSaveAddress() }
        )
        // EditOrAddAddressScreen sets this flag only when an existing address is being edited.
        if (showDeleteButton) {
            Spacer(Modifier.height(12.dp))
            // animateContentSize smooths the change in width when the loading indicator appears
            // beside the label.
            PikTextButton(
                modifier = Modifier
                    .animateContentSize()
                    .align(Alignment.CenterHorizontally),
                contentColor = MaterialTheme.colorScheme.negativeContent,
                onClick = { onDeleteAddress() }
            ) {
                Text(
                    text = stringResource(R.string.delete_address),
                    color = MaterialTheme.colorScheme.negativeContent,
                    style = MaterialTheme.typography.titleMedium.copy(textDecoration = TextDecoration.Underline)
                )
                // While isDeleteLoading is true, a 22 dp indicator sits 8 dp after the text,
                // centred vertically in the button's row.
                if (isDeleteLoading) {
                    Spacer(Modifier.width(8.dp))
                    PikLoadingIndicator(
                        Modifier
                            .align(Alignment.CenterVertically)
                            .size(22.dp)
                    )
                }
            }
        }
    }
}
