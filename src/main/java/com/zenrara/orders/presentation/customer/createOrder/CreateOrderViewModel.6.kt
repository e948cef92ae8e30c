package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.address.data.repository.AddressRepositoryImpl
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.analytics.AnalyticsManager
import com.zenrara.location.domain.model.Location2
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAddressType
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderLocationType
import com.zenrara.orders.presentation.customer.createOrder.data.ScheduleDay
import com.zenrara.orders.presentation.customer.createOrder.data.UiDeliveryAddressItem
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreateOrderViewModel() : BaseViewModel() {
    /**
     * Each repository is created on first access, not when the view model is constructed.
     */
    private val addressRepository by lazy { createAddressRepository() }
    private val profileRepository by lazy { createProfileRepository() }
    private val cartRepository by lazy { createOrderSummary() }
    private val orderRepository by lazy { createCartDetails() }
    private var currentLocation: Location2? = null
    private var selectedLocation: Location2? = null
    private var isScheduled = false
    private var draftHandle: ScheduleDay.ScheduleTime? = null
    private val getAddressRepository: AddressRepositoryImpl
        get() {
            return addressRepository
        }

    private fun setAddress(address: UiDeliveryAddressItem) {
        currentLocation = address.location
        val locationForOutside = address.location
        // Filled with the repository location once it has been loaded successfully
        var fetchedLocation: Location2? = null
        // Launched on Dispatchers.Main with default start, so the body is dispatched rather than
        // run inline. The analytics event below can therefore fire before the state update.
        viewModelScope.launch(
            context = Dispatchers.Main,
            start = CoroutineStart.DEFAULT
        ) {
            // Only the first emission is read. If it is null, nothing inside let runs, so neither
            // the address selection nor the checkout refresh happens.
            val previousLocation = locationRepository.getLocationFlow().first()
            previousLocation?.let {
                when (it) {
                    is NetworkResult.NetworkError -> {}
                    is NetworkResult.NetworkSuccess -> {
                        // Stays null on NetworkError, so the outside-location comparison below
                        // then receives null as the fetched location.
                        fetchedLocation = it.data
                        setSelectedLocation(it.data)
                    }
                }
                uiState.update { s ->
                    val updatedAddresses = s.addresses?.map {
                        // Marks exactly the address whose id matches as selected and clears the
                        // flag on all others. Duplicate ids would mark more than one.
                        it.copy(isSelected = it.id == address.id)
                    }
                    uiState.value.copy(
                        addresses = updatedAddresses,
                        deliveryLocationId = address.id.toLong(),
                        addressLat = locationForOutside.latitude,
                        addressLng = locationForOutside.longitude,
                        addressName = address.name,
                        addressTypeId = when (address.type) {
                            CreateOrderAddressType.HOME -> 1L
                            CreateOrderAddressType.OFFICE -> 2L
                            CreateOrderAddressType.OTHER -> 3L
                        },
                        addressType = address.type.toString(),
                        addressTitle = address.type.toString(),
                        addressStreet = address.street,
                        addressLine = address.country,
                        addressZipCode = address.zipCode,
                        addressState = address.province,
                        addressCity = address.city,
                        addressDetails = address.details,
                        selectedAddressMapState = MapState(address.location, 14f, address.location),
                        currentLocationIsOutSide = isSameLocation(locationForOutside, fetchedLocation),
                        currentLocationOutSideMessage = TextFormatter.format(
                            "It seems you are delivering to another location. Click here if you want to change the delivery address", // English
                            "يبدو أنك تقوم بالتوصيل إلى موقع آخر. اضغط هنا إذا كنت تريد تغيير عنوان التوصيل" // Arabic
                        ),
                        deliveryAddress = address.fullAddressText,
                        deliveryAddressName = address.name,
                        selectedAddressType = when (address.type) {
                            CreateOrderAddressType.HOME -> CreateOrderLocationType.HOME
                            CreateOrderAddressType.OFFICE -> CreateOrderLocationType.OFFICE
                            CreateOrderAddressType.OTHER -> CreateOrderLocationType.OTHER
                        },
                        createAddressRequest = s.createAddressRequest.copy(
                            location = address.location
                        ),
                        updateAddressRequest = s.updateAddressRequest.copy(
                            location = address.location
                        ),
                        globalShippingAddress = s.globalShippingAddress.copy(
                            country = address.city,
                            houseNumber = "",
                            streetName = address.street,
                            area = "",
                            postalCode = address.zipCode
                        ),
                        isAddressSectionExpanded = false
                    )
                }
                // Runs only after the selected address is in state, so the checkout refresh sees
                // the new address.
                refreshCheckout()
            }
        }
        // Sent whatever the location lookup returns, using the branch and cart values as they
        // stand when this line runs.
        val params = mapOf<String, String>(
            "Branch ID" to uiState.value.branchId.toString(),
            "Branch Name" to uiState.value.branchName.toString(),
            "Cart ID" to uiState.value.cartId.toString()
        )
        AnalyticsManager.trackEvent(
            "Delivery Address changed",
            params
        )
    }

    private fun dismissTamaraHint() {
        uiState.update {
            uiState.value.copy(
                shouldTamaraHintBeVisible = false
            )
        }
        // The flag is persisted in local storage, so the hint stays dismissed beyond this view
        // model's lifetime.
        LocalStorage.putBoolean("user_dismiss_tamara_hint", true)
    }

    private fun updateAddressLine(addressLine: String) {
        uiState.update {
            uiState.value.copy(
                addressLine = addressLine,
                createAddressRequest = it.createAddressRequest.copy(
                    streetDetails = addressLine
                ),
                updateAddressRequest = it.updateAddressRequest.copy(
                    streetDetails = addressLine
                )
            )
        }
        // Button state is recomputed in a separate update after the new line has been stored, so
        // the check runs against the stored value.
        uiState.update {
            uiState.value.copy(
                isSaveButtonActive = isPaymentInputValid(),
                isUpdateButtonActive = isPaymentInputValid()
            )
        }
    }

    private fun getAddressList() {
        uiState.update {
            uiState.value.copy(
                isLoading = true
            )
        }
        viewModelScope.launch {

            // Every emission of the flow is handled, so a second emission replaces the list and
            // selection again.
            getAddressRepository.getAddressList().collect { response ->
                when (response) {
                    is NetworkResult.NetworkError -> {
                        // Loading is cleared on error as well, so the spinner set above never
                        // sticks. The error message is reset here and then set again only if the
                        // handler reports one.
                        uiState.update {
                            it.copy(
                                isLoading = false,
                                addressSheetState = DynamicSheetState.View,
                                errorMessage = null
                            )
                        }
                        handleNetworkError(
                            error = response.error,
                            errorHandler = { errorMsg ->
                                uiState.update {
                                    it.copy(
                                        errorMessage = errorMsg,
                                    )
                                }
                            }
                        )
                    }

                    is NetworkResult.NetworkSuccess -> {
                        uiState.update {

                            it.copy(
                                addresses = response.data.data.mapIndexed { index, addressDetails ->
                                    addressDetails.toUiDeliveryAddressItem(
                                        title = when (addressDetails.type) {
                                            "home" -> "Home"
                                            "work" -> "Office"
                                            else -> "Warehouse"
                                        },
                                        zipCode = "",
                                        index = index,
                                        hasIsDefault = if (index == 0) true else addressDetails.isDefault
                                    )
                                },
                                addressSheetState = DynamicSheetState.View,
                                isLoading = false
                            )
                        }
                        // The checkout is refreshed before the selection is synced. With
                        // preserveSelectionIfMissing, an address absent from the response does not
                        // clear the current choice.
                        refreshCheckout()
                        syncAddressSelectionFromResponse(
                            addresses = response.data.data,
                            requestedAddressType = null,
                            preserveSelectionIfMissing = true
                        )
                    }
                }
            }
        }
    }

    private fun updateAddressLabel(label: String) {
        uiState.update {
            uiState.value.copy(
                addressName = label,
                createAddressRequest = it.createAddressRequest.copy(title = label),
                updateAddressRequest = it.updateAddressRequest.copy(title = label)
            )
        }
        // Runs after the label has been stored, as in updateAddressLine.
        uiState.update {
            uiState.value.copy(
                isSaveButtonActive = isPaymentInputValid(),
                isUpdateButtonActive = isPaymentInputValid()
            )
        }
    }
}
