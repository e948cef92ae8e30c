/*
 * Holds one category for display: its id and a name already chosen for the locale.
 */
package com.zenrara.search.presentation.data

data class UiCategoryItem(
    val id: Long,
    val name: String,
)
