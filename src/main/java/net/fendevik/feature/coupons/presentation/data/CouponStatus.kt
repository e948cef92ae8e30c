package net.fendevik.feature.coupons.presentation.data

/** Which tab a coupon is listed under: still usable, or past its end date. */
enum class CouponStatus {
    AVAILABLE,
    EXPIRED,
}
