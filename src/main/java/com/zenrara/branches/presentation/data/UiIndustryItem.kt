/*
 * Pairs an industry's numeric id with its display name.
 */
package com.zenrara.branches.presentation.data

data class UiIndustryItem(
    val id: Long,
    val name: String
)
