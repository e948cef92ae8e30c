/*
 * Runs the screen where a gift recipient fills in what the sender left out (phone, delivery
 * address, delivery slot) and then accepts or rejects the gift. UI events enter through onEvent,
 * and each handler changes one MutableStateFlow that the screen observes through stateHolder. The
 * token must arrive first: storing it starts the gift info request and the saved location lookup,
 * which fill the state. Map taps and the current location clear the address and start a reverse
 * geocode. Field changes recompute the accept button through validateForm. Accept and reject send
 * the token with the current state and map each result to loading flags, a navigation or rejection
 * flag, or an error or authentication dialog whose actions clear both errors.
 */
package com.zenrara.orders.presentation.customer.giftRecipient

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.DateFormatter
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.data.repository.OrdersRepositoryImpl
import com.zenrara.orders.domain.model.customer.GiftMissingInfoRequest
import com.zenrara.orders.domain.model.customer.OrderAddress
import com.zenrara.orders.presentation.customer.createOrder.data.UiScheduleDay
import com.zenrara.orders.presentation.customer.createOrder.data.UiScheduleDay.UiScheduleTime
import com.zenrara.orders.presentation.customer.giftRecipient.data.GiftRecipientEvent
import com.zenrara.orders.presentation.customer.giftRecipient.data.GiftRecipientViewState
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Holds all screen state in one flow; every write goes through state.update, which applies each
 * change atomically even when it comes from the background dispatcher used for the current
 * location.
 */
class GiftRecipientViewModel : BaseViewModel() {

    /**
     * The repositories and the session store are created lazily, on first use, so a view model
     * that never handles an event builds none of them.
     */
    private val ordersRepository by lazy { OrdersRepositoryImpl() }
    private val locationRepository by lazy { LocationRepositoryImpl() }
    private val sessionLocalSource by lazy { SessionLocalStoreImpl() }

    /**
     * Starts from GiftRecipientViewState's defaults, so the token and every form field are
     * whatever those defaults are until the events below fill them.
     */
    private val state: MutableStateFlow<GiftRecipientViewState> = MutableStateFlow(GiftRecipientViewState())
    /**
     * Built from state for the UI to observe; the UI changes the state only by sending events to
     * onEvent.
     */
    val stateHolder = state.asForwardingFlow()

    /**
     * Each event goes to one private handler; updateToken also calls back into this method to
     * start the saved location lookup.
     */
    fun onEvent(event: GiftRecipientEvent) {
        when (event) {
            is GiftRecipientEvent.UpdateToken -> updateToken(event.value)
            is GiftRecipientEvent.SelectLocation -> selectLocation(event.latitude, event.longitude)
            is GiftRecipientEvent.LoadCurrentLocation -> getCurrentLocation()
            is GiftRecipientEvent.LoadCurrentSavedLocation -> getCurrentSavedLocation()
            is GiftRecipientEvent.UpdateAddressDetails -> updateAddressDetails(event.value)
            is GiftRecipientEvent.UpdatePhone -> updatePhone(event.value)
            is GiftRecipientEvent.UpdateRecipientName -> updateRecipientName(event.value)
            is GiftRecipientEvent.SelectDay -> selectDay(event.value)
            is GiftRecipientEvent.SelectTimeSlot -> selectTimeSlot(event.value)
            is GiftRecipientEvent.AcceptGift -> acceptGift()
            is GiftRecipientEvent.RejectGift -> rejectGift()
        }
    }

    /**
     * The token is stored before the request starts because getGiftMissingInfo reads it from
     * state.value; swapping the two lines would send the previous token, or none.
     */
    private fun updateToken(token: String) {
        state.update { it.copy(token = token) }
        getGiftMissingInfo()
        // The saved location lookup runs in its own coroutine, so it may finish before or after
        // the gift info request, and each writes different fields.
        onEvent(GiftRecipientEvent.LoadCurrentSavedLocation)
    }

    /**
     * The accept button is enabled only with a valid phone, coordinates unless the server has the
     * address, and both a day and a time chosen unless the server has the schedule. The recipient
     * name doesn't affect it.
     */
    private fun validateForm(): Boolean {
        // Example: the server lacks the phone, the user typed 512345678, coordinates are set and
        // the server has the schedule, so the result is true; with 412345678 instead,
        // hasValidPhone fails and the button is disabled.
        val isValid = hasValidPhone() &&
                (state.value.isAddressProvided || hasCoordinates()) &&
                (state.value.isScheduledOnProvided || hasSlotSelected())
        // The flag is written as well as returned; every caller in this class ignores the return
        // value and relies on the state change.
        state.update { it.copy(acceptGiftButtonEnabled = isValid) }
        return isValid
    }

    /**
     * Requires the token to be set by updateToken; without it no request is launched.
     */
    private fun getGiftMissingInfo() {
        state.update { it.copy(isLoading = true) }
        state.value.token?.let { token ->
            viewModelScope.launch {
                // Every emission of the returned flow is applied in turn, so a later result
                // replaces the fields set by an earlier one.
                ordersRepository.getGiftMissingInfoByToken(
                    token = token
                ).collect { result ->
                    when (result) {
                        is NetworkResult.NetworkSuccess -> {
                            val giftInfo = result.data.giftInfo
                            // The formatter uses the app language, so day names, month names and
                            // the AM or PM marker follow the app setting rather than the device.
                            val dateFormatter = DateFormatter(
                                locale = sessionLocalSource.appLanguage
                            )
                            // Each entry of availableSlots becomes one day: the key's text is
                            // parsed with the formatter's datePattern and rendered three ways
                            // ("EEE, MMM dd", "EEE", "MMM dd"). The day and time chosen before a
                            // reload stay marked, because each new item is compared with the
                            // selection in the current state.
                            state.update {
                                it.copy(
                                    isLoading = false,
                                    senderName = giftInfo.senderName,
                                    giftAcceptanceStatus = giftInfo.giftAcceptanceStatus,
                                    isPhoneNumberProvided = giftInfo.isPhoneNumberProvided,
                                    isRecipientNameProvided = giftInfo.isRecipientNameProvided,
                                    isAddressProvided = giftInfo.isAddressProvided,
                                    isScheduledOnProvided = giftInfo.isScheduledOnProvided,
                                    phoneNumber = giftInfo.recipientPhoneNumber,
                                    recipientName = giftInfo.recipientName,
                                    message = giftInfo.message,
                                    scheduleDays = result.data.availableSlots.map { dayAvailableSlots ->
                                        UiScheduleDay(
                                            day = dayAvailableSlots.key,
                                            dayDateString = dateFormatter.formatDate(
                                                dayAvailableSlots.key.toString(),
                                                dateFormatter.datePattern,
                                                "EEE, MMM dd"
                                            ),
                                            dayString = dateFormatter.formatDate(
                                                dayAvailableSlots.key.toString(),
                                                dateFormatter.datePattern,
                                                "EEE"
                                            ),
                                            dateString = dateFormatter.formatDate(
                                                dayAvailableSlots.key.toString(),
                                                dateFormatter.datePattern,
                                                "MMM dd"
                                            ),
                                            availableTimes = dayAvailableSlots.value.map { time ->
                                                // Slot times are converted from UTC to the device's time zone
                                                val localTime = time.toInstant(TimeZone.UTC)
                                                    .toLocalDateTime(TimeZone.currentSystemDefault()).time
                                                // The end is 30 minutes after the start and is added
                                                // on the Instant before conversion. Example: a slot
                                                // at 09:00 UTC on a device at UTC+3 gives a start of
                                                // 12:00 and an end of 12:30 local time.
                                                val slotEndTime = time.toInstant(TimeZone.UTC)
                                                    .plus(30, DateTimeUnit.MINUTE)
                                                    .toLocalDateTime(TimeZone.currentSystemDefault()).time
                                                // The local time's text is reformatted from 24-hour
                                                // "HH:mm" to 12-hour "hh:mm a"; 12:00 becomes 12:00
                                                // PM.
                                                val timeString = dateFormatter.formatTime(
                                                    localTime.toString(),
                                                    "HH:mm",
                                                    "hh:mm a"
                                                )
                                                // Same start text, then " - ", then the end, giving
                                                // 12:00 PM - 12:30 PM for the example above.
                                                val timeSlotString = dateFormatter.formatTime(
                                                    localTime.toString(),
                                                    "HH:mm",
                                                    "hh:mm a"
                                                ) + " - " + dateFormatter.formatTime(
                                                    slotEndTime.toString(),
                                                    "HH:mm",
                                                    "hh:mm a"
                                                )
                                                // Compares local times, which match the earlier
                                                // selection as long as the device's time zone has
                                                // not changed between loads.
                                                UiScheduleTime(
                                                    time = localTime,
                                                    timeString = timeString,
                                                    timeSlotString = timeSlotString,
                                                    isSelected = it.scheduleTimes?.firstOrNull { scheduleTime ->
                                                        scheduleTime.isSelected
                                                    }?.time == localTime
                                                )
                                            },
                                            isSelected = it.scheduleDays?.firstOrNull { scheduleDay ->
                                                scheduleDay.isSelected
                                            }?.day == dayAvailableSlots.key
                                        )
                                    }
                                )
                            }
                            // Set from the server flags alone, not through validateForm: it is
                            // true only when the server already has the address, the phone and the
                            // schedule, until the next field change recomputes it.
                            state.update {
                                it.copy(
                                    acceptGiftButtonEnabled = giftInfo.isAddressProvided && giftInfo.isPhoneNumberProvided && giftInfo.isScheduledOnProvided
                                )
                            }
                        }

                        is NetworkResult.NetworkError -> {
                            // An authentication failure fills authException and any other failure
                            // fills error, so exactly one of them is set. A null message becomes
                            // an empty string for ErrorInfo.
                            state.update {
                                it.copy(
                                    isLoading = false,
                                    authException = if (result.error is AuthenticationException) {
                                        // Both dialog actions only clear the errors; neither
                                        // retries the request.
                                        AuthenticationException(
                                            message = result.error.message,
                                            positiveAction = { clearErrors() },
                                            negativeAction = { clearErrors() }
                                        )
                                    } else null,
                                    error = if (result.error !is AuthenticationException) {
                                        // Even onRetry only clears the errors; the request is not
                                        // sent again.
                                        ErrorInfo(
                                            message = result.error.message ?: "",
                                            onRetry = { clearErrors() },
                                            onDismiss = { clearErrors() }
                                        )
                                    } else null
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears both error fields together, so closing either dialog leaves no error in the state.
     */
    private fun clearErrors() {
        state.update { it.copy(authException = null, error = null) }
    }

    private fun getCurrentSavedLocation() {
        viewModelScope.launch {
            // Only the first emission is used. An empty flow, or no saved location, leaves the
            // state untouched.
            locationRepository.getSavedLocation().firstOrNull()?.let { result ->
                when (result) {
                    is NetworkResult.NetworkSuccess -> {
                        // A success without data returns from let, leaving the state and the
                        // button unchanged.
                        val saved = result.data ?: return@let
                        val latitude = saved.location.latitude
                        val longitude = saved.location.longitude
                        val name = saved.name
                        val details = saved.details
                        val street = saved.street
                        val zipCode = saved.zipCode
                        val city = saved.city
                        val province = saved.province
                        val country = saved.country
                        val fullAddressText = saved.fullAddressText

                        // A saved location leaves errors and loading from the gift info request as
                        // they are. Its name is also used as the short address text.
                        state.update {
                            // The saved record supplies every address field directly, so no
                            // reverse geocode runs for it. The map centres on the saved point and
                            // marks it at zoom level 14.
                            it.copy(
                                latitude = latitude,
                                longitude = longitude,
                                name = name,
                                details = details,
                                street = street,
                                zipCode = zipCode,
                                city = city,
                                province = province,
                                country = country,
                                fullAddressText = fullAddressText,
                                shortAddressText = name,
                                mapState = MapState(
                                    mapPosition = saved.location,
                                    mapZoomLevel = 14f,
                                    markerPosition = saved.location
                                ),
                                isEmpty = false,
                                authException = it.authException,
                                error = it.error,
                                isLoading = it.isLoading
                            )
                        }

                        // Recomputes the button now that coordinates exist, which can enable it
                        // even after the gift info set it from the server flags alone.
                        validateForm()
                    }

                    is NetworkResult.NetworkError -> state.update {
                        // isEmpty marks that there is no saved location; the address and
                        // coordinates already in the state are kept.
                        it.copy(
                            isEmpty = true,
                            authException = it.authException,
                            error = it.error,
                            isLoading = it.isLoading
                        )
                    }
                }
            }
        }
    }

    private fun getCurrentLocation() {
        // Runs on Dispatchers.Default, so its state updates come from a background thread;
        // MutableStateFlow.update is safe to call from there.
        viewModelScope.launch(
            context = Dispatchers.Default,
            start = CoroutineStart.DEFAULT
        ) {
            // Only the first emitted result is used. A failure, or no location, leaves the current
            // location and address unchanged.
            locationRepository.getCurrentLocation().firstOrNull()?.let { result ->
                when (result) {
                    is NetworkResult.NetworkError -> Unit

                    is NetworkResult.NetworkSuccess -> {
                        // A success without a location returns from let and changes nothing.
                        val location = result.data ?: return@let
                        state.update { state ->
                            val latitude = location.latitude
                            val longitude = location.longitude
                            // The address fields are cleared so that text from the previous point
                            // is not shown with the new coordinates; the reverse geocode fills
                            // them in later.
                            state.copy(
                                latitude = latitude,
                                longitude = longitude,
                                name = null,
                                details = null,
                                street = null,
                                zipCode = null,
                                city = null,
                                province = null,
                                country = null,
                                fullAddressText = null,
                                shortAddressText = null,
                                mapState = MapState(
                                    mapPosition = location,
                                    mapZoomLevel = 14f,
                                    markerPosition = location
                                ),
                                isEmpty = false
                            )
                        }

                        // Called after the coordinates are stored, because the geocode result is
                        // applied only while the state still holds these same coordinates.
                        reverseGeocodeAddress(location.latitude, location.longitude)
                    }
                }
            }
        }
    }

    /**
     * Unlike the two location lookups, a map tap leaves isEmpty as it is.
     */
    private fun selectLocation(latitude: Double, longitude: Double) {
        state.update {
            it.copy(
                latitude = latitude,
                longitude = longitude,
                name = null,
                details = null,
                street = null,
                zipCode = null,
                city = null,
                province = null,
                country = null,
                fullAddressText = null,
                shortAddressText = null,
                mapState = MapState(
                    mapPosition = Location(latitude, longitude),
                    mapZoomLevel = 14f,
                    markerPosition = Location(latitude, longitude),
                )
            )
        }
        // Must follow the update above for the same reason: the geocode result is kept only if the
        // state's coordinates still equal the ones passed here.
        reverseGeocodeAddress(latitude, longitude)
    }

    private fun reverseGeocodeAddress(latitude: Double, longitude: Double) {
        // Set before the lookup starts. Example: tap A, then tap B; A's late result fails the
        // coordinate check and is dropped, and B's result clears the loading flag.
        state.update { it.copy(isAddressLoading = true) }
        viewModelScope.launch {
            locationRepository.geocodeAddress(
                lat = latitude,
                lng = longitude
            ).firstOrNull()?.let { result ->
                when (result) {
                    is NetworkResult.NetworkSuccess -> {
                        // Fallbacks: the name is street, then the formatted address. The city is
                        // city, then state. The province field takes area. The short text is
                        // street, then area, then state.
                        state.update {
                            // A result is applied only while the state still holds this call's
                            // coordinates, so a lookup for an earlier choice can't overwrite a
                            // later one.
                            if (it.latitude != latitude || it.longitude != longitude) it else it.copy(
                                latitude = latitude,
                                longitude = longitude,
                                name = result.data.street ?: result.data.formattedAddress,
                                details = result.data.building,
                                street = result.data.street,
                                zipCode = result.data.postalCode,
                                city = result.data.city ?: result.data.state,
                                province = result.data.area,
                                country = result.data.country,
                                fullAddressText = result.data.formattedAddress,
                                shortAddressText = result.data.street ?: result.data.area ?: result.data.state,
                                isAddressLoading = false
                            )
                        }
                    }

                    is NetworkResult.NetworkError -> {
                        // On failure the full address shows "-" and the other address fields stay
                        // cleared, as selectLocation and getCurrentLocation left them.
                        state.update {
                            if (it.latitude != latitude || it.longitude != longitude) it else it.copy(
                                latitude = latitude,
                                longitude = longitude,
                                fullAddressText = "-",
                                isAddressLoading = false
                            )
                        }
                    }
                }
                // Runs after either branch, including when a stale result was dropped, and always
                // reads the latest state.
                validateForm()
            }
        }
    }

    private fun updatePhone(value: String) {
        // The phone is stored first because hasValidPhone reads state.value; the invalid flag
        // computed in the next update then reflects the new text.
        state.update { it.copy(phoneNumber = value) }
        state.update { it.copy(isInvalidPhoneNumber = !hasValidPhone()) }
        validateForm()
    }

    private fun hasValidPhone(): Boolean {
        val phone = state.value.phoneNumber
        // When the server already has the phone, any text passes. Otherwise only the length and
        // the first character are checked: 512345678 passes, while 51234567 (8 characters) and
        // 0512345678 (10 characters) fail.
        return if (!state.value.isPhoneNumberProvided) {
            phone != null && phone.length == 9 && phone.startsWith("5")
        } else true
    }

    private fun hasCoordinates(): Boolean {
        // Both values must be non-null; 0.0 counts as a coordinate.
        return state.value.latitude != null && state.value.longitude != null
    }

    private fun hasSlotSelected(): Boolean {
        // Both a day and a time are required, and selectDay clears the time, so choosing another
        // day invalidates the slot until a time is chosen again.
        return state.value.selectedOrderScheduleDay != null &&
                state.value.selectedOrderScheduleTime != null
    }

    private fun updateRecipientName(value: String) {
        // The name is not part of the validity rule; validateForm runs only to refresh the flag.
        state.update { it.copy(recipientName = value) }
        validateForm()
    }

    /**
     * Only the matching day is marked selected. The visible time list is replaced by that day's
     * times with none selected, and the previous time choice and summary are cleared.
     */
    private fun selectDay(day: UiScheduleDay) {
        state.update {
            it.copy(
                scheduleDays = it.scheduleDays?.map { scheduleDay ->
                    scheduleDay.copy(isSelected = scheduleDay.day == day.day)
                },
                scheduleTimes = day.availableTimes?.map { timeData -> timeData.copy(isSelected = false) },
                selectedOrderScheduleDay = day,
                selectedOrderScheduleTime = null,
                scheduleTimeString = null
            )
        }
        // Because the time was cleared, this disables the button unless the server already has the
        // schedule.
        validateForm()
    }

    private fun selectTimeSlot(time: UiScheduleTime) {
        // Only the time equal to the chosen one is marked. The summary joins the selected day's
        // dayDateString, " - " and the time's start text.
        state.update {
            it.copy(
                scheduleTimes = it.scheduleTimes?.map { timeData ->
                    timeData.copy(isSelected = timeData.time == time.time)
                },
                selectedOrderScheduleTime = time,
                scheduleTimeString = "${it.selectedOrderScheduleDay?.dayDateString} - ${time.timeString}"
            )
        }
        validateForm()
    }

    /**
     * Only the details text changes; the validity result stays the same, but the flag is
     * recomputed.
     */
    private fun updateAddressDetails(value: String) {
        state.update { it.copy(details = value) }
        validateForm()
    }

    private fun rejectGift() {
        // Loading is shown and the button disabled before the request, so repeated taps send
        // nothing more until a result arrives; both branches enable the button again.
        state.update {
            it.copy(
                isRejectGiftLoading = true,
                rejectGiftButtonEnabled = false
            )
        }
        viewModelScope.launch {
            // A missing token is sent as an empty string.
            val rejectGiftResult = ordersRepository.rejectGift(
                token = state.value.token ?: ""
            )

            rejectGiftResult.collect { result ->
                when (result) {
                    is NetworkResult.NetworkSuccess -> {
                        state.update {
                            it.copy(
                                isRejectGiftLoading = false,
                                rejectGiftButtonEnabled = true,
                                isGiftRejected = true
                            )
                        }
                    }

                    is NetworkResult.NetworkError -> {
                        // The same error mapping as for the gift info: authentication failures go
                        // to authException and all others to error.
                        state.update {
                            it.copy(
                                isRejectGiftLoading = false,
                                rejectGiftButtonEnabled = true,
                                authException = if (result.error is AuthenticationException) {
                                    AuthenticationException(
                                        message = result.error.message,
                                        positiveAction = { clearErrors() },
                                        negativeAction = { clearErrors() }
                                    )
                                } else null,
                                error = if (result.error !is AuthenticationException) {
                                    ErrorInfo(
                                        message = result.error.message ?: "",
                                        onRetry = { clearErrors() },
                                        onDismiss = { clearErrors() }
                                    )
                                } else null
                            )
                        }
                    }
                }
            }
        }
    }

    private fun acceptGift() {
        // The accept button is disabled and loading is shown before the request, and both result
        // branches re-enable it.
        state.update {
            it.copy(
                isAcceptGiftLoading = true,
                acceptGiftButtonEnabled = false
            )
        }
        viewModelScope.launch {
            // The request is built from the state when the coroutine runs, including fields the
            // server already has. The day is the slot map's key, and the time is the local time
            // stored in UiScheduleTime, not the UTC value received.
            val acceptGiftResult = ordersRepository.submitGiftMissingInfo(
                token = state.value.token ?: "",
                request = GiftMissingInfoRequest(
                    phoneNumberPrefix = state.value.phoneNumberPrefix,
                    phoneNumber = state.value.phoneNumber,
                    recipientName = state.value.recipientName,
                    orderScheduleDay = state.value.selectedOrderScheduleDay?.day,
                    orderScheduleTime = state.value.selectedOrderScheduleTime?.time,
                    orderAddress = OrderAddress(
                        name = state.value.name,
                        street = state.value.street,
                        zipCode = state.value.zipCode,
                        city = state.value.city,
                        province = state.value.province,
                        country = state.value.country,
                        details = state.value.details,
                        latitude = state.value.latitude,
                        longitude = state.value.longitude
                    )
                )
            )

            acceptGiftResult.collect { result ->
                when (result) {
                    is NetworkResult.NetworkSuccess -> {
                        // Success sets navigateToSuccessScreen for the UI to act on; nothing in
                        // this class resets it.
                        state.update {
                            it.copy(
                                isAcceptGiftLoading = false,
                                acceptGiftButtonEnabled = true,
                                navigateToSuccessScreen = true
                            )
                        }
                    }

                    is NetworkResult.NetworkError -> {
                        // The same error mapping again; the form stays filled in, so the user can
                        // press accept again once the dialog is closed.
                        state.update {
                            it.copy(
                                isAcceptGiftLoading = false,
                                acceptGiftButtonEnabled = true,
                                authException = if (result.error is AuthenticationException) {
                                    AuthenticationException(
                                        message = result.error.message,
                                        positiveAction = { clearErrors() },
                                        negativeAction = { clearErrors() }
                                    )
                                } else null,
                                error = if (result.error !is AuthenticationException) {
                                    ErrorInfo(
                                        message = result.error.message ?: "",
                                        onRetry = { clearErrors() },
                                        onDismiss = { clearErrors() }
                                    )
                                } else null
                            )
                        }
                    }
                }
            }
        }
    }
}
