package com.zenrara.industries.domain.mapper

import com.zenrara.core.utilities.ImageHelper
import com.zenrara.industries.data.remote.dto.industries.response.IndustriesDetailsResponseDto
import com.zenrara.industries.domain.model.IndustryDetailsItem

class IndustriesMapper {
    fun map(apiDTO: IndustriesDetailsResponseDto):IndustryDetailsItem{
        // Missing ids fall back to Int.MIN_VALUE (-2147483648), widened to Long for industryId and
        // storeId, not Long.MIN_VALUE as in the grouped mapper. Missing text becomes "-" and a
        // missing isSelected becomes false.
        return IndustryDetailsItem(
            industryId = apiDTO.industryId ?:Int.MIN_VALUE.toLong(),
            industryArabicName = apiDTO.industryArabicName ?: "-",
            industryEnglishName = apiDTO.industryEnglishName ?: "-",
            industryEnglishDescription = apiDTO.industryEnglishDescription ?: "-",
            industryArabicDescription = apiDTO.industryArabicDescription ?: "-",
            industryArabicImagePath = ImageHelper().getImageUrl(
                imageUrl = apiDTO.industryArabicImagePath,
                size = ImageHelper.ImageSize.INDUSTRY
            ),
            industryEnglishImagePath = ImageHelper().getImageUrl(
                imageUrl = apiDTO.industryEnglishImagePath,
                size = ImageHelper.ImageSize.INDUSTRY
            ),
            parentId = apiDTO.parentId ?:Int.MIN_VALUE,
            storeId = apiDTO.storeId ?:Int.MIN_VALUE.toLong(),
            isSelected = apiDTO.isSelected ?: false,
        )
    }
}
