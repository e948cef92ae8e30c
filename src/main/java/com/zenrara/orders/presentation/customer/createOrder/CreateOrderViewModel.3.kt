package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.address.domain.model.Address
import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.address.domain.model.AddressRequest
import com.zenrara.analytics.AnalyticsManager
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.location.domain.model.Location2
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAddressType
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderState
import com.zenrara.orders.presentation.customer.createOrder.data.UiDeliveryAddressItem
import com.zenrara.payment.domain.model.PaymentConfigurations
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreateOrderViewModel : BaseViewModel() {

    private var paymentMethod: PaymentConfigurations? = null

    private var isScheduled = false
    private var currentLocation: Location2? = null
    private var selectedLocation: Location2? = null

    /**
     * The summary reload and the analytics event run after the flag flips, so both see the new
     * wallet choice.
     */
    private fun toggleWalletBalance() {
        uiState.update {
            uiState.value.copy(isWalletBalanceUsed = !it.isWalletBalanceUsed)
        }
        refreshState()
        loadPurchaseSummary()
        AnalyticsManager.trackEvent(
            "Use wallet Clicked",
            properties = mapOf(
                "Branch ID" to "${uiState.value.branchId}",
                "Branch Name" to "${uiState.value.branchName}",
                "Cart ID" to "${uiState.value.cartId}"
            )
        )
    }

    private fun setProductSelection(
        productId: String,
        branchId: Long,
    ) {
        // Only a Digital cart opens the product as DIGITAL. Every other cart type opens it as
        // PHYSICAL.
        uiState.update { uiState.value.copy(navigateToProductArgs = CreateOrderState.NavigateToProductArgs(productId, branchId, type = if (uiState.value.cartType == CheckoutDetailsV2.CartType.Digital) ProductType.DIGITAL else ProductType.PHYSICAL)) }
    }

    private fun clearProductNavigation() {
        uiState.update { uiState.value.copy(navigateToProductArgs = null) }
    }

    // Shows the address form with the contact name filled in.
    private fun openAddressForm() {
        uiState.update {
            uiState.value.copy(
                isAddressFormVisible = true,
                address = it.address.copy(name = it.contactName),
                addressRequest = it.addressRequest.copy(name = it.contactName),
            )
        }
        // This is a second update, so isAddressFormValid() is only called after the contact name
        // has been stored.
        uiState.update {
            uiState.value.copy(
                isAddressComplete = isAddressFormValid(),
                isSaveAddressEnabled = isAddressFormValid(),
            )
        }
    }

    private fun refreshCheckout() {
        refreshCanSubmit()
    }

    // Hides the address form and clears its fields.
    private fun clearSelection() {
        uiState.update {
            uiState.value.copy(
                isAddressFormVisible = false,
                address = Address(),
                isAddressComplete = false,
                addressRequest = AddressRequest(),
            )
        }
    }

    /**
     * Unlike clearSelection, this keeps isAddressFormVisible as it is and only clears the fields
     * and edit mode.
     */
    private fun resetAddress() {
        uiState.update {
            uiState.value.copy(
                address = Address(),
                isEditingAddress = false,
                addressRequest = AddressRequest(),
                isSaveAddressEnabled = false,
            )
        }
    }

    // Fills the address form from an existing address and centers the map on it.
    private fun applyAddressForm(address: UiDeliveryAddressItem) {
        // The positional copy arguments must match the field order of Address and AddressRequest.
        // For AddressRequest the id comes first.
        uiState.update {
            uiState.value.copy(
                address = it.address.copy(
                    address.name,
                    address.street,
                    address.building,
                    address.unit,
                    address.landmark,
                    address.city,
                    address.district,
                    address.location,
                    when (address.type) {
                        // This when has no else, so a new CreateOrderAddressType value will not
                        // compile until both mappings handle it.
                        CreateOrderAddressType.HOME -> AddressDetails.AddressType.HOME
                        CreateOrderAddressType.OFFICE -> AddressDetails.AddressType.OFFICE
                        CreateOrderAddressType.OTHER -> AddressDetails.AddressType.OTHER
                    }
                ),
                addressRequest = it.addressRequest.copy(
                    address.id,
                    address.name,
                    address.street,
                    address.building,
                    address.unit,
                    address.landmark,
                    address.city,
                    address.district,
                    address.location,
                    when (address.type) {
                        CreateOrderAddressType.HOME -> AddressDetails.AddressType.HOME
                        CreateOrderAddressType.OFFICE -> AddressDetails.AddressType.OFFICE
                        CreateOrderAddressType.OTHER -> AddressDetails.AddressType.OTHER
                    }
                ),
                mapState = MapState(address.location, 14f, address.location),
                isEditingAddress = true,
                selectedAddressItem = address,
            )
        }
        // This is a second update, so validation is only called after the copied address fields
        // have been stored.
        uiState.update {
            uiState.value.copy(
                isAddressComplete = isAddressFormValid(),
                isSaveAddressEnabled = isAddressFormValid(),
            )
        }
    }

    private fun onPaymentPageClosed() {
        // The order is marked as processing before submitOrder() runs, so submitting starts from a
        // state with the payment page hidden.
        uiState.update {
            uiState.value.copy(
                isPaymentUrlVisible = false,
                isProcessingOrder = true,
            )
        }
        submitOrder()
    }

    private fun dismissPaymentError() {
        uiState.update {
            uiState.value.copy(
                showPaymentError = false,
                paymentErrorMessage = null,
            )
        }
    }

    private fun onFollowPaymentUrlSuccess() {
        uiState.update {
            // successOrderId takes orderId as it is, so it stays null if no order ID was set.
            uiState.value.copy(
                isPaymentUrlVisible = false,
                isProcessingOrder = true,
                successOrderId = uiState.value.orderId,
            )
        }
        // Every cart item is tracked under the same order ID. When orderId is null, Long.MIN_VALUE
        // is sent in its place, and trackPurchase below does the same.
        uiState.value.cartProductItems?.forEach { item ->
            AnalyticsManager.trackPurchasedProduct(
                uiState.value.orderId ?: Long.MIN_VALUE,
                item.id,
                PriceFormatter.parsePrice(item.productPrice),
                item.quantity,
            )
        }
        // A missing totalAmount is reported as 0.0, so the purchase event is still sent.
        AnalyticsManager.trackPurchase(
            uiState.value.orderId ?: Long.MIN_VALUE,
            uiState.value.totalAmount ?: 0.0
        )
        // Reloads the profile so the wallet balance reflects the payment.
        viewModelScope.launch {
            profileRepository.getProfile(true).collect { }
        }
    }

}
