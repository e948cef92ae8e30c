/*
 * Describes one cart product for Gson serialization, carrying its prices, quantity, notes and
 * chosen modifiers under snake_case JSON keys.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default (zero, empty string or empty list), so a product can be built with
 * only the values it needs.
 */
data class UmcProduct(
    @SerializedName("final_price")
    val final_price: Double = 0.0,
    @SerializedName("notes")
    val notes: String = "",
    @SerializedName("original_price")
    val original_price: Double = 0.0,
    @SerializedName("product_id")
    val product_id: String = "",
    @SerializedName("quantity")
    val quantity: Int = 0,
    @SerializedName("modifiers")
    val modifiers: List<UmcProductModifier> = emptyList(),
)
