package com.zenrara.search.domain.mapper

import com.zenrara.core.utilities.ImageHelper
import com.zenrara.search.data.remote.dto.getBranchesFromIds.response.BranchesFromIdsResponse
import com.zenrara.search.domain.model.Branch2

class BranchesMapper {
    /**
     * Throws when branchId is missing, so callers mapping a list must catch or drop that entry.
     * Every other missing field gets a placeholder: "-" for text, Int.MIN_VALUE as a Double
     * (-2147483648.0) for distance, Int.MIN_VALUE as a Long for storeId, Long.MIN_VALUE for
     * industry ids, and empty lists for absent industries or sub-industries.
     */
    fun mapToBranch(apiDTO: BranchesFromIdsResponse): Branch2 {
        // A fresh ImageHelper is created on every call and used only for the store logo.
        val imageProcessor = ImageHelper()
        return Branch2(
            branchId = apiDTO.branchId ?: throw Exception("branch ID cannot be null"),
            name = apiDTO.name ?: "-",
            imageUrl = imageProcessor.getImageUrl(apiDTO.store?.logoUrl, ImageHelper.ImageSize.STORE),
            distance = apiDTO.distance ?: Int.MIN_VALUE.toDouble(),
            isOpen = apiDTO.isOpen ?: false,
            isExpress = apiDTO.isExpress ?: false,
            storeId = apiDTO.store?.storeId ?: Int.MIN_VALUE.toLong(),
            storeName = apiDTO.store?.storeName ?: "-",
            industries = apiDTO.store?.industries?.map { industryDto ->
                Branch2.Industry(
                    id = industryDto.id ?: Long.MIN_VALUE,
                    arabicName = industryDto.arabicName ?: "-",
                    englishName = industryDto.englishName ?: "-",
                    subIndustries = industryDto.subIndustries?.map { subIndustryDto ->
                        Branch2.SubIndustry(
                            id = subIndustryDto.id ?: Long.MIN_VALUE,
                            arabicName = subIndustryDto.arabicName ?: "-",
                            englishName = subIndustryDto.englishName ?: "-"
                        )
                    } ?: emptyList()
                )
            } ?: emptyList()
        )
    }
}
