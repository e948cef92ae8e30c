/*
 * Holds the body of a cart summary request as a Gson-serialized data class whose JSON keys match
 * its property names. Menu items nest as UmcMenuItems, each with its own UmcItemOptions list, and
 * delivery location and loyalty offer are nested objects.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * Every parameter except scheduleDateTime has a default, so callers must always pass it. The
 * properties are private, so values are fixed at construction and cannot be read from outside the
 * class.
 */
data class UmcCartSummaryRequest(
    @SerializedName("branchId") private val branchId: Int = 0,
    @SerializedName("deliveryLocation") private val deliveryLocation: DeliveryLocation = DeliveryLocation(),
    @SerializedName("menuItems") private val menuItems: List<UmcMenuItems> = emptyList(),
    @SerializedName("coupon") private val coupon: String? = null,
    @SerializedName("loyaltyOfferId") private val loyaltyOfferId: Long? = null,
    @SerializedName("cartId") private val cartId: String? = null,
    @SerializedName("useCustomerWallet") private val useCustomerWallet: Boolean? = false,
    @SerializedName("scheduleDateTime") private val scheduleDateTime: String,
    @SerializedName("addressId") private val addressId:String? = null,
    @SerializedName("deliveryType") private val deliveryType: String = "H",
    @SerializedName("customerComment") private val customerComment: String = "",
    @SerializedName("restaurantId") private val restaurantId: Int = 0,
    @SerializedName("loyaltyOffer") private val loyaltyOffer: LoyaltyOfferRequest? = null,
)
