/*
 * Describes one combo line of the cart summary body: the combo id, a comment, price and quantity,
 * plus the menu items chosen inside the combo.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to an empty string, an empty list or zero.
 */
data class ComboItemRequest(
    @SerializedName(value = "comboId")
    val comboId: String = "",
    @SerializedName(value = "comment")
    val comment: String = "",
    @SerializedName(value = "menuItems")
    val menuItems: List<MenuItemRequest> = emptyList(),
    @SerializedName(value = "price")
    val price: Double = .0,
    @SerializedName(value = "quantity")
    val quantity: Int = 0
)
