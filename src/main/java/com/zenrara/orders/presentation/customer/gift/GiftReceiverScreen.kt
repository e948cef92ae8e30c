/*
 * Renders the screen where a gift recipient accepts or declines a gift. The stateful overload
 * collects the view model's state flow and maps every UI callback to a GiftRecipientEvent. The
 * stateless overload chooses between a loading indicator, the entry form, an accepted view and a
 * rejected view from that state. The form sends phone, name, map location, address details and
 * delivery slot edits back through callbacks and shows whatever state the flow emits next, keeping
 * only sheet visibility and scroll flags locally. Navigation runs one way: flags in the state are
 * turned into navigator calls by effects in the stateful overload.
 */
package com.zenrara.orders.presentation.customer.gift

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.model.LatLng
import com.zenrara.core.designSystem.R as DesignSystemR
import com.zenrara.core.designSystem.components.PikAlertSheetContent
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.PikModalBottomSheet
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikOutlinedTextField
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.ui.common.GrantLocationPermission
import com.zenrara.core.ui.common.ShowLocationServicesPrompt
import com.zenrara.core.ui.common.components.map.BaseGoogleMap
import com.zenrara.core.ui.common.components.sheet.SheetHeader
import com.zenrara.orders.R
import com.zenrara.orders.domain.model.customer.GiftStatus
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.confirmOrder.components.OrderTime
import com.zenrara.orders.presentation.customer.createOrder.data.UiScheduleDay
import com.zenrara.orders.presentation.customer.createOrder.data.UiScheduleDay.UiScheduleTime
import com.zenrara.orders.presentation.customer.giftRecipient.GiftRecipientViewModel
import com.zenrara.orders.presentation.customer.giftRecipient.data.GiftRecipientEvent
import com.zenrara.orders.presentation.customer.giftRecipient.data.GiftRecipientViewState
import kotlinx.coroutines.launch

/**
 * Stateful entry. It collects view-model state, turns the navigation flags into confirmation
 * screens and maps each UI callback to a GiftRecipientEvent.
 */
@Composable
fun GiftReceiverScreen(
    navigator: CustomerOrdersView,
    viewModel: GiftRecipientViewModel,
    navigateResult: String?,
    onNavigateFromResult: (() -> Unit) -> Unit
) {
    // The initial empty GiftRecipientViewState is drawn until the flow emits, so the first frame
    // depends on that default's isLoading and giftAcceptanceStatus values.
    val state = viewModel.stateHolder.collectAsState(initial = GiftRecipientViewState()).value
    // Keyed on navigateResult, so the effect re-runs only when a different result string arrives;
    // a null result sends nothing. The same string on a later recomposition does not resend
    // UpdateToken.
    LaunchedEffect(navigateResult) {
        navigateResult?.let {
            viewModel.onEvent(GiftRecipientEvent.UpdateToken(it))
        }
    }
    // Keyed on the flag, so the confirmation is shown when the flag turns true, not on every
    // recomposition while it stays true. The schedule text is read as it is when the effect
    // starts, so a successful acceptance carries the chosen slot label, which may be null.
    LaunchedEffect(state.navigateToSuccessScreen) {
        if (state.navigateToSuccessScreen) {
            navigator.showConfirmation(
                true,
                state.scheduleTimeString
            )
        }
    }
    // Rejection uses the same confirmation call with false and no schedule text. It fires when
    // isGiftRejected turns true, independently of the success effect above.
    LaunchedEffect(state.isGiftRejected) {
        if (state.isGiftRejected) {
            navigator.showConfirmation(
                false,
                null
            )
        }
    }
    // This runs during every composition of this function, handing the caller a lambda that
    // navigates back; what the caller does with it is up to onNavigateFromResult.
    onNavigateFromResult { navigator.navigateBack() }
    // The stateful overload only wires callbacks: each input becomes exactly one event. onDismiss
    // is the one callback that skips the view model and goes straight to the navigator.
    GiftReceiverScreen(
        viewState = state,
        onSetPhoneNumber = {
            viewModel.onEvent(GiftRecipientEvent.UpdatePhone(it))
        },
        onSetRecipientName = {
            viewModel.onEvent(GiftRecipientEvent.UpdateRecipientName(it))
        },
        onMapClicked = { latitude, longitude ->
            viewModel.onEvent(
                GiftRecipientEvent.SelectLocation(
                    latitude = latitude,
                    longitude = longitude
                )
            )
        },
        onGetCurrentLocationClick = {
            viewModel.onEvent(GiftRecipientEvent.LoadCurrentLocation)
        },
        onSetAddressDetails = {
            viewModel.onEvent(GiftRecipientEvent.UpdateAddressDetails(it))
        },
        onSetDate = { viewModel.onEvent(GiftRecipientEvent.SelectDay(it)) },
        onSetTime = { viewModel.onEvent(GiftRecipientEvent.SelectTimeSlot(it)) },
        onAcceptGiftClick = {
            viewModel.onEvent(GiftRecipientEvent.AcceptGift)
        },
        onRejectGiftClick = {
            viewModel.onEvent(GiftRecipientEvent.RejectGift)
        },
        onDismiss = { navigator.navigateBack() }
    )
}

/**
 * Stateless layout, usable in previews and tests with a plain GiftRecipientViewState. It holds no
 * state of its own beyond what GiftReceiverForm remembers.
 */
@Composable
fun GiftReceiverScreen(
    viewState: GiftRecipientViewState,
    onSetPhoneNumber: (String) -> Unit,
    onSetRecipientName: (String) -> Unit,
    onMapClicked: (Double, Double) -> Unit,
    onGetCurrentLocationClick: () -> Unit,
    onSetAddressDetails: (String) -> Unit,
    onSetDate: (UiScheduleDay) -> Unit,
    onSetTime: (UiScheduleTime) -> Unit,
    onAcceptGiftClick: () -> Unit,
    onRejectGiftClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // statusBarsPadding keeps the content below the status bar; the bottom inset is handled by the
    // form's button bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
    ) {
        // Branch order matters: isLoading wins over any status, so a loading state hides even an
        // accepted or rejected view. A status other than NEW, ACCEPTED or REJECTED also falls
        // through to the loading indicator.
        when {
            viewState.isLoading -> ShowLoadingIndicator()

            // weight(1f) is applied inside this Column, so the form's scrolling part takes the
            // height left over after the button bar that GiftReceiverForm emits below it.
            viewState.giftAcceptanceStatus == GiftStatus.NEW -> GiftReceiverForm(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(MaterialTheme.colorScheme.background)
                    .padding(horizontal = MaterialTheme.spacing.medium),
                viewState = viewState,
                onSetPhoneNumber = onSetPhoneNumber,
                onSetRecipientName = onSetRecipientName,
                onMapClicked = onMapClicked,
                onGetCurrentLocationClick = onGetCurrentLocationClick,
                onSetAddressDetails = onSetAddressDetails,
                onSetDate = onSetDate,
                onSetTime = onSetTime,
                onAcceptGiftClick = onAcceptGiftClick,
                onRejectGiftClick = onRejectGiftClick
            )

            // The accepted and rejected views get the same weighted, padded modifier as the form,
            // so switching status keeps the same layout frame.
            viewState.giftAcceptanceStatus == GiftStatus.ACCEPTED -> GiftAcceptedView(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(MaterialTheme.colorScheme.background)
                    .padding(horizontal = MaterialTheme.spacing.medium),
                onDismiss = onDismiss
            )

            viewState.giftAcceptanceStatus == GiftStatus.REJECTED -> GiftRejectedView(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(MaterialTheme.colorScheme.background)
                    .padding(horizontal = MaterialTheme.spacing.medium),
                onDismiss = onDismiss
            )

            else -> ShowLoadingIndicator()
        }
    }

    // Composed after the Column, so the banner is emitted as a sibling of it rather than inside
    // it. Its retry and dismiss actions come from the error object itself, not from this screen's
    // callbacks.
    viewState.error?.let {
        ErrorBanner(
            message = it.message,
            onRetry = it.onRetry,
            onDismiss = it.onDismiss
        )
    }
}

/**
 * Emits two Columns into the caller's layout: a scrolling content column that takes the given
 * modifier and a fixed bottom bar with the accept and reject buttons, plus two modal sheets and
 * optional location prompts. The first sheet picks the delivery time; the second confirms
 * rejection.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GiftReceiverForm(
    modifier: Modifier,
    viewState: GiftRecipientViewState,
    onSetPhoneNumber: (String) -> Unit,
    onSetRecipientName: (String) -> Unit,
    onMapClicked: (Double, Double) -> Unit,
    onGetCurrentLocationClick: () -> Unit,
    onSetAddressDetails: (String) -> Unit,
    onSetDate: (UiScheduleDay) -> Unit,
    onSetTime: (UiScheduleTime) -> Unit,
    onAcceptGiftClick: () -> Unit,
    onRejectGiftClick: () -> Unit
) {
    // Scope tied to this composable; it runs sheet hide animations, which are suspend calls.
    val coroutineScope = rememberCoroutineScope()

    // Each sheet has a boolean deciding whether it is composed at all and a sheet state driving
    // its animation. The flag is cleared only once hiding has finished, so the sheet animates out
    // instead of vanishing.
    var isFirstSheetVisible by remember { mutableStateOf(false) }
    // skipPartiallyExpanded makes the sheet open fully expanded, with no half-height stop.
    val firstSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    var isSecondSheetVisible by remember { mutableStateOf(false) }
    val secondSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The column's scroll switch; the shop's map (BaseGoogleMap) reports no drag, so it stays on
    var isScrollEnabled by remember { mutableStateOf(true) }

    // The back handler is registered only while the sheet is visible, so back presses otherwise
    // reach outer handlers. Back hides the sheet through its state; it does not clear the
    // visibility flag directly.
    if (firstSheetState.isVisible) {
        BackHandler(onBack = { coroutineScope.launch { firstSheetState.hide() } })
    }
    if (secondSheetState.isVisible) {
        BackHandler(onBack = { coroutineScope.launch { secondSheetState.hide() } })
    }

    // Scrolling lives on this column only, so the bottom button bar stays pinned under it.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState(), enabled = isScrollEnabled)
    ) {
        // The same glyph at 100sp heads the form and both result views.
        Text(
            text = "\uD83C\uDF81",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontSize = 100.sp
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = when {
                // A null or blank sender name, such as "  ", falls back to the title without a
                // name; the elvis only satisfies the nullable type.
                !viewState.senderName.isNullOrBlank() -> {
                    stringResource(R.string.gift_received_from_sender, viewState.senderName ?: "")
                }
                else -> {
                    stringResource(R.string.gift_received_title)
                }
            },
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.gift_receiver_subtitle),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge
        )
        Spacer(Modifier.height(12.dp))
        // When the phone number is already provided it is shown as read-only text; otherwise an
        // editable numeric field with the state's prefix appears. The error text is set only while
        // isInvalidPhoneNumber is true, so clearing that flag removes both the red state and the
        // message.
        when {
            viewState.isPhoneNumberProvided -> {
                Text(
                    text = stringResource(R.string.gift_recipient_phone_number, viewState.phoneNumber ?: ""),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.labelLarge
                )
            }
            else -> {
                PikOutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = viewState.phoneNumber ?: "",
                    label = stringResource(R.string.gift_phone_number_label),
                    prefix = viewState.phoneNumberPrefix,
                    onValueChange = onSetPhoneNumber,
                    isError = viewState.isInvalidPhoneNumber,
                    errorText = if (viewState.isInvalidPhoneNumber) {
                        stringResource(R.string.invalid_phone_number)
                    } else {
                        null
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    )
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        // Same pattern as the phone number: a provided name is read-only text, otherwise an
        // editable field with no validation shown here.
        when {
            viewState.isRecipientNameProvided -> {
                Text(
                    text = stringResource(R.string.gift_recipient_name, viewState.recipientName ?: ""),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.labelLarge
                )
            }
            else -> {
                PikOutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = viewState.recipientName ?: "",
                    label = stringResource(R.string.gift_recipient_name_label),
                    onValueChange = onSetRecipientName,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    )
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        // The message block, including its trailing spacer, appears only for a non-blank message,
        // so no empty gap is left when there is none.
        when {
            !viewState.message.isNullOrBlank() -> {
                Text(
                    text = stringResource(R.string.gift_message_title),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.labelLarge
                )
                Text(
                    text = viewState.message ?: "",
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(Modifier.height(8.dp))
            }
        }
        Text(
            text = stringResource(R.string.gift_delivery_location_title),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.labelLarge
        )
        Text(
            text = stringResource(R.string.gift_delivery_location_hint),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(8.dp))
        // The square map shows the chosen point. The marker comes from markerPosition and the
        // camera from mapPosition; either may be null independently, in which case null is passed.
        // Taps send raw latitude and longitude to SelectLocation, and the my-location button sends
        // LoadCurrentLocation.
        BaseGoogleMap(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(
                    RoundedCornerShape(8.dp)
                ),
            location = if (viewState.mapState.markerPosition != null) {
                // Each null check guards the non-null assertions inside its branch; the values are
                // copied into a LatLng for the map component.
                LatLng(
                    viewState.mapState.markerPosition!!.latitude,
                    viewState.mapState.markerPosition!!.longitude
                )
            } else {
                null
            },
            cameraTarget = if (viewState.mapState.mapPosition != null) {
                LatLng(
                    viewState.mapState.mapPosition!!.latitude,
                    viewState.mapState.mapPosition!!.longitude
                )
            } else {
                null
            },
            zoom = viewState.mapState.mapZoomLevel,
            onMapClick = { onMapClicked(it.latitude, it.longitude) },
            onMyLocationClick = { onGetCurrentLocationClick() },
            markerTitle = viewState.shortAddressText,
            markerSnippet = viewState.fullAddressText,
            isScrollEnabled = true,
            alignment = Alignment.Center
        )
        Spacer(Modifier.height(8.dp))
        // Free-text address details; every keystroke is sent as UpdateAddressDetails.
        PikOutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = viewState.details ?: "",
            placeholder = stringResource(R.string.gift_address_details_placeholder),
            onValueChange = onSetAddressDetails
        )
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(DesignSystemR.drawable.ic_location),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onBackground
            )
            Spacer(Modifier.width(8.dp))
            // Picks the hint next to the location icon. With both phone and address provided
            // nothing is shown; phone only shows the phone hint; address only shows the location
            // hint; neither shows the default text. The phone check runs first, so it decides when
            // only one is provided.
            when {
                viewState.isPhoneNumberProvided && viewState.isAddressProvided -> Unit
                viewState.isPhoneNumberProvided -> Text(
                    text = stringResource(R.string.gift_location_status_phone_provided),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyMedium
                )
                viewState.isAddressProvided -> Text(
                    text = stringResource(R.string.gift_location_status_location_provided),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyMedium
                )
                else -> Text(
                    text = stringResource(R.string.gift_location_status_default),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        Spacer(Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.gift_delivery_time_title),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge
        )
        Spacer(Modifier.height(8.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The whole row acts as the delivery time picker: tapping it only sets the flag that
            // composes the first sheet.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant)
                    .padding(12.dp)
                    .noRippleClickable { isFirstSheetVisible = true },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the chosen slot text, or a prompt when scheduleTimeString is null.
                Text(
                    text = viewState.scheduleTimeString ?: stringResource(R.string.gift_select_delivery_time),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
                Icon(
                    painter = painterResource(DesignSystemR.drawable.ic_arrow_down),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        Spacer(Modifier.height(24.dp))
    }
    // Bottom bar kept outside the scrolling column; navigationBarsPadding keeps the buttons above
    // the system navigation bar.
    Column(
        modifier = Modifier
            .shadow(
                elevation = 15.dp,
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .background(MaterialTheme.colorScheme.background)
            .fillMaxWidth()
            .navigationBarsPadding()
    ) {
        Spacer(Modifier.height(24.dp))
        // Enabled and loading states come straight from the view state; this composable does not
        // check the form's contents itself.
        PikMainButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = stringResource(R.string.gift_accept),
            enabled = viewState.acceptGiftButtonEnabled,
            isLoading = viewState.isAcceptGiftLoading,
            onClick = onAcceptGiftClick
        )
        Spacer(Modifier.height(16.dp))
        // Reject does not send an event directly: it only opens the confirmation sheet, and
        // RejectGift is sent from that sheet's confirm action.
        PikMainButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            text = stringResource(R.string.gift_reject),
            enabled = viewState.rejectGiftButtonEnabled,
            isLoading = viewState.isRejectGiftLoading,
            onClick = { coroutineScope.launch { isSecondSheetVisible = true } }
        )
        Spacer(Modifier.height(16.dp))
    }

    // While the state asks for permissions, the permission flow is composed. Granting retries
    // LoadCurrentLocation; denial does nothing here.
    if (viewState.askForPermissions) {
        GrantLocationPermission(
            onGranted = { onGetCurrentLocationClick() },
            onDenied = {}
        )
    }
    // Only a ResolvableApiException gets the location-services prompt; any other exception type
    // shows nothing here. A successful resolution retries LoadCurrentLocation.
    if (viewState.exception != null && viewState.exception is ResolvableApiException) {
        ShowLocationServicesPrompt(
            exception = viewState.exception,
            onSuccess = { onGetCurrentLocationClick() },
            onCancel = {}
        )
    }

    // The delivery time sheet exists in composition only while its flag is true. A dismiss request
    // from the sheet clears the flag at once, without the hide animation.
    if (isFirstSheetVisible) {
        PikModalBottomSheet(
            modalBottomSheetState = firstSheetState,
            onDismissRequest = { isFirstSheetVisible = false }
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .navigationBarsPadding()
            ) {
                SheetHeader(
                    onIconClick = {
                        coroutineScope.launch { firstSheetState.hide() }.invokeOnCompletion {
                            // The flag is cleared only if the sheet really ended up hidden; if the
                            // hide was cancelled and the sheet is still visible, it stays
                            // composed.
                            if (!firstSheetState.isVisible) {
                                isFirstSheetVisible = false
                            }
                        }
                    },
                    sheetTitle = stringResource(R.string.select_delivery_time),
                    textStyle = MaterialTheme.typography.titleMedium,
                    showIcon = true
                )
                Spacer(Modifier.height(18.dp))
                // Date and time picks are forwarded as they happen, so the confirm button sends no
                // event of its own; it only hides the sheet.
                OrderTime(
                    dates = viewState.scheduleDays,
                    times = viewState.scheduleTimes,
                    onDateChange = { onSetDate(it) },
                    onTimeChange = { onSetTime(it) },
                    onConfirmButtonClicked = {
                        coroutineScope.launch { firstSheetState.hide() }.invokeOnCompletion {
                            if (!firstSheetState.isVisible) {
                                isFirstSheetVisible = false
                            }
                        }
                    }
                )
            }
        }
    }

    // Rejection confirmation sheet, opened by the reject button and closed in the same way as the
    // time sheet.
    if (isSecondSheetVisible) {
        PikModalBottomSheet(
            modalBottomSheetState = secondSheetState,
            onDismissRequest = { isSecondSheetVisible = false }
        ) {
            // Confirm sends RejectGift before the hide animation starts, so the event goes out
            // even if the hide is interrupted. Cancel only hides the sheet.
            PikAlertSheetContent(
                alertMsg = stringResource(R.string.gift_reject_confirmation_message),
                confirmLabel = stringResource(R.string.confirm),
                cancelLabel = stringResource(R.string.cancel),
                onConfirm = {
                    onRejectGiftClick()
                    coroutineScope.launch { secondSheetState.hide() }.invokeOnCompletion {
                        if (!secondSheetState.isVisible) {
                            isSecondSheetVisible = false
                        }
                    }
                },
                onCancel = {
                    coroutineScope.launch { secondSheetState.hide() }.invokeOnCompletion {
                        if (!secondSheetState.isVisible) {
                            isSecondSheetVisible = false
                        }
                    }
                }
            )
        }
    }
}

/**
 * Shown once the gift status is ACCEPTED; content is centered vertically within the weighted area
 * from the caller.
 */
@Composable
fun GiftAcceptedView(
    modifier: Modifier,
    onDismiss: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = "\uD83C\uDF81",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontSize = 100.sp
        )
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.base))
        Text(
            text = stringResource(R.string.gift_accepted_title),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge
        )
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.base))
        Text(
            text = stringResource(R.string.gift_accepted_subtitle),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelMedium
        )
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.base))
        Text(
            text = stringResource(R.string.gift_accepted_description),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelMedium
        )
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.base))
        // Close calls onDismiss, which the stateful overload routes to navigator.navigateBack.
        PikMainButton(
            text = stringResource(R.string.gift_close),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            onClick = onDismiss
        )
    }
}

/**
 * Same layout as the accepted view with the rejection strings; shown once the status is REJECTED.
 */
@Composable
fun GiftRejectedView(
    modifier: Modifier,
    onDismiss: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = "\uD83C\uDF81",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontSize = 100.sp
        )
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.base))
        Text(
            text = stringResource(R.string.gift_rejected_title),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge
        )
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.base))
        Text(
            text = stringResource(R.string.gift_rejected_subtitle),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelMedium
        )
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.base))
        Text(
            text = stringResource(R.string.gift_rejected_description),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelMedium
        )
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.base))
        PikMainButton(
            text = stringResource(R.string.gift_close),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            onClick = onDismiss
        )
    }
}
