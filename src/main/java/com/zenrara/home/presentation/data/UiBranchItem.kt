/*
 * Serializable branch display model whose names and distance text BranchItemMapper has already
 * localized.
 */
package com.zenrara.home.presentation.data

import kotlinx.serialization.Serializable

@Serializable
data class UiBranchItem(
    val id: Long,
    val name: String,
    val distance: String,
    val isOpen: Boolean,
    val isExpress: Boolean,
    val logoURL: String,
    val storeId: Long,
    val storeName: String
)
