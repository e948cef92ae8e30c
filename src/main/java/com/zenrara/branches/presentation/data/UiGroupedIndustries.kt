/*
 * One display-ready industry category: its localized name and its industries.
 */
package com.zenrara.branches.presentation.data

data class UiGroupedIndustries(
    val name: String,
    val industries: List<UiIndustryItem>,
)
