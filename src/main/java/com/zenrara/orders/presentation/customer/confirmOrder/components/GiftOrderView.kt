/*
 * Renders the gift-details part of order confirmation as one stateless composable. Every value it
 * shows comes in as a parameter, and every edit or toggle goes out through a callback, so the
 * caller owns all form state and must pass changed values back for the screen to update. Data
 * flows down into text fields, a switch, checkboxes and a map, and user input flows up through the
 * on... lambdas. The recipient-address and gift-wrapping sections appear only when their enabling
 * flags are true, and the save button follows the three error flags.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.model.LatLng
import com.zenrara.core.designSystem.components.PikMainButton
import androidx.compose.material3.Switch
import com.zenrara.core.designSystem.components.PikOutlinedTextField
import com.zenrara.core.ui.common.components.map.BaseGoogleMap
import com.zenrara.location.domain.model.Location
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.R

/**
 * Nullable text values are shown as empty fields, so null and "" look the same to the user. The
 * caller computes the three error flags; this function only displays them and uses them to gate
 * the save button, which is enabled only when all three are false. For example, a true
 * isGiftSenderNameError alone disables saving even when the recipient data is valid. Fields
 * without an error flag (message, address name, address details) never block saving here.
 */
@Composable
fun GiftOrderView(
    giftRecipientName: String?,
    giftRecipientPhonePlaceholder: String?,
    giftRecipientPhone: String?,
    giftMessage: String?,
    giftSenderName: String?,
    isAnonymousGift: Boolean,
    isGiftWrappingEnabled: Boolean,
    isGiftWrapping: Boolean,
    giftWrappingFee: String,
    isRecipientLocationEnabled: Boolean,
    isGiftRecipientLocation: Boolean,
    location: Location?,
    recipientAddressName: String?,
    recipientAddressDetails: String?,
    isGiftRecipientNameError: Boolean,
    isGiftRecipientPhoneError: Boolean,
    isGiftSenderNameError: Boolean,
    onSetGiftRecipientName: (String) -> Unit,
    onSetGiftRecipientPhone: (String) -> Unit,
    onSetGiftMessage: (String) -> Unit,
    onSetGiftSenderName: (String) -> Unit,
    onToggleAnonymousGift: () -> Unit,
    onToggleGiftWrapping: () -> Unit,
    onToggleGiftRecipientLocation: () -> Unit,
    onSetRecipientAddressName: (String) -> Unit,
    onSetRecipientAddressDetails: (String) -> Unit,
    mapState: MapState,
    recipientLocationAddress: String?,
    isLocationLoading: Boolean,
    onGetCurrentLocationClicked: () -> Unit,
    onMapClicked: (LatLng) -> Unit,
    onConfirmGiftClicked: () -> Unit
) {
    // The whole form scrolls as one column with 16dp between sections, so the 350dp map section
    // can still be reached on short screens. rememberScrollState keeps the scroll position across
    // recompositions.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // --- Recipient Information ---

        PikOutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = giftRecipientName ?: "",
            label = stringResource(R.string.recipient_name),
            onValueChange = { onSetGiftRecipientName(it) },
            isError = isGiftRecipientNameError,
            errorText = if (isGiftRecipientNameError) stringResource(R.string.recipient_name_error) else null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)
        )

        // Groups the phone field with its note at 8dp spacing, tighter than the outer 16dp, so the
        // note reads as part of the field.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Opens a numeric keyboard and shows giftRecipientPhonePlaceholder as the hint.
            // errorText is null while there is no error, so no error line is drawn.
            PikOutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = giftRecipientPhone ?: "",
                label = stringResource(R.string.recipient_phone),
                placeholder = giftRecipientPhonePlaceholder,
                onValueChange = { onSetGiftRecipientPhone(it) },
                isError = isGiftRecipientPhoneError,
                errorText = if (isGiftRecipientPhoneError) stringResource(R.string.recipient_phone_error) else null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next)
            )

            // The note is shown at all times, whatever the phone error state.
            Text(
                text = stringResource(R.string.recipient_phone_note),
                modifier = Modifier.padding(start = 4.dp, top = 4.dp),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // When isRecipientLocationEnabled is false, the switch, address fields and map are not
        // composed at all, whatever isGiftRecipientLocation holds.
        if (isRecipientLocationEnabled) {
            Column {
                // The switch's callback ignores the checked value it receives and only calls
                // onToggleGiftRecipientLocation. The switch therefore moves only when the caller
                // flips isGiftRecipientLocation and passes the new value back in.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.differnet_recipient_address),
                        style = MaterialTheme.typography.labelMedium
                    )
                    // The weighted spacer takes all leftover width in the row, which pushes the
                    // switch to the row's end edge.
                    Spacer(modifier = Modifier.weight(1f))
                    // The switch shows isGiftRecipientLocation
                    Switch(
                        checked = isGiftRecipientLocation,
                        onCheckedChange = { onToggleGiftRecipientLocation() }
                    )
                }

                // The address fields show while isGiftRecipientLocation is true, which is when the
                // switch above reads on.
                AnimatedVisibility(visible = isGiftRecipientLocation) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // These two address fields forward every keystroke unchanged to their
                        // callbacks and use the text field's default keyboard options.
                        PikOutlinedTextField(
                            modifier = Modifier.fillMaxWidth(),
                            value = recipientAddressName ?: "",
                            label = stringResource(R.string.recipient_address_name),
                            onValueChange = { onSetRecipientAddressName(it) }
                        )
                        PikOutlinedTextField(
                            modifier = Modifier.fillMaxWidth(),
                            value = recipientAddressDetails ?: "",
                            label = stringResource(R.string.address_details),
                            onValueChange = { onSetRecipientAddressDetails(it) }
                        )

                        // markerPosition and mapPosition are each copied into a LatLng from their
                        // latitude and longitude; when either is null, ?.let passes null on
                        // instead. A tap on the map sends the tapped LatLng to onMapClicked, and
                        // the my-location control calls onGetCurrentLocationClicked. The map has a
                        // fixed height of 350dp.
                        BaseGoogleMap(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(350.dp),
                            location = mapState.markerPosition?.let { LatLng(it.latitude, it.longitude) },
                            cameraTarget = mapState.mapPosition?.let { LatLng(it.latitude, it.longitude) },
                            zoom = mapState.mapZoomLevel,
                            onMapClick = { onMapClicked(it) },
                            onMyLocationClick = { onGetCurrentLocationClicked() },
                            isScrollEnabled = true
                        )
                    }
                }
            }
        }

        // Keeps the sender name and the anonymity checkbox together at 8dp spacing.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            PikOutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = giftSenderName ?: "",
                label = stringResource(R.string.sender_name),
                onValueChange = { onSetGiftSenderName(it) },
                isError = isGiftSenderNameError,
                errorText = if (isGiftSenderNameError) stringResource(R.string.sender_name_error) else null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Uses the same toggle pattern as the switch: the new checked value is dropped,
                // and the box changes only after the caller flips isAnonymousGift.
                Checkbox(
                    checked = isAnonymousGift,
                    onCheckedChange = { onToggleAnonymousGift() },
                    colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colorScheme.primary)
                )
                Text(
                    text = stringResource(R.string.anonymous_gift),
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }

        // As the last text field in the form, it uses ImeAction.Done rather than Next. It has no
        // error flag, so an empty or any-length message never affects the save button.
        PikOutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = giftMessage ?: "",
            label = stringResource(R.string.gift_message),
            onValueChange = { onSetGiftMessage(it) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done)
        )

        // --- Gift Options ---

        if (isGiftWrappingEnabled) {
            // The gift-wrap checkbox is composed only when isGiftWrappingEnabled is true. Its
            // onCheckedChange likewise ignores the new value and calls onToggleGiftWrapping, so
            // isGiftWrapping must be updated by the caller.
            Column {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Checkbox(
                        checked = isGiftWrapping,
                        onCheckedChange = { onToggleGiftWrapping() },
                        colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colorScheme.primary)
                    )
                    Text(
                        text = stringResource(R.string.request_gift_wrap),
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }

        // This fee note is composed whether or not the wrapping option above is shown.
        // giftWrappingFee is inserted as given as the format argument of the string resource, with
        // no formatting applied here.
        Text(
            text = stringResource(R.string.gift_wrap_fee_note, giftWrappingFee),
            style = MaterialTheme.typography.labelMedium
        )

        // --- Confirm Button ---
        PikMainButton(
            modifier = Modifier.fillMaxWidth(),
            enabled = !isGiftRecipientNameError && !isGiftRecipientPhoneError && !isGiftSenderNameError,
            text = stringResource(R.string.save),
            onClick = { onConfirmGiftClicked() }
        )
    }
}
