/*
 * Immutable model of a store branch, nesting industries and their sub-industries, each named in
 * Arabic and English.
 */
package com.zenrara.search.domain.model

/**
 * Equality and copy come from all nine fields, including the nested industries list.
 */
data class Branch(
    val id: Long,
    val name: String,
    val logoURL: String,
    val distance: Double,
    val isOpen: Boolean,
    val isExpress: Boolean,
    val storeId: Long,
    val storeName: String,
    val industries: List<Industry>
) {
    data class Industry(
        val id: Long,
        val arabicName: String,
        val englishName: String,
        val subIndustries: List<SubIndustry>
    )

    data class SubIndustry(
        val id: Long,
        val arabicName: String,
        val englishName: String
    )
}
