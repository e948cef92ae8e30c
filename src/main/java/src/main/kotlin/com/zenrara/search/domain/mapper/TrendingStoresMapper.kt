package com.zenrara.search.domain.mapper

import com.zenrara.core.utilities.ImageHelper
import com.zenrara.search.data.remote.dto.trendingStores.response.TrendingStoresResponse
import com.zenrara.search.domain.model.Branch2

class TrendingStoresMapper {
    /**
     * Same rules as BranchesMapper: a null branchId throws, and every other missing field gets the
     * same placeholder values.
     */
    fun mapToStoreBranch(apiDTO: TrendingStoresResponse): Branch2 {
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
