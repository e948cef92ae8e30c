/*
 * Gson model of a delivery charge response: a currency string plus five Double amounts, with the
 * charge itself under the "data" key.
 */
package net.fendevik.googlemaps.data.responses

import com.google.gson.annotations.SerializedName

/**
 * Amounts missing from the JSON stay at 0.0.
 */
data class DeliveryChargeResponse(
    @SerializedName("currency")
    val currency: String = "",
    @SerializedName("data")
    val data: Double = 0.0,
    @SerializedName("discountDelivery")
    val discountDelivery: Double = 0.0,
    @SerializedName("originalDelivery")
    val originalDelivery: Double = 0.0,
    @SerializedName("primeDelivery")
    val primeDelivery: Double = 0.0,
    @SerializedName("vatPercentage")
    val vatPercentage: Double = 0.0
)
