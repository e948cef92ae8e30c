/*
 * Stateless Compose sheet for adding a delivery address. It draws the name, details, type, map
 * position and flags that the caller passes in, and sends every edit, map tap, location request,
 * save and close back through callbacks. A null name or null details shows as an empty field. An
 * error banner, or else a loading indicator, sits above a rounded sheet that stacks the header,
 * type chips, two text fields, the map and the save button with 12dp spacing. The only state it
 * holds itself is a saveable flag that controls a warning under the map.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.model.LatLng
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.PikTextField
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.ui.common.components.map.BaseGoogleMap
import com.zenrara.core.ui.common.components.sheet.SheetHeader
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAddressType

@Composable
fun AddAddressContent(
    addressName: String?,
    addressDetails: String?,
    addressType: CreateOrderAddressType,
    mapTitle: String?,
    mapSnippet: String?,
    mapState: MapState,
    isMapEnabled: Boolean,
    isSaveAddressEnabled: Boolean,
    isSaveAddressLoading: Boolean,
    isLoading: Boolean,
    error: ErrorInfo?,
    onAddressTypeSelected: (CreateOrderAddressType) -> Unit,
    onSetAddressName: (String) -> Unit,
    onSetAddressDetails: (String) -> Unit,
    onMapClicked: (LatLng) -> Unit,
    onMyLocationButtonClicked: () -> Unit,
    onSaveAddressClicked: () -> Unit,
    onCloseClick: () -> Unit
) {

    // Fixes the order of the type chips as HOME, OFFICE, OTHER. The list is rebuilt on each
    // recomposition, and which chip is selected comes only from addressType.
    val listOfAddressTypes = listOf(
        CreateOrderAddressType.HOME,
        CreateOrderAddressType.OFFICE,
        CreateOrderAddressType.OTHER
    )
    // rememberSaveable keeps this flag through recomposition and through recreation from saved
    // state. Nothing in this function sets it, so it stays false unless its initial value changes.
    var locationError by rememberSaveable { mutableStateOf(false) }

    // The 16dp padding and the safe-drawing insets add together, so content stays 16dp inside the
    // system bars and cutouts.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .safeDrawingPadding()
    ) {

        // A non-null error shows only the banner, and the loading indicator is skipped even when
        // isLoading is true. The elvis branch runs only when error is null, because the let block
        // returns ErrorBanner's Unit. For example, error = null with isLoading = true shows the
        // indicator, and both absent shows nothing.
        error?.let {
            ErrorBanner(
                message = it.message,
                onRetry = it.onRetry,
                onDismiss = it.onDismiss
            )
        } ?: if (isLoading) {
            ShowLoadingIndicator()
        } else {
            // no loading nor error state
        }
        // Sheet container
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The header's icon closes the sheet through onCloseClick.
            SheetHeader(
                onIconClick = { onCloseClick() },
                sheetTitle = stringResource(id = OrdersResourceIds.ADD_ADDRESS_TITLE),
                textStyle = MaterialTheme.typography.titleMedium
            )
            // Static instruction text shown above the type chips.
            Text(
                text = stringResource(id = OrdersResourceIds.CONFIRM_ORDER_ADDRESS_BOTTOM_SHEET),
                style = MaterialTheme.typography.labelLarge
            )


            // A tap only forwards the chosen type. The highlighted chip changes once the caller
            // passes the new value back as addressType.
            AddressTypesList(
                addressButtonList = listOfAddressTypes,
                selectedType = addressType,
                onSelect = { onAddressTypeSelected(it) }
            )


            // Address name
            PikTextField(
                modifier = Modifier.border(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.outlineVariant,
                    shape = RoundedCornerShape(8.dp)
                ),
                value = addressName.orEmpty(),
                placeholder = stringResource(id = OrdersResourceIds.ADDRESS_NAME),
                onValueChange = { onSetAddressName(it) }
            )

            // Address details
            PikTextField(
                modifier = Modifier.border(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.outlineVariant,
                    shape = RoundedCornerShape(8.dp)
                ),
                value = addressDetails.orEmpty(),
                placeholder = stringResource(id = OrdersResourceIds.CONFIRM_ORDER_ADDRESS_DETAILS),
                onValueChange = { onSetAddressDetails(it) }
            )


            // weight(1f, fill = false) lets the map use at most the height left in the column
            // without being stretched to fill it. This keeps the save button below it in view.
            // isMapEnabled controls only scrolling, and taps and the my-location button still
            // forward to their callbacks.
            BaseGoogleMap(
                modifier = Modifier.weight(1f, fill = false),
                location = mapState.markerPosition?.let {
                    // The marker is drawn only when mapState.markerPosition is non-null; a null
                    // position passes a null location.
                    LatLng(
                        it.latitude,
                        it.longitude
                    )
                },
                cameraTarget = mapState.mapPosition?.let {
                    // The camera target is converted separately from the marker, so the view can
                    // be centred away from the selected point. A null mapPosition passes null.
                    LatLng(
                        it.latitude,
                        it.longitude
                    )
                },
                zoom = mapState.mapZoomLevel,
                onMapClick = {
                    onMapClicked(it)
                },
                onMyLocationClick = { onMyLocationButtonClicked() },
                markerTitle = mapTitle,
                markerSnippet = mapSnippet,
                isScrollEnabled = isMapEnabled
            )

            // The warning is a fixed string shown in the theme's negativeContent colour, and only
            // while locationError is true.
            if (locationError) {
                Text(
                    text = "you should select location",
                    color = MaterialTheme.colorScheme.negativeContent
                )
            }

            // The enabled and spinner states come entirely from the caller. The click only
            // forwards to onSaveAddressClicked and does no validation here.
            PikMainButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = OrdersResourceIds.SAVE_ADDRESS),
                enabled = isSaveAddressEnabled,
                isLoading = isSaveAddressLoading,
                onClick = { onSaveAddressClicked() }
            )
        }
    }

}
