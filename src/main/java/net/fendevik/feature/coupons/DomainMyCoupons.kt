/*
 * Holds a user's coupons split into active and expired lists.
 */
package net.fendevik.feature.coupons

data class DomainMyCoupons(
    val activeCoupons: List<DomainCoupon>,
    val expiredCoupons: List<DomainCoupon>,
)
