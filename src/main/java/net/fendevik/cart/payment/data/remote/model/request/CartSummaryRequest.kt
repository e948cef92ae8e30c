/*
 * Describes the JSON body sent to get a cart summary: the branch and restaurant, menu and combo
 * items, a coupon or loyalty offer, the delivery location and address, the schedule and the wallet
 * choice. Gson writes each property under the key given by its @SerializedName, which here always
 * matches the property name.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * scheduleDateTime is the only property without a default, so every caller must pass it.
 * deliveryType defaults to "H" and useCustomerWallet defaults to false. cartId, coupon, addressId
 * and both loyalty fields default to null.
 */
data class CartSummaryRequest(
    @SerializedName(value = "branchId")
    val branchId: Int = 0,
    @SerializedName(value = "comboItems")
    val comboItems: List<ComboItemRequest> = emptyList(),
    @SerializedName(value = "customerComment")
    val customerComment: String = "",
    @SerializedName(value = "coupon")
    val coupon: String? = null,
    @SerializedName(value = "loyaltyOfferId")
    val loyaltyOfferId: Long? = null,
    @SerializedName(value = "deliveryLocation")
    val deliveryLocation: DeliveryLocation = DeliveryLocation(),
    @SerializedName(value = "menuItems")
    val menuItems: List<MenuItemRequest> = emptyList(),
    @SerializedName(value = "restaurantId")
    val restaurantId: Int = 0,
    @SerializedName(value = "deliveryType")
    val deliveryType: String = "H",
    @SerializedName(value = "cartId")
    val cartId: String? = null,
    @SerializedName(value = "useCustomerWallet")
    val useCustomerWallet: Boolean? = false,
    @SerializedName(value = "scheduleDateTime")
    val scheduleDateTime: String,
    @SerializedName(value = "addressId")
    val addressId: String? = null,
    @SerializedName(value = "loyaltyOffer")
    val loyaltyOffer: LoyaltyOfferRequest? = null,
)
