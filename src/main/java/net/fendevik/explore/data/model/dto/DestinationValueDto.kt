/*
 * Holds the nested destination payload of an explore item and converts it to the domain
 * DestinationValue. Each missing id becomes 0, a missing branch list becomes an empty list, and a
 * missing images destination becomes its default. The Default companion builds the same
 * all-default value, and ContentTypeImageItemDto uses it when the payload is absent.
 */
package net.fendevik.explore.data.model.dto

import com.google.gson.annotations.SerializedName

import net.fendevik.core.shareddata.remote.model.RestaurantDto
import net.fendevik.explore.domain.model.DestinationValue
import net.fendevik.explore.domain.model.ImagesDestination

data class DestinationValueDto(
    @SerializedName("BranchId") private val branchId: Int? = null,
    @SerializedName("IndustryId") private val industryId: Int? = null,
    @SerializedName("ProductId") private val productId: Int? = null,
    @SerializedName("StoreId") private val storeId: Int? = null,
    @SerializedName("SubIndustryId") private val subIndustryId: Int? = null,
    @SerializedName("Branches") private val branches: List<RestaurantDto>? = null,
    @SerializedName("ImagesDestination") private val imagesDestination: ImagesDestinationDto? = null,
) {
    @Suppress("DataClassContainsFunctions")
    fun toDomain(): DestinationValue {
        return DestinationValue(
            branchId = branchId ?: 0,
            industryId = industryId ?: 0,
            productId = productId ?: 0,
            storeId = storeId ?: 0,
            subIndustryId = subIndustryId ?: 0,
            branches = branches?.mapNotNull { it.toHomeRestaurant() } ?: emptyList(),
            imagesDestination = imagesDestination?.toImagesDestination()
                ?: ImagesDestination.createDefault()
        )
    }

    companion object Default {
        fun create(): DestinationValue {
            return DestinationValue(0, 0, 0, 0, 0, emptyList(), ImagesDestination.createDefault())
        }
    }
}
