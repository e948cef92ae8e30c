/*
 * Display-ready industry with locale-chosen text, built by IndustryDomainMapper from the domain
 * item.
 */
package com.zenrara.industries.presentation.data

internal data class UiIndustryDetailsItem(
    val id: Long,
    val parentId: Int,
    val storeId: Long,
    val description: String,
    val name: String,
    val imagePath: String,
    val isSelected: Boolean
)
