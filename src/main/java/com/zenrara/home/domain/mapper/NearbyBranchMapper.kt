/*
 * Turns one nearby-branches response DTO into a domain Branch, giving missing fields fallback
 * values, except the branch id.
 */
package com.zenrara.home.domain.mapper

import com.zenrara.core.utilities.ImageHelper
import com.zenrara.home.data.remote.dto.getNearbyBranches.response.GetNearbyBranchesResponseDto
import com.zenrara.home.domain.model.Branch

class NearbyBranchMapper  {
    fun map(apiDTO: GetNearbyBranchesResponseDto): Branch {
        // A null id throws instead of taking a sentinel; branch and store English and Arabic names
        // fall back straight to "-" without trying the plain name, unlike CmsBranchMapper.
        return Branch(
            id = apiDTO.id ?: throw Exception("branch ID cannot be null"),
            name = apiDTO.name ?: "-",
            englishName = apiDTO.englishName ?: "-",
            arabicName = apiDTO.arabicName ?: "-",
            logoURL = ImageHelper().resolveUrl(
                apiDTO.store?.logoURL,
                ImageHelper.ImageSize.STORE
            ),
            distance = apiDTO.distance ?: Double.MIN_VALUE,
            isOpen = apiDTO.isOpen ?: false,
            isExpress = apiDTO.isExpress ?: false,
            storeId = apiDTO.store?.id ?: Long.MIN_VALUE,
            storeName = apiDTO.store?.name ?: "-",
            storeEnglishName = apiDTO.store?.englishName ?: "-",
            storeArabicName = apiDTO.store?.arabicName ?: "-"
        )
    }
}
