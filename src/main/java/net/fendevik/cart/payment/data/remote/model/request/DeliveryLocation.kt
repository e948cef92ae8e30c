/*
 * Describes the delivery point's latitude and longitude, which the cart summary body sends and
 * which both default to 0.0.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class DeliveryLocation(
    @SerializedName(value = "latitude")
    val latitude: Double = 0.0,
    @SerializedName(value = "longitude")
    val longitude: Double = 0.0
)
