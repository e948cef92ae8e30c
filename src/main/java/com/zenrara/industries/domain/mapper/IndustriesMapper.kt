package com.zenrara.industries.domain.mapper

import com.zenrara.core.utilities.ImageHelper
import com.zenrara.industries.data.remote.dto.industries.response.IndustriesDetailsResponseDto
import com.zenrara.industries.domain.model.IndustryDetailsItem

class IndustriesMapper {
    fun map(apiDTO: IndustriesDetailsResponseDto):IndustryDetailsItem{
        // Missing ids fall back to Int.MIN_VALUE (-2147483648), widened to Long for id and
        // storeId, not Long.MIN_VALUE as in the grouped mapper. Missing text becomes "-" and a
        // missing isSelected becomes false.
        return IndustryDetailsItem(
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
            parentId = apiDTO.parentId ?:Int.MIN_VALUE,
            storeId = apiDTO.storeId ?:Int.MIN_VALUE.toLong(),
            isSelected = apiDTO.isSelected ?: false,
        )
    }
}
