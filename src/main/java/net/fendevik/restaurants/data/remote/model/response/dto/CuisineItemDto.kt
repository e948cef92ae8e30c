/*
 * Reads one cuisine entry from JSON through Gson and converts it with toCuisineItem into the
 * domain Cuisine, filling every nullable field with a default.
 */
package net.fendevik.restaurants.data.remote.model.response.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.restaurants.domain.model.Cuisine

data class CuisineItemDto(
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("id")
    private val id: Int?,
    @SerializedName("imageUrl")
    private val imageUrl: String?,
    @SerializedName("name")
    private val name: String?,
    @SerializedName("numberOfRestaurants")
    private val numberOfRestaurants: Int?,
    @SerializedName("webViewUrl")
    private val webViewUrl: String?
) {
    /**
     * Never returns null: a missing id or restaurant count becomes 0 and missing text becomes
     * empty, so an id of 0 can mean none was sent.
     */
    fun toCuisineItem(): Cuisine = Cuisine(
        active = active,
        id = id ?: 0,
        imageUrl = imageUrl ?: "",
        name = name ?: "",
        numberOfRestaurants = numberOfRestaurants ?: 0,
        webViewUrl = webViewUrl ?: ""
    )
}
