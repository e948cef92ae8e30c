/*
 * Decodes one sub-industry nested in a branch category; null defaults make every JSON key
 * optional.
 */
package com.zenrara.branches.data.remote.dto.getBranch.response

import kotlinx.serialization.Serializable

@Serializable
data class BranchCategorySubIndustryResponseDto(
    val id: Long? = null,
    val arabicName: String? = null,
    val englishName: String? = null,
    val parentId: Int? = null,
)
