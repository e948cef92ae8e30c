/*
 * Describes one option or choice picked for a menu item, by id, with a nullable price that
 * defaults to null.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class ItemOption(
    @SerializedName(value = "id")
    val id: Int = 0,
    @SerializedName(value = "price")
    val price: Double? = null
)
