/*
 * Reward sub kinds, each paired with the integer code the API sends.
 */
package net.fendevik.coupons.domain.model

enum class CouponRewardSubTypes(val type: Int) { FixedDiscount(1), Percentage(2), FixedDeliveryPrice(3), NONE(0) }
