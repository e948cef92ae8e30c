/*
 * Gson-mapped cart payload with nullable user, order and restaurant ids and a total amount, all
 * private so only this class reads them.
 */
package net.fendevik.myfavorites.data.remote.model

import com.google.gson.annotations.SerializedName

data class GeneralFavouriteCartResponse(
    @SerializedName("userId") private val userId: Int? = null,
    @SerializedName("orderId") private val orderId: Int? = null,
    @SerializedName("restaurantId") private val restaurantId: Int? = null,
    @SerializedName("totalAmount") private val totalAmount: Double? = null,
)
