/*
 * Filters the user's coupon lists and converts them into a UserCouponsResponse. map runs the same
 * filter over the active and expired lists and keeps only coupons whose type and status are both
 * 1, 2 or 3. It then builds each UserCoupon with toCoupon. toCoupon fills missing text with "-",
 * parses the end date with parseDate, resolves store logos through ImageHelper, and picks the
 * reward type from the type and status pair.
 */
package com.zenrara.profile.domain.mapper

import com.zenrara.core.utilities.ImageHelper
import com.zenrara.profile.data.remote.dto.getUserCoupons.CouponDto
import com.zenrara.profile.data.remote.dto.getUserCoupons.GetUserCouponsResponseDto
import com.zenrara.profile.domain.model.CouponRewardType
import com.zenrara.profile.domain.model.StoreCouponInfo
import com.zenrara.profile.domain.model.UserCoupon
import com.zenrara.profile.domain.model.UserCouponsResponse
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

class UserCouponsMapper {

    /**
     * True only for status 1, 2 or 3; null or any other value gives false.
     */
    private fun isStatusActive(status: Int?): Boolean {
        val isStatusActive = status == 1 ||
                status == 2 ||
                status == 3
        if (isStatusActive) {
            return true
        }
        return false
    }

    /**
     * Applies the same rule as the status check to the coupon type, so only 1, 2 or 3 pass.
     */
    private fun isTypeValid(type: Int?): Boolean {
        val isValidType = type == 1 ||
                type == 2 || type == 3
        return isValidType
    }

    /**
     * Missing minimum, maximum and discount amounts fall back to Double.MIN_VALUE, missing store
     * ids fall back to 0, and a missing store list becomes an empty list.
     */
    private fun toCoupon(coupon: CouponDto): UserCoupon {
        return UserCoupon(
            code = coupon.code ?: "-",
            arabicName = coupon.arabicName ?: "-",
            englishName = coupon.englishName ?: "-",
            endDate = parseDate(coupon.endDate),
            stores = coupon.stores?.map { store ->
                StoreCouponInfo(
                    id = store.id ?: 0,
                    name = store.name ?: "-",
                    logoUrl = ImageHelper().resolveUrl(
                        url = store.logoUrl,
                        imageSize = ImageHelper.ImageSize.STORE
                    )
                )
            } ?: emptyList(),
            minimumOrderAmount = coupon.minimumOrderAmount ?: Double.MIN_VALUE,
            maximumDiscountAmount = coupon.maximumDiscountAmount ?: Double.MIN_VALUE,
            couponRewardType = toRewardType(coupon.type,coupon.status) ,
            discount = coupon.discount ?: Double.MIN_VALUE
        )
    }

    /**
     * Returns null for a null date and for any text that LocalDateTime.parse rejects, because
     * runCatching swallows the exception; a parsed value is read as UTC.
     */
    private fun parseDate(date: String?): Instant? {
        // the "Z" suffix is stripped so the value parses as a local date-time
        val parsed=runCatching {
            date?.replace("Z","")?.let { LocalDateTime.parse(it).toInstant(TimeZone.UTC) }
        }.getOrNull()
        return parsed
    }

    /**
     * Type picks the family (1 is discount, 2 is cashback, anything else is delivery) and status
     * picks the variant; for example, type 2 with status 3 gives PercentageCashback, and type 3
     * with status 3 gives FixedDeliveryPrice.
     */
    private fun toRewardType(type : Int?, status: Int?):CouponRewardType{
        return when(type){
            1->{
                when(status){
                    1-> CouponRewardType.FixedDiscount
                    else-> CouponRewardType.PercentageDiscount
                }
            }
            2-> {
                when(status){
                    1-> CouponRewardType.FixedCashback
                    else-> CouponRewardType.PercentageCashback
                }
            }
            else->{
                when(status){
                    1-> CouponRewardType.FixedDeliveryDiscount
                    2-> CouponRewardType.PercentageDeliveryDiscount
                    else-> CouponRewardType.FixedDeliveryPrice
                }
            }
        }
    }

    /**
     * Coupons that fail the filter are left out of both results, and a null list becomes an empty
     * one.
     */
    fun map(apiDTO: GetUserCouponsResponseDto): UserCouponsResponse {
        val activeCoupons = apiDTO.activeCoupons
            ?.filter { isTypeValid(it.type)&&isStatusActive(it.status) }
            ?.map { toCoupon(it) } ?: emptyList()

        val expiredCoupons = apiDTO.expiredCoupons
            ?.filter { isTypeValid(it.type)&&isStatusActive(it.status) }
            ?.map { toCoupon(it) } ?: emptyList()

        return UserCouponsResponse(
            activeCoupons = activeCoupons,
            expiredCoupons = expiredCoupons
        )
    }
}
