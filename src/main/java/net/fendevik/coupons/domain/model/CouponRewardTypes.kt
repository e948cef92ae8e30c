/*
 * Reward kinds, each paired with the integer code the API sends.
 */
package net.fendevik.coupons.domain.model

enum class CouponRewardTypes(val type: Int) { ProductsDiscount(1), Cashback(2), DeliveryDiscount(3) ,NONE(0)}
