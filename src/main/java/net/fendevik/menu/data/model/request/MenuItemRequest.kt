/*
 * Request body naming the restaurant, branch, menu class and language; Gson serializes each field
 * under its own name.
 */
package net.fendevik.menu.data.model.request

import com.google.gson.annotations.SerializedName

data class MenuItemRequest(
    @SerializedName("restaurantId")
    val restaurantId: Int,
    @SerializedName("branchId")
    val branchId: String,
    @SerializedName("menuClass")
    val menuClass: String,
    @SerializedName("language")
    val language: String
)
