package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.domain.model.Location
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderLocationType
import com.zenrara.orders.presentation.customer.createOrder.data.ScheduleDay
import com.zenrara.payment.presentation.data.UiPaymentMethod
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.C
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreateOrderViewModel : BaseViewModel() {
    private var currentLocation: Location? = null
    private var selectedTimeSlot: ScheduleDay.TimeSlot? = null
    private var selectedDate: kotlinx.datetime.g? = null
    private var selectedTime: kotlinx.datetime.k? = null
    private var flag = false

    private val addressRepository by lazy {
        createAddressRepository()
    }
    private val paymentRepository by lazy {
        createPaymentRepository()
    }
    private val profileRepository by lazy {
        createProfileRepository()
    }
    private val formDataSource by lazy {
        createDeliveryDetails()
    }
    private val cartRepository by lazy {
        createOrderSummary()
    }
    private val paymentPresentationSource by lazy {
        createPaymentPresentationData()
    }
    private val orderRepository by lazy {
        createCartDetails()
    }
    private val sessionSource by lazy {
        createLocalSessionSource()
    }

    private fun setLocation(lat: Double, lng: Double) {
        currentLocation = Location(lat, lng)
        val clickedLocation = Location(lat, lng)
        var resolvedLocation: Location? = null

        // Runs asynchronously, so callers return before the location fields change. If the call
        // below yields null, nothing in this block runs and uiState keeps its previous location.
        viewModelScope.launch(Dispatchers.c(), CoroutineStart.DEFAULT) {
            // 1️⃣ Get current location from repository
            locationRepository.getCurrentLocation()
                .C()
                ?.let { result ->
                    when (result) {
                        is NetworkResult.Error -> Unit
                        is NetworkResult.Success -> {
                            // Stays null on NetworkResult.Error, so locationConfirmed below is
                            // computed against a null resolved location.
                            resolvedLocation = result.data
                            setSelectedLocation(result.data)
                        }
                    }

                    // 2️⃣ Move the camera to the clicked position
                    uiState.update { state ->
                        uiState.value.copy(
                            deliveryAddresses = state.deliveryAddresses?.map {
                                // A map pick replaces any saved address, so every listed address
                                // is deselected and the selected address IDs are cleared.
                                it.copy(isSelected = false)
                            },
                            selectedAddress = null,
                            selectedAddressId = null,
                            mapStateChanged = MapState(Location(lat, lng), 14f, Location(lat, lng)),
                            locationTypeSelected = CreateOrderLocationType.MAP,
                            locationConfirmed = isSameLocation(clickedLocation, resolvedLocation),
                            locationCoverageErrorMessage = TextFormatter.localized(
                                "This location does not match your current location",
                                "هذا الموقع لا يتطابق مع موقعك الحالي"
                            ),
                            createAddressRequest = state.createAddressRequest.copy(
                                location = Location(lat, lng)
                            ),
                            updateAddressRequest = state.updateAddressRequest.copy(
                                location = Location(lat, lng)
                            ),
                            manualLocationTitle = null,
                            manualLocationTitleError = null,
                            manualLocationAddress = null,
                            manualLocationAddressError = null,
                            manualLocationBuilding = null,
                            manualLocationBuildingError = null,
                            manualLocationFloor = null,
                            manualLocationFloorError = null,
                            manualLocationNotes = null,
                            manualLocationNotesError = null,
                            latitude = lat,
                            longitude = lng,
                            isLocationLoading = false,
                        )
                    }

                    // Re-evaluate whether the order can be submitted with the new location
                    uiState.update {
                        // A separate update, so canSubmitOrder() is evaluated only after the
                        // location fields from the previous update are in place.
                        uiState.value.copy(
                            continueEnabled = canSubmitOrder(),
                            submitEnabled = canSubmitOrder()
                        )
                    }

                    updateCoordinates(lat, lng)
                }
        }
        // Fires right away, before the coroutine above finishes, and even when the lookup yields
        // nothing. The branch and cart values are read from the state as it was at call time.
        AnalyticsManager.trackEvent(
            "Delivery Address changed",
            mapOf(
                "Branch ID" to uiState.value.branchId.toString(),
                "Branch Name" to uiState.value.branchName.toString(),
                "Cart ID" to uiState.value.cartId.toString()
            )
        )


    }

    private fun onDeliveryNoteChanged(value: String) {
        // Whitespace-only text and a lone "-" count as no note: " " and "-" give false, and "Gate
        // 2" gives true.
        val deliveryNoteEnabled = value.isNotBlank() && value != "-"

        uiState.update {
            uiState.value.copy(
                deliverInYourPlaceSelected = deliveryNoteEnabled,
                deliveryNoteText = value
            )
        }
    }

    private fun onScheduleSelected() {
        // Drops any earlier date and time so a previous pick can't carry into the new schedule.
        // The dialog reopens with nothing selected and scheduleConfirmed false.
        selectedDate = null
        selectedTime = null
        uiState.update { state ->
            uiState.value.copy(
                isAsapSelected = false,
                isScheduled = true,
                scheduledDays = state.scheduledDays?.map {
                    it.copy(
                        isSelected = false
                    )
                },
                availableTimeSlots = null,
                selectedTime = null,
                scheduleConfirmed = false,
                showDateDialog = true
            )
        }
        // Runs after the reset so the submit flags reflect the now-unconfirmed schedule.
        refreshCanSubmit()
        AnalyticsManager.trackEvent(
            "Order time changed (Scheduled)",
            mapOf(
                "Branch ID" to uiState.value.branchId.toString(),
                "Branch Name" to uiState.value.branchName.toString(),
                "Cart ID" to uiState.value.cartId.toString()
            )
        )
    }


    private fun onPaymentMethodChanged(paymentMethod: UiPaymentMethod) {
        clearSelection2()

        uiState.update {
            uiState.value.copy(
                paymentMethods = uiState.value.paymentMethods
                    .map { method ->
                        method.isSelected = method == paymentMethod
                        method
                    },
                selectedPaymentMethod = paymentMethod,
                showPaymentMethodsSheet = false
            )
        }

        refreshCanSubmit()

        AnalyticsManager.trackEvent(
            "Payment Method changed",
            mapOf(
                "Branch ID" to uiState.value.branchId.toString(),
                "Branch Name" to uiState.value.branchName.toString(),
                "Cart ID" to uiState.value.cartId.toString()
            )
        )

        // Errors are cleared last, after the submit flags and the analytics event.
        clearErrors()
    }


    private fun onSlotSelected(item: ScheduleDay.TimeSlot) {
        selectedTimeSlot = item

        uiState.update { state ->
            uiState.value.copy(
                availableTimeSlots = state.availableTimeSlots
                    ?.map {
                        // Slots are matched by time alone, so every slot with the same time as
                        // item is marked selected.
                        it.copy(
                            isSelected = it.time == item.time
                        )
                    }
            )
        }
    }
}
