/*
 * Holds the body of an order placement request, serialized by Gson with each JSON key matching its
 * property name. Prices, VAT and totals are nullable and default to null, and most text fields
 * default to empty strings, so a caller sets only the fields it knows. Products are nested
 * UmcProduct entries, and offer is a nested PlaceOrderOfferRequest.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * Unlike the cart summary request, every parameter here has a default, scheduleDateTime included,
 * and useCustomerWallet is non-null. branchId as an Int and branch_id as a String are sent under
 * separate keys, and cartID keeps its capital D in the JSON.
 */
data class UmcPlaceOrderRequest(
    @SerializedName("branchId") private val branchId: Int = 0,
    @SerializedName("cartID") private val cartID: String = "",
    @SerializedName("customerComment") private val customerComment: String = "",
    @SerializedName("deliveryLocation") private val deliveryLocation: CoordinatesRequest = CoordinatesRequest(),
    @SerializedName("customerLocation") private val customerLocation: CoordinatesRequest = CoordinatesRequest(),
    @SerializedName("deliveryPrice") private val deliveryPrice: Double? = null,
    @SerializedName("deliveryType") private val deliveryType: String = "H",
    @SerializedName("final_price") private val final_price: Double? = null,
    @SerializedName("fendevikOrderId") private val fendevikOrderId: Long? = null,
    @SerializedName("menuclass") private val menuclass: String = "",
    @SerializedName("notes") private val notes: String = "",
    @SerializedName("orderAmount") private val orderAmount: Double? = null,
    @SerializedName("paymentMethod") private val paymentMethod: String = "",
    @SerializedName("price") private val price: Double? = null,
    @SerializedName("restaurantId") private val restaurantId: Int = 0,
    @SerializedName("branch_id") private val branch_id: String = "",
    @SerializedName("totalAmount") private val totalAmount: Double? = null,
    @SerializedName("ukVat") private val ukVat: String = "Y",
    @SerializedName("useCustomerWallet") private val useCustomerWallet: Boolean = false,
    @SerializedName("vatAmount") private val vatAmount: Double? = null,
    @SerializedName("scheduleDateTime") private val scheduleDateTime: String? = null,
    @SerializedName("offer") private val offer: PlaceOrderOfferRequest? = null,
    @SerializedName("products") private val products: List<UmcProduct>? = emptyList(),
    @SerializedName("addressId") private val addressId: String? = null,
    @SerializedName("coupon") private val coupon: String? = null,
    @SerializedName("loyaltyOfferId") private val loyaltyOfferId: Long? = null,
)
