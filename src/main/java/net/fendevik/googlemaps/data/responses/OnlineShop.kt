/*
 * Response model tying a restaurant id to a list of integer cuisine ids.
 */
package net.fendevik.googlemaps.data.responses

import com.google.gson.annotations.SerializedName

data class OnlineShop(
    @SerializedName("restaurantId")
    val restaurantId: Int = 0,
    @SerializedName("showingCusines")
    val showingCusines: List<Int> = listOf()
)
