/*
 * Describes one missing line of an order for Gson, with its name, quantity, amount and a comment.
 */
package net.fendevik.orderdetail.data.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * The three ids are nullable and start as null, while amount, quantity, comment and name default
 * to zero or an empty string.
 */
data class MissingItem(
    @SerializedName("amount")
    val amount: Double = 0.0,
    @SerializedName("comment")
    val comment: String = "",
    @SerializedName("missingItemName")
    val missingItemName: String = "",
    @SerializedName("orderLineItemId")
    val orderLineItemId: Long? = null,
    @SerializedName("comboId")
    val comboId: Int? = null,
    @SerializedName("orderLineItemMivId")
    val orderLineItemMivId: Long? = null,
    @SerializedName("quantity")
    val quantity: Int = 0
)
