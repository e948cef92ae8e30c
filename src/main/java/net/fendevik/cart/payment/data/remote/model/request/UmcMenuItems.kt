/*
 * One cart line for Gson, made of an item id, its quantity and its UmcItemOptions list, which is
 * empty by default.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class UmcMenuItems(
    @SerializedName("id") private val id: String = "",
    @SerializedName("quantity") private val quantity: Int = 0,
    @SerializedName("itemOptions") private val itemOptions: List<UmcItemOptions> = emptyList(),
)
