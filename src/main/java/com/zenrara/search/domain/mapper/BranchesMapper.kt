/*
 * Converts a branch-from-ids response into a Branch model, giving every absent field a placeholder
 * instead of null. Text becomes "-", flags become false, numbers become large negative values and
 * missing industry lists become empty. A missing branch id throws instead. The store's industries
 * and their sub-industries are mapped one to one, in the order given.
 */
package com.zenrara.search.domain.mapper

import com.zenrara.core.utilities.ImageHelper
import com.zenrara.search.data.remote.dto.getBranchesFromIds.response.GetBranchFromIdsResponseDto
import com.zenrara.search.domain.model.Branch

class BranchesMapper {
    fun mapToBranch(apiDTO: GetBranchFromIdsResponseDto): Branch {
        // The logo URL goes through ImageHelper at STORE size; a missing store hands resolveUrl a
        // null URL.
        val imageProcessor = ImageHelper()
        // A null id throws a plain Exception and ends the mapping. distance falls back to
        // -2147483648.0 and storeId to -2147483648 (Int.MIN_VALUE), while industry and
        // sub-industry ids fall back to Long.MIN_VALUE, so the two sentinels differ.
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
