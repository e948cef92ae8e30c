/*
 * Turns one CMS branch item DTO into a domain Branch, giving every null field a fallback value
 * instead of failing on it.
 */
package com.zenrara.home.domain.mapper

import com.zenrara.core.utilities.ImageHelper
import com.zenrara.home.data.remote.dto.cmsSections.response.BranchItemResponseDto
import com.zenrara.home.domain.model.Branch

class CmsBranchMapper {
    fun map(apiDTO: BranchItemResponseDto): Branch {
        // English and Arabic names try their own field, then the plain name, then "-"; e.g.
        // englishName null and name "Cafe" gives "Cafe". Missing ids use Long.MIN_VALUE; missing
        // distance uses Double.MIN_VALUE, the smallest positive double.
        return Branch(
            id = apiDTO.id ?: Long.MIN_VALUE,
            name = apiDTO.name ?: "-",
            englishName = apiDTO.englishName ?: apiDTO.name ?: "-",
            arabicName = apiDTO.arabicName ?: apiDTO.name ?: "-",
            logoURL = ImageHelper().resolveUrl(
                apiDTO.store?.logoURL,
                ImageHelper.ImageSize.STORE
            ),
            distance = apiDTO.distance ?: Double.MIN_VALUE,
            isOpen = apiDTO.isOpen ?: false,
            isExpress = apiDTO.isExpress ?: false,
            storeId = apiDTO.store?.id ?: Long.MIN_VALUE,
            storeName = apiDTO.store?.name ?: "-",
            storeEnglishName = apiDTO.store?.englishName ?: apiDTO.store?.name ?: "-",
            storeArabicName = apiDTO.store?.arabicName ?: apiDTO.store?.name ?: "-",
        )
    }
}
