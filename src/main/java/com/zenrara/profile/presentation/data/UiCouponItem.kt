/*
 * Holds one coupon's display values. All of them are strings pre-formatted by CouponMapper except
 * the flags, the reward type and the store id. isExpired keeps its default because CouponMapper
 * never sets it.
 */
package com.zenrara.profile.presentation.data

import com.zenrara.profile.domain.model.CouponRewardType

data class UiCouponItem(
    val code: String,
    val isExpired: Boolean = false,
    val showStoreImage: Boolean,
    val expiryDate: String,
    val discount: String,
    val couponRewardType: CouponRewardType,
    val imageUrl: String,
    val maximumDiscountAmount: String,
    val hasMaximumDiscountAmount: Boolean,
    val storeName: String,
    val storeId: Int
)
