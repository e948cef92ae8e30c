/*
 * Turns one explore section record read by Gson into the domain ExploreSection. toExploreSection
 * first requires content and sectionsType. It then hands the same content string to three parsers.
 * Each parser reads that string as a JSON array only when the type number is in its own accepted
 * set, and otherwise returns an empty list. resolveSectionType classifies the number separately
 * for the result, and other missing fields get fixed defaults.
 */
package net.fendevik.explore.data.model.dto

import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddata.remote.model.RestaurantDto
import net.fendevik.explore.domain.model.ContentTypeImageItem
import net.fendevik.explore.domain.model.ExploreDestination
import net.fendevik.explore.domain.model.ExploreSectionType
import net.fendevik.explore.domain.model.ExploreSection
import net.fendevik.restaurants.domain.model.Banner
import net.fendevik.restaurants.domain.model.HomeRestaurant

data class ExploreSectionDto(
        @SerializedName("citeies") private val cities: List<String>? = null,
        @SerializedName("content") private var content: String? = null,
        @SerializedName("countryId") private val countryId: Int? = null,
        @SerializedName("description") private val description: String? = null,
        @SerializedName("endOn") private val endOn: String? = null,
        @SerializedName("id") private val id: Int? = null,
        @SerializedName("isCityLevel") private val isCityLevel: Boolean? = null,
        @SerializedName("name") private val name: String? = null,
        @SerializedName("sectionsType") private val sectionsType: Int? = null,
        @SerializedName("startOn") private val startOn: String? = null,
        @SerializedName("status") private val status: Int? = null,
        @SerializedName("showingSectionTitle") private val showingSectionTitle: Boolean? = true,
        @SerializedName("showingSectionDescription") private val showingSectionDescription: Boolean? = false,
        @SerializedName("isShuffaled") private val isShuffled: Boolean? = null,
        @SerializedName("isRecommended") private val isRecommended: Boolean? = false
) {
    /**
     * Compares the raw number with each type's code in this order and takes the first match; a
     * number that matches no listed code gives UnknownSection.
     */
    private fun resolveSectionType(): ExploreSectionType = when {
        sectionsType == ExploreSectionType.BigRestaurant.type -> ExploreSectionType.BigRestaurant
        sectionsType == ExploreSectionType.Restaurant.type -> ExploreSectionType.Restaurant
        sectionsType == ExploreSectionType.Banners.type -> ExploreSectionType.Banners
        sectionsType == ExploreSectionType.OneImage.type -> ExploreSectionType.OneImage
        sectionsType == ExploreSectionType.TwoImages.type -> ExploreSectionType.TwoImages
        sectionsType == ExploreSectionType.ThreeImages.type -> ExploreSectionType.ThreeImages
        sectionsType == ExploreSectionType.FourImages.type -> ExploreSectionType.FourImages
        sectionsType == ExploreSectionType.SmallRestaurants.type -> ExploreSectionType.SmallRestaurants
        sectionsType == ExploreSectionType.TimeBasedRestaurants.type -> ExploreSectionType.TimeBasedRestaurants
        else -> ExploreSectionType.UnknownSection
    }

    /**
     * Builds banners only for the Banners type. Each item's image, branch count and destination
     * carry over, while link and text stay empty.
     */
    private fun parseBannerJson(
            stringJson: String,
            sectionsType: Int?,
            language: String
    ): List<Banner> {
        if (sectionsType != ExploreSectionType.Banners.type) return emptyList()
        // Malformed JSON makes Gson throw, and nothing here catches it, so the exception leaves
        // toExploreSection.
        val imagesItemJson = Gson().fromJson<List<ContentTypeImageItemDto>>(
                stringJson,
                object : TypeToken<List<ContentTypeImageItemDto>>() {}.type
        )
        // Banner id counter: also bumps it after each Banner is built, so three items get ids 0, 1
        // and 2 in array order.
        var id = 0
        val eventImagesList: MutableList<ContentTypeImageItem> = mutableListOf()
        imagesItemJson.forEach { dto, ->
            eventImagesList += dto.toDomain(language, true)
        }
        // An item whose destination is NoDestination becomes a non-clickable banner.
        return eventImagesList.map { item ->
            Banner(
                    id = id,
                    bannerType = "OFFER",
                    bannerLink = "",
                    bannerUrl = item.image,
                    bannerText = "",
                    numberOfRestaurants = item.destinationValue.branches.size,
                    isClickable = item.destination != ExploreDestination.NoDestination
            ).also { id++ }
        }
    }

    private fun parseImageJson(
            stringJson: String,
            sectionsType: Int?,
            language: String
    ): List<ContentTypeImageItem> {
        if (sectionsType !in listOf(
                        ExploreSectionType.OneImage.type,
                        ExploreSectionType.TwoImages.type,
                        ExploreSectionType.ThreeImages.type,
                        ExploreSectionType.FourImages.type,
                        ExploreSectionType.Banners.type,
                )
        ) {
            return emptyList()
        }
        val imagesItemJson = Gson().fromJson<List<ContentTypeImageItemDto>>(
                stringJson,
                object : TypeToken<List<ContentTypeImageItemDto>>() {}.type
        )
        val eventImagesList: MutableList<ContentTypeImageItem> = mutableListOf()
        imagesItemJson.forEach { dto, ->
            eventImagesList += dto.toDomain(language)
        }
        return eventImagesList
    }

    /**
     * Only the three listed restaurant layouts are parsed. Items whose toHomeRestaurant gives null
     * are dropped, so the list can be shorter than the array.
     */
    private fun parseRestaurantJson(
            stringJson: String,
            sectionsType: Int?
    ): List<HomeRestaurant> {
        if (sectionsType !in listOf(
                        ExploreSectionType.Restaurant.type,
                        ExploreSectionType.SmallRestaurants.type,
                        ExploreSectionType.TimeBasedRestaurants.type,
                )
        ) {
            return emptyList()
        }
        val restaurantsItemJson: List<RestaurantDto> = Gson().fromJson(
                stringJson,
                object : TypeToken<List<RestaurantDto>>() {}.type
        )
        return restaurantsItemJson.mapNotNull { it.toHomeRestaurant() }
    }

    /**
     * Returns null when content or sectionsType is missing. Other nulls default: id, countryId and
     * status to 0, name and description to empty, cities to an empty list, title shown,
     * description hidden, not recommended.
     */
    fun toExploreSection(language: String): ExploreSection? {
        val content = content ?: return null
        val sectionsType = sectionsType ?: return null
        // The three calls are independent, since each decides from the type number alone whether
        // to parse, so their order does not change the result.
        val imageSectionsList = parseImageJson(content, sectionsType, language)
        val restaurantSectionsList = parseRestaurantJson(content, sectionsType)
        val bannerSectionsList = parseBannerJson(content, sectionsType, language)
        return ExploreSection(
                id = id ?: 0,
                cities = cities ?: emptyList(),
                description = description ?: "",
                countryId = countryId ?: 0,
                imageContent = imageSectionsList,
                restaurantContent = restaurantSectionsList,
                bannerContent = bannerSectionsList,
                status = status ?: 0,
                showingSectionTitle = showingSectionTitle ?: true,
                showingSectionDescription = showingSectionDescription ?: false,
                name = name ?: "",
                sectionsType = resolveSectionType(),
                isRecommended = isRecommended ?: false
        )
    }
}
