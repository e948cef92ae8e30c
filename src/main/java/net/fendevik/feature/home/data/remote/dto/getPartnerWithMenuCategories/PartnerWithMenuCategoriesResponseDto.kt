/*
 * Bundles a partner, reusing the restaurant DTO, with its list of CategoryDto; any absent JSON key
 * decodes as null.
 */
package net.fendevik.feature.home.data.remote.dto.getPartnerWithMenuCategories

import kotlinx.serialization.Serializable
import net.fendevik.feature.home.data.remote.dto.getRestaurantsList.RestaurantResponseDto

@Serializable
data class PartnerWithMenuCategoriesResponseDto(
    val categories: List<CategoryDto>? = null,
    val partner: RestaurantResponseDto? = null,
    val partnerName: String? = null
)
