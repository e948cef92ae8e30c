/*
 * Carries the same fields as IndustryDetailsItem without its isSelected flag, for a sub-industry's
 * details.
 */
package com.zenrara.industries.domain.model

data class SubIndustriesDetailsItem(
    val arabicDescription: String,
    val arabicImagePath: String,
    val arabicName: String,
    val englishImagePath: String,
    val englishName: String,
    val englishDescription: String,
    val id: Long,
    val parentId: Int,
    val storeId: Long
)
