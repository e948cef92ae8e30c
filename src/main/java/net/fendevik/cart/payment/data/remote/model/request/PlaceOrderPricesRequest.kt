/*
 * Groups an order's price figures for Gson serialization. Every amount defaults to 0.0, and only
 * vatAmount is private, so callers can read the other three.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class PlaceOrderPricesRequest(
    @SerializedName("deliveryPrice")
    val deliveryPrice: Double = 0.0,
    @SerializedName("orderAmount")
    val orderAmount: Double = 0.0,
    @SerializedName("totalAmount")
    val totalAmount: Double = 0.0,
    @SerializedName("vatAmount")
    private val vatAmount: Double = 0.0,
)
