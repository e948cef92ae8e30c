/*
 * Holds one industry's Arabic and English details, its parent and store ids, and a selection flag.
 */
package com.zenrara.industries.domain.model

data class IndustryDetailsItem(
    val arabicDescription: String,
    val arabicImagePath: String,
    val arabicName: String,
    val englishImagePath: String,
    val englishName: String,
    val englishDescription: String,
    val id: Long,
    val parentId: Int,
    val storeId: Long,
    val isSelected: Boolean
)
