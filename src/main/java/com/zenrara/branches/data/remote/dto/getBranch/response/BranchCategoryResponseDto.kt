/*
 * Decodes one branch category from a get-branch response, nesting its sub-industries and branch
 * products.
 */
package com.zenrara.branches.data.remote.dto.getBranch.response

import com.zenrara.branches.data.remote.dto.getBranchProducts.response.BranchProductResponseDto
import kotlinx.serialization.Serializable

/**
 * Null defaults make each key optional; subIndustries may hold null entries, products may not.
 */
@Serializable
data class BranchCategoryResponseDto(
    val id: Long? = null,
    val arabicName: String? = null,
    val englishName: String? = null,
    val parentId: Int? = null,
    val subIndustries: List<BranchCategorySubIndustryResponseDto?>? = null,
    val products: List<BranchProductResponseDto>? = null,
)
