/*
 * Filled by MerchantProfileMapper. branches is an untyped List<Any> passed through from the
 * response unchanged.
 */
package com.zenrara.profile.presentation.data

data class UiMerchantProfile(
    val id: String,
    val mobile: String,
    val userName: String,
    val firstName: String,
    val lastname: String,
    val fullName: String,
    val branches: List<Any>,
    val profileImage: String
)
