package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAction
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel

/**
 * View model for the create-order screen; every screen event goes through handleEvent, and the
 * state it exposes comes from the uiState inherited from BaseViewModel.
 */
class CreateOrderViewModel : BaseViewModel() {

    /**
     * Built once when the view model is created, so every caller of getState gets this same flow
     * instance.
     */
    private val observableState = uiState.asForwardingFlow()

    // Routes each incoming screen event to the matching handler.
    fun handleEvent(event: CreateOrderAction) {
        // Several events share one handler, so changing a handler changes all of them. loadPayment
        // and loadPaymentData both call loadPaymentConfigurations with force = false, and only
        // refreshPaymentInfo passes force = true. selectLocation and dataAction.setAddressLocation
        // both go to setLocation, and the two current-location events both go to
        // getCurrentLocation. dataAction.updateAddressLabel and addressForm.updateAddressType both
        // call updateAddressLabel. editOrder is accepted but has no effect here.
        when (event) {
            is CreateOrderAction.setAddressById -> setAddressId(event.id)
            is CreateOrderAction.loadPayment -> loadPaymentConfigurations(force = false)
            is CreateOrderAction.loadPaymentData -> loadPaymentConfigurations(force = false)
            is CreateOrderAction.refreshPaymentInfo -> loadPaymentConfigurations(force = true)
            is CreateOrderAction.dismissTamaraHint -> dismissTamaraHint()
            is CreateOrderAction.selectPaymentMethod -> onPaymentMethodChanged(event.method)
            is CreateOrderAction.applyCoupon -> applyCoupon(event.code)
            is CreateOrderAction.clearSelectedImage -> clearOrderState()
            is CreateOrderAction.refreshTimeSlots -> onScheduleChanged2()
            is CreateOrderAction.selectScheduleDay -> setSelectedAddress(event.day)
            is CreateOrderAction.selectDeliveryOption -> setSelectedOption(event.option)
            is CreateOrderAction.generateOptionsForDate -> onScheduleChanged()
            is CreateOrderAction.toggleWallet -> toggleWallet()
            is CreateOrderAction.updateDeliveryNote -> setDeliveryNote(event.value)
            is CreateOrderAction.refreshLocation -> getCurrentSavedLocation()
            is CreateOrderAction.getCurrLocation -> getCurrentLocation()
            is CreateOrderAction.refreshAddresses -> getAddressList()
            is CreateOrderAction.selectAddress -> setAddress(event.address)
            is CreateOrderAction.selectLocation -> setLocation(event.latitude, event.longitude)
            is CreateOrderAction.placeOrder -> placeOrder()
            is CreateOrderAction.clearOrderError -> clearOrderError()
            is CreateOrderAction.logCartAnalytics -> logCartAnalytics()
            is CreateOrderAction.refreshPayment -> refreshPayment()
            is CreateOrderAction.clearErrors -> resetErrors()
            is CreateOrderAction.changeAddressText -> setAddressText(event.value)
            is CreateOrderAction.removeFromList -> clearSelection2()
            is CreateOrderAction.setPaymentSummary -> applyPaymentConfig(event.bundle)
            is CreateOrderAction.showPaymentError -> showPaymentError(event.message)
            is CreateOrderAction.proceedToPayment -> resetState()
            is CreateOrderAction.selectProductOption -> setProductSelection(event.model.id, event.model.quantity)
            is CreateOrderAction.clearProductSelection -> clearSelection()
            is CreateOrderAction.dataAction.addAddress -> applyAddressDetails()
            is CreateOrderAction.dataAction.addAddressForState -> applyAddressForm(event.address)
            is CreateOrderAction.dataAction.clearUserState -> clearAddressDetails()
            is CreateOrderAction.dataAction.clearProductAndAddress -> resetAddress()
            is CreateOrderAction.dataAction.updateAddressLabel -> updateAddressLabel(event.value)
            is CreateOrderAction.dataAction.updateAddressLine -> updateAddressLine(event.value)
            is CreateOrderAction.dataAction.changeAddressType -> setAddressType(event.type)
            is CreateOrderAction.dataAction.setAddressLocation -> setLocation(event.latitude, event.longitude)
            is CreateOrderAction.dataAction.getCurrentLocation -> getCurrentLocation()
            is CreateOrderAction.dataAction.refreshOrderData -> proceed()
            is CreateOrderAction.updateAddress -> updateAddress(event.userName, event.mobile, event.detail, event.address, event.label)
            is CreateOrderAction.addressForm.resetDialog -> resetSchedule()
            is CreateOrderAction.addressForm.updateContactName -> updateContactName(event.value)
            is CreateOrderAction.addressForm.updateBuildingDetails -> updateAddressDetail(event.value)
            is CreateOrderAction.addressForm.changeAddress -> updateAddressText(event.value)
            is CreateOrderAction.addressForm.updateDeliveryInstructions -> updateInstructions(event.value)
            is CreateOrderAction.addressForm.validateContact -> updateContactValidity()
            is CreateOrderAction.addressForm.toggleMakeDefaultAddress -> toggleSaveAddress()
            is CreateOrderAction.addressForm.toggleDontRingDoorbell -> toggleSpecialHandling()
            is CreateOrderAction.addressForm.refreshOrderData -> refreshState()
            is CreateOrderAction.addressForm.updateAddressType -> updateAddressLabel(event.value)
            is CreateOrderAction.addressForm.updateMobileNumber -> updateAddressLine(event.value)
            is CreateOrderAction.editOrder -> { }
        }
    }

    /**
     * Returns the flow built once above, never a new one per call.
     */
    fun getState() = observableState
}
