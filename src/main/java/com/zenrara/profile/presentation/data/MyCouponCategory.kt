package com.zenrara.profile.presentation.data

/** The tabs of the coupons screen: every coupon, the active ones, the expired ones. */
enum class MyCouponCategory { ALL, ACTIVE, EXPIRED }
