/*
 * Describes the full order-placement body that Gson builds from these private constructor fields.
 * Cart, location, item and payment settings have defaults. The four price amounts,
 * scheduleDateTime and offer have no defaults, so every caller must pass them, though null is
 * allowed.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * Two separate fields send the cart id under both "cartId" and "cartID", each with its own
 * default, so both keys always appear and each must be set on its own. deliveryType defaults to
 * "H". Null optional fields such as addressId, coupon and loyaltyOfferId are left out under Gson's
 * default settings.
 */
data class PlaceOrderRequest(
    @SerializedName("cartId")
    private val newCartId: String = "",
    @SerializedName("cartID")
    private val oldCartId: String = "",
    @SerializedName("branchId")
    private val branchId: Int = 0,
    @SerializedName("customerComment")
    private val customerComment: String = "",
    @SerializedName("comboItems")
    private val comboItems: List<ComboItemRequest> = emptyList(),
    @SerializedName("deliveryLocation")
    private val deliveryLocation: CoordinatesRequest = CoordinatesRequest(),
    @SerializedName("customerLocation")
    private val customerLocation: CoordinatesRequest = CoordinatesRequest(),
    @SerializedName("menuItems")
    private val menuItems: List<MenuItemRequest> = emptyList(),
    @SerializedName("restaurantId")
    private val restaurantId: Int = 0,
    @SerializedName("paymentMethod")
    private val paymentMethod: String = "",
    @SerializedName("deliveryType")
    private val deliveryType: String = "H",
    @SerializedName("menuclass")
    private val menuclass: String = "",
    @SerializedName("useCustomerWallet")
    private val useCustomerWallet: Boolean = false,
    @SerializedName("deliveryPrice")
    private val deliveryPrice: Double?,
    @SerializedName("orderAmount")
    private val orderAmount: Double?,
    @SerializedName("totalAmount")
    private val totalAmount: Double?,
    @SerializedName("vatAmount")
    private val vatAmount: Double?,
    @SerializedName("scheduleDateTime")
    private val scheduleDateTime: String?,
    @SerializedName("offer")
    private val offer: PlaceOrderOfferRequest?,
    @SerializedName("addressId")
    private val addressId: String? = null,
    @SerializedName("coupon")
    private val coupon: String? = null,
    @SerializedName("loyaltyOfferId")
    private val loyaltyOfferId: Long? = null,
    @SerializedName("loyalityPrograms")
    private val loyalityPrograms: ArrayList<Int>? = null
)
