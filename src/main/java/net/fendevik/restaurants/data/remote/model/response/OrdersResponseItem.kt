/*
 * Gson model for one order in an orders response; every field except amount defaults to null.
 */
package net.fendevik.restaurants.data.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * amount has no default, so constructor callers must pass it, and as Any? its runtime type follows
 * whatever Gson reads from the JSON.
 */
data class OrdersResponseItem(
    @SerializedName("amount")
    val amount: Any?,
    @SerializedName("branchId")
    val branchId: Int? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("dateTime")
    val dateTime: String? = null,
    @SerializedName("orderId")
    val orderId: Int? = null,
    @SerializedName("restaurantName")
    val restaurantName: String? = null,
    @SerializedName("status")
    val status: String? = null,
)
