package net.fendevik.feature.menu

/** Kind of a store coupon, from the coupon's type (fetchCouponsFlow, GroceryCouponsFlow). */
enum class CouponType2 {
    ProductsDiscount,
    Cashback,
    DeliveryDiscount,
}

/** How a store coupon's discount applies, from the coupon's sub-type (fetchCouponsFlow, GroceryCouponsFlow). */
enum class CouponSubType {
    FixedDiscount,
    Percentage,
    FixedDeliveryPrice,
}
