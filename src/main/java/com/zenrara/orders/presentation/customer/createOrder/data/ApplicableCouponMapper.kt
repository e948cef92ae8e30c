/*
 * Turns domain UserCoupon lists into display-ready UiApplicableCoupon rows. Each coupon's reward
 * value is shown as an amount or a percentage depending on its reward type, and its end date is
 * formatted in the app language. The maximum discount is both formatted and flagged as present or
 * absent. The session store that supplies the language is created lazily on the first date it
 * formats, so mapping only coupons without end dates never creates it.
 */
package com.zenrara.orders.presentation.customer.createOrder.data

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.PriceFormatter.AmountFormatter
import com.zenrara.core.utilities.DateFormatter
import com.zenrara.core.utilities.PercentageFormatter
import com.zenrara.profile.domain.model.CouponRewardType
import com.zenrara.profile.domain.model.UserCoupon

class ApplicableCouponMapper {
    private fun createSessionLocalSource(): SessionLocalStoreImpl {
        return SessionLocalStoreImpl()
    }

    /**
     * Created once per mapper instance and then reused for every coupon the mapper formats.
     */
    private val sessionLocalSource: SessionLocalStoreImpl by lazy { createSessionLocalSource() }

    // Fixed rewards are shown as an amount, percentage rewards with a trailing "%".
    private fun formatRewardValue(value: Double, type: CouponRewardType): String {
        // This when is used as an expression with no else branch, so a new CouponRewardType value
        // will not compile until it is added here.
        return when (type) {
            CouponRewardType.FixedDiscount,
            CouponRewardType.FixedDeliveryPrice,
            CouponRewardType.FixedCashback,
            CouponRewardType.FixedDeliveryDiscount -> {
                AmountFormatter.format(amount = value)
            }

            CouponRewardType.PercentageDiscount,
            CouponRewardType.PercentageCashback,
            CouponRewardType.PercentageDeliveryDiscount -> {
                "${PercentageFormatter().formatNumber(value)}%"
            }
        }
    }

    // Falls back to "-" when there is no end date or it cannot be formatted.
    private fun formatExpiryDate(date: kotlinx.datetime.Instant?): String{
        return date?.let {
            // Two DateFormatter instances are built per coupon: one supplies the ISO input pattern
            // and the other formats the date. The output uses a 12-hour clock with an AM/PM
            // marker.
            DateFormatter(sessionLocalSource.appLanguage).formatDateTime(
                it.toString(),
                DateFormatter(sessionLocalSource.appLanguage).isoFullPattern,
                "dd/MM/yyyy hh:mm a"
            )
        } ?: "-"
    }

    fun toUiApplicableCoupons(domain: List<UserCoupon>): List<UiApplicableCoupon> =
        domain.map {
            // hasMaximumDiscountAmount is false only for exactly 0.0 or Double.MIN_VALUE, which is
            // the smallest positive double. maximumDiscountAmount is formatted in either case.
            UiApplicableCoupon(
                code = it.code,
                couponRewardType = it.couponRewardType,
                expiryDate = formatExpiryDate(it.endDate),
                discount = formatRewardValue(value = it.discount, type = it.couponRewardType) ,
                maximumDiscountAmount = AmountFormatter.format(it.maximumDiscountAmount),
                hasMaximumDiscountAmount = it.maximumDiscountAmount != Double.MIN_VALUE && it.maximumDiscountAmount != 0.0 ,
            )
        }
}
