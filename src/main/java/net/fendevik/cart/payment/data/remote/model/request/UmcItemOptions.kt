/*
 * One option chosen for a menu item, with id, modifier and quantity defaulting to empty strings or
 * zero.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class UmcItemOptions(
    @SerializedName("id") private val id: String = "",
    @SerializedName("modifier") private val modifier: String = "",
    @SerializedName("quantity") private val quantity: Int = 0
)
