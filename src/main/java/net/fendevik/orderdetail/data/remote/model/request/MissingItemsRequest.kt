/*
 * Gson request body that reports missing items for an order, along with branch and driver ids and
 * a total.
 */
package net.fendevik.orderdetail.data.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * The property missingItems goes to JSON under the key items, and totalAmount is passed in
 * separately rather than summed from that list here.
 */
data class MissingItemsRequest(
    @SerializedName("branchId")
    val branchId: Int = 0,
    @SerializedName("driverId")
    val driverId: Int = 0,
    @SerializedName("items")
    val missingItems: List<MissingItem> = emptyList(),
    @SerializedName("orderId")
    val orderId: Int = 0,
    @SerializedName("totalAmount")
    val totalAmount: Double = 0.0
)
