/*
 * Turns a domain UserCoupon into a display-ready UiCouponItem, with amounts, percentages and the
 * expiry time rendered as strings. map fills every field and hands the reward value to
 * formatDiscount and the end date to formatExpiryDate. The single store's name, logo and id are
 * used only when exactly one store is attached. The session store is read for the app language
 * each time an expiry date is formatted.
 */
package com.zenrara.profile.presentation.data

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.DateFormatter
import com.zenrara.core.utilities.PercentageFormatter
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.profile.domain.model.CouponRewardType
import com.zenrara.profile.domain.model.UserCoupon
import kotlinx.datetime.Instant

class CouponMapper {

    /**
     * Created on first use, so mapping coupons that have no end date never builds it.
     */
    private val sessionSource by lazy { SessionLocalStoreImpl() }

    fun map(domain: UserCoupon): UiCouponItem {
        val stores = domain.stores
        // With zero or several stores, showStoreImage is false, imageUrl is left empty, storeName
        // becomes "-" and storeId becomes Int.MIN_VALUE. maximumDiscountAmount is always
        // formatted, even when hasMaximumDiscountAmount is false, as it is for 0.0.
        return UiCouponItem(
            code = domain.code,
            showStoreImage = stores.size == 1,
            couponRewardType = domain.couponRewardType,
            discount = formatDiscount(domain.discount, domain.couponRewardType),
            expiryDate = formatExpiryDate(domain.endDate),
            imageUrl = if (stores.size == 1) stores.single().logoUrl else "",
            maximumDiscountAmount = PriceFormatter.format(domain.maximumDiscountAmount),
            hasMaximumDiscountAmount = domain.maximumDiscountAmount != Double.MIN_VALUE && domain.maximumDiscountAmount != 0.0,
            storeName = if (stores.size == 1) stores.single().name else "-",
            storeId = if (stores.size == 1) stores.single().id else Int.MIN_VALUE
        )
    }

    /**
     * The four fixed types go through PriceFormatter. The three percentage types get
     * PercentageFormatter's output followed by "%". The when has no else, so adding a
     * CouponRewardType fails to compile until it gets a branch here.
     */
    private fun formatDiscount(discount: Double, type: CouponRewardType): String {
        return when (type) {
            CouponRewardType.FixedDiscount -> {
                PriceFormatter.format(discount)
            }

            CouponRewardType.PercentageDiscount -> {
                "${PercentageFormatter().formatNumber(discount)}%"
            }

            CouponRewardType.FixedCashback -> {
                PriceFormatter.format(discount)
            }

            CouponRewardType.FixedDeliveryPrice -> {
                PriceFormatter.format(discount)
            }

            CouponRewardType.FixedDeliveryDiscount -> {
                PriceFormatter.format(discount)
            }

            CouponRewardType.PercentageCashback -> {
                "${PercentageFormatter().formatNumber(discount)}%"
            }

            CouponRewardType.PercentageDeliveryDiscount -> {
                "${PercentageFormatter().formatNumber(discount)}%"
            }
        }
    }

    /**
     * A null end date yields "-". Otherwise the Instant's ISO-8601 string is parsed with the
     * language's dateTimePattern and rewritten as day/month/year with 12-hour time and an AM/PM
     * marker.
     */
    private fun formatExpiryDate(expiry: Instant?): String {
        return expiry?.toString()?.let {
            DateFormatter(sessionSource.appLanguage).formatDateTime(
                dateTimeString = it,
                pattern = DateFormatter(sessionSource.appLanguage).dateTimePattern,
                format = "dd/MM/yyyy hh:mm a"
            )
        } ?: "-"
    }
}
