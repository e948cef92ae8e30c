package net.fendevik.feature.grocery

/** Kind of a store coupon, from the coupon's type (GroceryCouponsFlow). */
enum class CouponType2 {
    ProductsDiscount,
    Cashback,
    DeliveryDiscount,
}

/** How a store coupon's discount applies, from the coupon's sub-type (GroceryCouponsFlow). */
enum class CouponSubType {
    FixedDiscount,
    Percentage,
    FixedDeliveryPrice,
}
