/*
 * Pairs a subcategory id with its name, marked Stable for Compose.
 */
package com.zenrara.industries.presentation.category

import androidx.compose.runtime.Stable

@Stable
data class UiSubCategory(
    val id: Long,
    val name: String,
)
