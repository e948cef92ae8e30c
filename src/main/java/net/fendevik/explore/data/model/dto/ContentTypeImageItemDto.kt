package net.fendevik.explore.data.model.dto

import com.google.gson.annotations.SerializedName

import net.fendevik.core.shareddata.remote.model.RestaurantDto
import net.fendevik.explore.domain.model.ExploreDestination
import net.fendevik.explore.domain.model.ContentTypeImageItem
import net.fendevik.explore.domain.model.Image

/**
 * Every field is nullable and defaults to null, so JSON with missing keys still deserializes. The
 * mapping methods below supply the fallbacks.
 */
data class ContentTypeImageItemDto(
    @SerializedName("ArabicImage") private val arabicImage: String? = null,
    @SerializedName("Destination") private val destination: Int? = null,
    @SerializedName("DestinationValue") private val destinationValue: DestinationValueDto? = null,
    @SerializedName("EnglishImage") private val englishImage: String? = null,
    @SerializedName("Id") private val id: String? = null,
    @SerializedName("Tag") private val tag: String? = null,
    //video
    @SerializedName("ArabicVideo") private val arabicVideo: String? = null,
    @SerializedName("EnglishVideo") private val englishVideo: String? = null,
    @SerializedName("BranchId") private val branchId: String? = null,
    @SerializedName("StoreId") private val storeId: String? = null,
    @SerializedName("IndustryId") private val industryId: String? = null,
    @SerializedName("SubIndustryId") private val subIndustryId: String? = null,
    @SerializedName("ProductId") private val productId: String? = null,
    @SerializedName("Branches") private val Branches: List<RestaurantDto>? = null,
    @SerializedName("MediaType") private val mediaType: Int? = null,
) {
    /**
     * isBanner only changes how the image path is built. An item is clickable unless its
     * destination resolves to NoDestination, so a null or unknown destination code gives a
     * non-clickable item.
     */
    fun toDomain(language: String, isBanner: Boolean = false): ContentTypeImageItem {
        return ContentTypeImageItem(
            destination = destination.toExploreDestination(),
            destinationValue = destinationValue?.toDomain() ?: DestinationValueDto.Default.create(),
            image = getImage(language, isBanner),
            isClickable = destination.toExploreDestination() != ExploreDestination.NoDestination,
            mediaType = toMediaType(mediaType)
        )
    }

    /**
     * Compares the code with each ExploreDestination's type in turn. Null or any unmatched code,
     * such as 99, falls back to NoDestination rather than failing.
     */
    private fun Int?.toExploreDestination(): ExploreDestination {
        return when (this) {
            ExploreDestination.NoDestination.type -> ExploreDestination.NoDestination
            ExploreDestination.Restaurant.type -> ExploreDestination.Restaurant
            ExploreDestination.ListOfRestaurant.type -> ExploreDestination.ListOfRestaurant
            ExploreDestination.InAppNavigation.type -> ExploreDestination.InAppNavigation
            ExploreDestination.WebView.type -> ExploreDestination.WebView
            ExploreDestination.Browser.type -> ExploreDestination.Browser
            else -> ExploreDestination.NoDestination
        }
    }

    /**
     * Codes 1, 2 and 3 select image, video and GIF media. Null or any other code gives NoMedia.
     */
    private fun toMediaType(type: Int?): Image {
        return when (type) {
            1 -> Image.ImageMedia
            2 -> Image.VideoMedia
            3 -> Image.GifMedia
            else -> Image.NoMedia
        }
    }

    /**
     * Only "en" selects the English path, and any other language string selects the Arabic one. If
     * the chosen path is null, the method returns an empty string before any URL is built.
     */
    private fun getImage(language: String, isBanner: Boolean): String {
        val path = when (language) {
            "en" -> this.englishImage
            else -> this.arabicImage
        } ?: return ""
        // Plain images (media type 1) and banners are rewritten to the sized webp file, while
        // video and GIF paths stay as they are. A path with no dot keeps its whole text, so "x/a"
        // becomes "x/a-LxL.webp".
        val convertedPath = if (mediaType == 1 || isBanner) {
            val imageSuffix = "-LxL.webp"
            // Swaps the extension (such as ".jpeg" or ".png") for the sized suffix,
            // e.g. "x/a.jpeg" becomes "x/a-LxL.webp".
            path.substringBeforeLast('.') + imageSuffix
        } else {
            path
        }
        // "prodGoogle" is the build flavor
        return if ("prodGoogle".startsWith("prod")) {
            "https://assets.example/${convertedPath}"
        } else {
            "https://assets-sandbox.example/${convertedPath}"
        }
    }
}
