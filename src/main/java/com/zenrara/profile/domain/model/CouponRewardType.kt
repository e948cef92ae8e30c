package com.zenrara.profile.domain.model

/** What a coupon gives, from its type (discount, cashback, delivery) and whether it is fixed or a percentage. */
enum class CouponRewardType {
    FixedDiscount, PercentageDiscount, FixedCashback, PercentageCashback,
    FixedDeliveryDiscount, PercentageDeliveryDiscount, FixedDeliveryPrice,
}
