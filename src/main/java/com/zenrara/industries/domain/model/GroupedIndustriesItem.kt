/*
 * Holds a named group of industries, each name given in Arabic and English.
 */
package com.zenrara.industries.domain.model

data class GroupedIndustriesItem(
    val arabicName: String,
    val englishName: String,
    val industries: List<Industry>
) {
    data class Industry(
        val id: Long,
        val arabicName: String,
        val englishName: String
    )
}
