/*
 * Holds one branch row ready for display, with distance and industries already formatted as text.
 */
package com.zenrara.search.presentation.data

/**
 * isPrime defaults to false, and BranchMapper leaves it at that default.
 */
data class UiBranchItem(
    val id: Long,
    val name: String,
    val logoURL: String,
    val distance: String,
    val isOpen: Boolean,
    val isExpress: Boolean,
    val storeId: Long,
    val storeName: String,
    val isPrime: Boolean = false,
    val industries:String
)
