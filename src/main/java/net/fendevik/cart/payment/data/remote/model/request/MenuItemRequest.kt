/*
 * Describes one menu item line, sent directly in the cart summary and nested inside combo items.
 * It carries the chosen choices and options as ItemOption lists, along with a comment, price,
 * quantity and offer flag.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * By default id, quantity and offerId are 0 and offer is false, so a bare instance names no item.
 */
data class MenuItemRequest(
    @SerializedName(value = "comment")
    val comment: String = "",
    @SerializedName(value = "id")
    val id: Int = 0,
    @SerializedName(value = "itemChoices")
    val itemChoices: List<ItemOption> = emptyList(),
    @SerializedName(value = "itemOptions")
    val itemOptions: List<ItemOption> = emptyList(),
    @SerializedName(value = "price")
    val price: Double = .0,
    @SerializedName(value = "quantity")
    val quantity: Int = 0,
    @SerializedName(value = "offer")
    val offer: Boolean = false,
    @SerializedName(value = "offerId")
    val offerId: Int = 0
)
