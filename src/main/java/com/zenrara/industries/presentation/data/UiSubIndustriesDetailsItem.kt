/*
 * Display model for one sub-industry, filled by SubIndustriesDetailsMapper with locale-resolved
 * text.
 */
package com.zenrara.industries.presentation.data

data class UiSubIndustriesDetailsItem(
    val id: Long,
    val parentId: Int,
    val storeId: Long,
    val description: String,
    val name: String,
    val imagePath: String,
)
