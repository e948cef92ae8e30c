/*
 * Converts a branch category response into a BranchCategory, passing sub-industries to a
 * BranchSubCategoryMapper and products to a BranchProductMapper. A null id becomes Long.MIN_VALUE,
 * null names become "-" and null lists become empty.
 */
package com.zenrara.branches.domain.mapper

import com.zenrara.branches.data.remote.dto.getBranch.response.BranchCategoryResponseDto
import com.zenrara.branches.domain.model.BranchCategory

class BranchInfoMapper (defaultBranchId: Long,
                        defaultAddress: String?,
                        defaultSellerId: String?,
                        fallbackBranchId: Long?) {
    private val itemMapper = BranchSubCategoryMapper()
    /**
     * This mapper is built once, so every product this instance maps gets the same four
     * constructor values.
     */
    private val productMapper = BranchProductMapper(defaultBranchId, defaultAddress, defaultSellerId,fallbackBranchId)

    fun toBranchInfo(apiDTO: BranchCategoryResponseDto): BranchCategory {
        return BranchCategory(
            id = apiDTO.id ?: Long.MIN_VALUE,
            categoryNameArabic = apiDTO.arabicName ?: "-",
            categoryNameEnglish = apiDTO.englishName ?: "-",
            subCategories = apiDTO.subIndustries?.map { itemMapper.toBranchSubCategory(it) } ?: emptyList(),
            products = apiDTO.products?.map { productMapper.mapToBranchProduct(it) } ?: emptyList()
        )
    }

}
