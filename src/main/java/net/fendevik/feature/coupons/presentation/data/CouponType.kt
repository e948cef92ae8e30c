/*
 * Maps coupon type strings to entries by exact match; "cashback" is the only entry, and any other
 * input gives null.
 */
package net.fendevik.feature.coupons.presentation.data

enum class CouponType(val value : String) {
    CASHBACK("cashback");

    companion object {
        fun fromValue(value: String?) =
            entries.find { it.value == value }
    }
}
