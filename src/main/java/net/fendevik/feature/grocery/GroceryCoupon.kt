/*
 * Describes one coupon with its discount terms and branch list; as a plain class, not a data
 * class, it compares by identity.
 */
package net.fendevik.feature.grocery

import net.fendevik.feature.menu.CouponSubType
import net.fendevik.feature.menu.CouponType2

class GroceryCoupon(
    val code: String,
    val name: String,
    val endDate: String,
    val branches: List<BranchRef>,
    val discountAmount: Double,
    val type: CouponType2,
    val subType: CouponSubType,
    val maxDiscount: Double,
    val minPurchase: Double,
    val usageLimit: Int,
)
