/*
 * Flattens one nearby-branches response entry into a BranchListItem, including the store's
 * industries and their sub-industries. The logo goes through ImageHelper at STORE size. Absent
 * text becomes "-", absent ids Long.MIN_VALUE, an absent distance Double.MIN_VALUE, absent flags
 * false and absent lists empty.
 */
package com.zenrara.branches.domain.mapper

import com.zenrara.branches.data.remote.dto.getBranches.response.GetNearbyBranchesResponseDto
import com.zenrara.branches.domain.model.Branch
import com.zenrara.branches.domain.model.BranchListItem
import com.zenrara.core.utilities.ImageHelper

class BranchListMapper {
    fun toBranchListItem(apiDTO: GetNearbyBranchesResponseDto): BranchListItem {
        // Unlike every other field, a null branch id is not defaulted: it throws, so the entry
        // cannot be mapped and the exception reaches the caller.
        return BranchListItem(
            id = apiDTO.id ?: throw Exception("branch ID cannot be null"),
            name = apiDTO.name ?: "-",
            logoURL = ImageHelper().resolveUrl(
                url = apiDTO.store?.logoURL,
                imageSize = ImageHelper.ImageSize.STORE
            ),
            distance = apiDTO.distance ?: Double.MIN_VALUE,
            isOpen = apiDTO.isOpen ?: false,
            isExpress = apiDTO.isExpress ?: false,
            storeId = apiDTO.store?.id ?: Long.MIN_VALUE,
            storeName = apiDTO.store?.name ?: "-",
            industries = apiDTO.store?.industries?.map { industryDTO ->
                BranchListItem.Industry(
                    id = industryDTO.id ?: Long.MIN_VALUE,
                    arabicName = industryDTO.arabicName ?: "-",
                    englishName = industryDTO.englishName ?: "-",
                    subIndustries = industryDTO.subIndustries?.map { subIndustryDTO ->
                        BranchListItem.SubIndustry(
                            id = subIndustryDTO.id ?: Long.MIN_VALUE,
                            arabicName = subIndustryDTO.arabicName ?: "-",
                            englishName = subIndustryDTO.englishName ?: "-",
                        )
                    } ?: emptyList()
                )
            } ?: emptyList(),
            orderTypes = apiDTO.orderTypes?.map {
                // Each raw order type is matched against the enum entries' identifier. A value
                // that matches none maps to UNKNOWN instead of being dropped, so the output keeps
                // the input's length and order.
                Branch.OrderType.OrderType.entries.firstOrNull { kind ->
                    kind.identifier == it
                } ?: Branch.OrderType.OrderType.UNKNOWN
            } ?: emptyList()
        )
    }
}
