/*
 * Renders the sheet for editing a delivery address: an error banner or loading indicator, a header
 * with a close action, an address-type picker, name and details fields, a map for choosing the
 * point, and a save button. The composable keeps no state of its own. Every value comes from the
 * caller and each user action goes back through a callback, so the screen only changes when the
 * caller passes new values in.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.PikTextField
import com.zenrara.core.ui.common.components.map.BaseGoogleMap
import com.zenrara.core.ui.common.components.sheet.SheetHeader
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.R
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAddressType

/**
 * Callers must feed edited values back in: the text fields and type picker show only what these
 * parameters hold, so a callback that does not update state leaves the input looking unchanged.
 */
@Composable
internal fun EditAddressContent(
    addressName: String?,
    addressDetails: String?,
    addressType: CreateOrderAddressType,
    mapTitle: String?,
    mapSnippet: String?,
    mapState: MapState,
    isMyLocationEnabled: Boolean,
    isSaveEnabled: Boolean,
    isSaving: Boolean,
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
    // The picker is always given these three types in this order, whatever addressType currently
    // holds.
    val addressTypes = listOf(
        CreateOrderAddressType.HOME,
        CreateOrderAddressType.OFFICE,
        CreateOrderAddressType.OTHER
    )
    // Padding comes first, so the sheet gets 16 dp around it plus the safe drawing insets inside
    // that, keeping content clear of system bars and cutouts.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An error takes precedence over loading: with both set, only the banner shows. Either one
        // sits above the form, which is still drawn in every case.
        when {
            error != null -> {
                ErrorBanner(error.message, error.onRetry, error.onDismiss)
            }
            isLoading -> {
                ShowLoadingIndicator()
            }
        }
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface)
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ){
            SheetHeader(
                onIconClick = onCloseClick,
                sheetTitle = stringResource(R.string.edit_address_header),
                textStyle = MaterialTheme.typography.titleLarge
            )
            Text(
                text = stringResource(R.string.select_address_type_prompt),
                style = MaterialTheme.typography.bodyMedium
            )
            AddressTypesList(
                addressButtonList = addressTypes,
                selectedType = addressType,
                onSelect = onAddressTypeSelected
            )
            // A null name shows as an empty field. Each keystroke is sent to onSetAddressName, and
            // the field shows the new text only once the caller passes it back as addressName.
            PikTextField(
                value = addressName ?: "",
                title = stringResource(R.string.address_name_label),
                onValueChange = onSetAddressName,
                modifier = Modifier
                    .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
            )
            // Same handling as the name field, with a null addressDetails shown as empty and edits
            // sent to onSetAddressDetails.
            PikTextField(
                value = addressDetails ?: "",
                title = stringResource(R.string.address_details_label),
                onValueChange = onSetAddressDetails,
                modifier = Modifier
                    .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
            )
            // Points are null when mapState has no marker or camera position yet; the first is the
            // chosen point, the second the camera's target.
            BaseGoogleMap(
                location = mapState.markerPosition?.let { LatLng(it.latitude, it.longitude) },
                cameraTarget = mapState.mapPosition?.let { LatLng(it.latitude, it.longitude) },
                zoom = mapState.mapZoomLevel,
                onMapClick = onMapClicked,
                onMyLocationClick = onMyLocationButtonClicked,
                isScrollEnabled = isMyLocationEnabled,
                markerTitle = mapTitle,
                markerSnippet = mapSnippet,
                modifier = Modifier.weight(1f, fill = false)
            )
            // The map above uses weight with fill = false, so it is measured within the space left
            // after the other items and is not forced to fill it. isSaveEnabled decides whether
            // the button can be pressed, and isSaving is passed on as its isLoading flag.
            PikMainButton(
                text = stringResource(R.string.save_address),
                enabled = isSaveEnabled,
                isLoading = isSaving,
                modifier = Modifier.fillMaxWidth(),
                onClick = onSaveAddressClicked
            )
        }
    }
}
