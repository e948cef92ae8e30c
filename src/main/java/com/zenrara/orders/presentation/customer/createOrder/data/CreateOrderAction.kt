/*
 * Defines the closed set of inputs that a create-order screen can send, as one sealed hierarchy.
 * Data classes carry a payload, and data objects carry none. Address-form and gift-form inputs sit
 * in two nested sealed subclasses, so a handler can route a whole group with one type check and
 * still match each member on its own. Every subtype is declared here, so a `when` over
 * CreateOrderAction with no else branch must name every case, and adding a subtype breaks
 * compilation of such matches until the new case is handled.
 */
package com.zenrara.orders.presentation.customer.createOrder.data

import com.zenrara.payment.domain.model.SamsungPayResponse
import com.zenrara.payment.presentation.data.UiPaymentMethod

/**
 * Data classes compare by their fields, so SetCartId(5) equals any other SetCartId(5); each data
 * object is a single instance.
 */
sealed class CreateOrderAction {
    data class SetPaymentMethod(val paymentMethod: UiPaymentMethod) : CreateOrderAction()

    data class SetCartId(val cartId: Long) : CreateOrderAction()
    data class SetDate(val date: UiScheduleDay) : CreateOrderAction()
    data class SetTime(val time: UiScheduleDay.UiScheduleTime) : CreateOrderAction()
    data object SetNow : CreateOrderAction()
    data object GetCurrentLocation : CreateOrderAction()
    data object GetCurrentSavedLocation : CreateOrderAction()
    data class SetAddress(val addressItem: UiDeliveryAddressItem) : CreateOrderAction()

    data class SetOrderType(val orderType: UiOrderType) : CreateOrderAction()

    /**
     * The message is nullable, so a sender can report an error that has no text.
     */
    data class SetNativePaymentError(val errorMessage: String?) : CreateOrderAction()
    data object OnShowNativePaymentSheetHandled : CreateOrderAction()

    data class SetGlobalShippingAddress(
        val city: String,
        val neighborhood: String,
        val street: String,
        val buildingNumber: String,
        val postalCode: String
    ) : CreateOrderAction()

    /**
     * This is a separate type from AddressAction.SetLocation below, even though the fields match,
     * so a branch for one never catches the other.
     */
    data class SetLocation(
        val latitude: Double,
        val longitude: Double
    ) : CreateOrderAction()

    /**
     * The coupon text is carried unchecked, so an empty or blank string reaches the handler as
     * given.
     */
    data class ApplyCoupon(val coupon: String) : CreateOrderAction()
    data object RemoveCoupon : CreateOrderAction()
    data object ConfirmOrder : CreateOrderAction()
    data object DismissTamaraHint : CreateOrderAction()
    data object GetPaymentMethods : CreateOrderAction()

    data object OnFollowPaymentUrlSuccess : CreateOrderAction()
    data object OnFollowPaymentUrlFailure : CreateOrderAction()
    data object OnFollowPaymentUrlHandled : CreateOrderAction()
    data object NavigateToOrderDetailsHandled : CreateOrderAction()

    data class OnProductClicked(val uiCartProductItem: UiProductItem) : CreateOrderAction()

    data object OnProductClickHandled : CreateOrderAction()
    data class SetNotes(val notes: String) : CreateOrderAction()
    data object ConfirmDateTime : CreateOrderAction()

    data object OnRetryPaymentListButtonClicked : CreateOrderAction()
    data object GetUserAddresses : CreateOrderAction()
    /**
     * Wraps the Samsung Pay result as a single value so it travels through the same action path as
     * every other input.
     */
    data class SubmitSamsungPayResponse(val samsungPayResponse: SamsungPayResponse) : CreateOrderAction()

    // Address Actions
    sealed class AddressAction : CreateOrderAction() {
        data object OnAddNewAddressClicked : AddressAction()
        data object OnDismissAddNewAddressClicked : AddressAction()
        data class SetType(val type: CreateOrderAddressType) : AddressAction()
        data class SetName(val name: String) : AddressAction()
        data class SetDetails(val details: String) : AddressAction()
        data object SaveAddress : AddressAction()
        data class OnEditAddressClicked(val uiAddressItem: UiDeliveryAddressItem) : AddressAction()

        data object OnDismissEditAddressClicked : AddressAction()
        data object GetCurrentUserLocation : AddressAction()
        /**
         * Inside this class, an unqualified SetLocation resolves to this nested type, not the
         * top-level one.
         */
        data class SetLocation(val latitude: Double, val longitude: Double) : AddressAction()
    }

    /**
     * An `is GiftAction` branch covers the setters and toggles below but not OnConfirmGiftClicked,
     * which needs its own branch.
     */
    sealed class GiftAction : CreateOrderAction() {
        data object SetGift : GiftAction()
        data class SetGiftRecipientName(val name: String) : GiftAction()
        data class SetGiftRecipientPhone(val phone: String) : GiftAction()
        data class SetGiftSenderName(val name: String) : GiftAction()
        data class SetGiftMessage(val message: String) : GiftAction()
        data class SetGiftAddressName(val name: String) : GiftAction()
        data class SetGiftAddressDetails(val details: String) : GiftAction()
        data object ToggleGiftRecipientLocation : GiftAction()
        data object ToggleIsGiftWrapped : GiftAction()
        data object ToggleIsAnonymousGift : GiftAction()

        // Nested here but derives directly from CreateOrderAction, not GiftAction
        data object OnConfirmGiftClicked : CreateOrderAction()
    }

    data object UseWalletBalance : CreateOrderAction()

    data class SetCvv(val cvv: String) : CreateOrderAction()

    data object OnDismissCvvSheet : CreateOrderAction()

    data object OnAddCardFinished : CreateOrderAction()
}
