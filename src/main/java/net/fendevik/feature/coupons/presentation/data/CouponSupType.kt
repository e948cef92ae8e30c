/*
 * Maps discount subtype strings to entries by exact match; an unmatched or null input gives null.
 */
package net.fendevik.feature.coupons.presentation.data

enum class CouponSupType(val value : String) {
    FIXED_AMOUNT("fixedAmount"),
    PERCENTAGE("percentage");

    companion object {
        fun fromValue(value: String?) =
            entries.find { it.value == value }
    }
}
