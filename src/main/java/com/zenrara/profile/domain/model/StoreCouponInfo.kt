/*
 * Numeric id, name and logo URL, kept as a plain string with no checks.
 */
package com.zenrara.profile.domain.model

data class StoreCouponInfo(
    val id: Int,
    val name: String,
    val logoUrl: String
)
