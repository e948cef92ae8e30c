/*
 * Converts a SubIndustriesDetailsResponseDto into a SubIndustriesDetailsItem. Nulls are filled
 * with placeholder values, and both language image paths are resolved through ImageHelper at the
 * INDUSTRY size.
 */
package com.zenrara.industries.domain.mapper

import com.zenrara.core.utilities.ImageHelper
import com.zenrara.industries.data.remote.dto.subIndustry.response.SubIndustriesDetailsResponseDto
import com.zenrara.industries.domain.model.SubIndustriesDetailsItem

class SubIndustriesMapper {
    /**
     * Matches IndustriesMapper field by field but produces no isSelected. A new ImageHelper is
     * created for each image. parentId stays an Int, so its fallback is Int.MIN_VALUE without
     * widening.
     */
    fun map(apiDTO: SubIndustriesDetailsResponseDto):SubIndustriesDetailsItem{
        // Missing ids fall back to Int.MIN_VALUE (widened to
        // Long for subIndustryId and storeId), and missing text becomes "-".
        return SubIndustriesDetailsItem(
            id = apiDTO.id ?:Int.MIN_VALUE.toLong(),
            arabicName = apiDTO.arabicName ?: "-",
            englishName = apiDTO.englishName ?: "-",
            englishDescription = apiDTO.englishDescription ?: "-",
            arabicDescription = apiDTO.arabicDescription ?: "-",
            arabicImagePath = ImageHelper().resolveUrl(
                url = apiDTO.arabicImagePath,
                imageSize = ImageHelper.ImageSize.INDUSTRY
            ),
            englishImagePath = ImageHelper().resolveUrl(
                url = apiDTO.englishImagePath,
                imageSize = ImageHelper.ImageSize.INDUSTRY
            ),
            parentId = apiDTO.parentId ?: Int.MIN_VALUE,
            storeId = apiDTO.storeId ?: Int.MIN_VALUE.toLong(),
        )
    }
}
