/*
 * Groups a user's coupons into two separate lists, one of active coupons and one of expired
 * coupons.
 */
package com.zenrara.profile.domain.model

data class UserCouponsResponse(
    val activeCoupons: List<UserCoupon>,
    val expiredCoupons: List<UserCoupon>
){
}
