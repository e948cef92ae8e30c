/*
 * Converts a trending-store response into the shared Branch model. The null rules match the
 * branch-from-ids mapping: text defaults to "-", flags to false, and store id and distance to
 * Int.MIN_VALUE. Industry and sub-industry ids default to Long.MIN_VALUE, and missing lists become
 * empty.
 */
package com.zenrara.search.domain.mapper

import com.zenrara.core.utilities.ImageHelper
import com.zenrara.search.data.remote.dto.trendingStores.response.TrendingStoreResponseDto
import com.zenrara.search.domain.model.Branch

class TrendingStoresMapper {
    fun mapToStoreBranch(apiDTO: TrendingStoreResponseDto): Branch {
        // A new ImageHelper per call resolves the store logo at STORE size; with no store,
        // resolveUrl receives a null URL.
        val imageProcessor = ImageHelper()
        // The branch id is the one field with no placeholder. A null id throws a plain Exception,
        // so that item yields no Branch.
        return Branch(
            id = apiDTO.id ?: throw Exception("branch ID cannot be null"),
            name = apiDTO.name ?: "-",
            logoURL = imageProcessor.resolveUrl(apiDTO.store?.logoURL, ImageHelper.ImageSize.STORE),
            distance = apiDTO.distance ?: Int.MIN_VALUE.toDouble(),
            isOpen = apiDTO.isOpen ?: false,
            isExpress = apiDTO.isExpress ?: false,
            storeId = apiDTO.store?.id ?: Int.MIN_VALUE.toLong(),
            storeName = apiDTO.store?.name ?: "-",
            industries = apiDTO.store?.industries?.map { industryDto ->
                Branch.Industry(
                    id = industryDto.id ?: Long.MIN_VALUE,
                    arabicName = industryDto.arabicName ?: "-",
                    englishName = industryDto.englishName ?: "-",
                    subIndustries = industryDto.subIndustries?.map { subIndustryDto ->
                        Branch.SubIndustry(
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
