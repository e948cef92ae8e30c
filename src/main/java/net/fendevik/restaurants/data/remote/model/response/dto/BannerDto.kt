/*
 * Holds one banner as Gson reads it from JSON, with every field nullable and private, so callers
 * reach its values only through toBanner and the domain Banner it builds.
 */
package net.fendevik.restaurants.data.remote.model.response.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.restaurants.domain.model.Banner

data class BannerDto(
    @SerializedName("id")
    private val id: Int? = null,
    @SerializedName("bannerType")
    private val bannerType: String? = null,
    @SerializedName("bannerLink")
    private val bannerLink: String? = null,
    @SerializedName("bannerUrl")
    private val bannerUrl: String? = null,
    @SerializedName("bannerText")
    private val bannerText: String? = null,
    @SerializedName("numberOfRestaurants")
    private val numberOfRestaurants: Int? = null,
) {
    fun toBanner(): Banner? {
        // A missing id or bannerType drops the whole banner as null; other gaps fall back, so a
        // banner with only id 3 and a type gets empty strings and numberOfRestaurants 0.
        return if (id != null && bannerType != null)
            Banner(
                id = id,
                bannerType = bannerType,
                bannerLink = bannerLink ?: "",
                bannerUrl = bannerUrl ?: "",
                bannerText = bannerText ?: "",
                numberOfRestaurants = numberOfRestaurants ?: 0
            )
        else null
    }
}
