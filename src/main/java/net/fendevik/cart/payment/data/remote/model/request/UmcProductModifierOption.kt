/*
 * Represents one selected modifier option with its id, original and final price, and quantity;
 * these default to an empty string, 0.0 and 0 when not given.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class UmcProductModifierOption(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("final_price")
    val final_price: Double = 0.0,
    @SerializedName("original_price")
    val original_price: Double = 0.0,
    @SerializedName("quantity")
    val quantity: Int = 0
)
