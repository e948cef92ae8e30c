/*
 * Holds the display strings and flags for one branch list row.
 */
package com.zenrara.branches.presentation.data

/**
 * isPrime defaults to false, and the mapper also sets it false.
 */
data class UiBranchListItem(
    val id: Long,
    val name: String,
    val logoURL: String,
    val distance: String,
    val isOpen: Boolean,
    val isExpress: Boolean,
    val storeId: Long,
    val storeName: String,
    val isPrime: Boolean = false,
    val industries: String,
    val isGlobalShipping: Boolean,
    val isGiftBranch: Boolean,
)
