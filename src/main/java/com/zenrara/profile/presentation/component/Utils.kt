/*
 * Turns coupon reward types, coupon categories and gender values into display text for the profile
 * screens, plus a helper that turns a day/month/year string into epoch milliseconds. Functions
 * marked @Composable resolve text with stringResource and so can only run during composition. The
 * others return raw string resource ids for a caller to resolve later.
 */
package com.zenrara.profile.presentation.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenrara.profile.ProfileResourceIds
import com.zenrara.profile.domain.model.CouponRewardType
import com.zenrara.profile.domain.model.Gender
import com.zenrara.profile.presentation.data.MyCouponCategory
import java.text.SimpleDateFormat
import java.util.Locale

// When isPercentage is set, the max limit text is appended to the reward text.
@Composable
internal fun CouponRewardType.details(
    discount: String,
    isPercentage: Boolean,
    maxLimit: String,
): String = when (this) {
    // The branch is chosen by enum group, but the max-limit suffix depends only on isPercentage. A
    // Fixed type passed with isPercentage true still gets the suffix, and a Percentage type passed
    // with false does not.
    CouponRewardType.FixedDiscount, CouponRewardType.PercentageDiscount -> {
        if (isPercentage) stringResource(
            ProfileResourceIds.couponDiscountFormat,
            discount
        ) + stringResource(
            ProfileResourceIds.couponMaxLimitFormat,
            maxLimit
        ) else stringResource(ProfileResourceIds.couponDiscountFormat, discount)
    }

    CouponRewardType.FixedDeliveryDiscount, CouponRewardType.PercentageDeliveryDiscount -> {
        if (isPercentage) stringResource(
            ProfileResourceIds.couponDeliveryDiscountFormat,
            discount
        ) + stringResource(
            ProfileResourceIds.couponMaxLimitFormat,
            maxLimit
        ) else stringResource(ProfileResourceIds.couponDeliveryDiscountFormat, discount)
    }

    // FixedDeliveryPrice ignores both isPercentage and maxLimit, so it never gets the max-limit
    // suffix.
    CouponRewardType.FixedDeliveryPrice -> stringResource(
        ProfileResourceIds.couponDeliveryPriceFormat,
        discount
    )

    CouponRewardType.FixedCashback, CouponRewardType.PercentageCashback -> {
        if (isPercentage) stringResource(
            ProfileResourceIds.couponCashbackFormat,
            discount
        ) + stringResource(
            ProfileResourceIds.couponMaxLimitFormat,
            maxLimit
        ) else stringResource(ProfileResourceIds.couponCashbackFormat, discount)
    }
}

/**
 * The when has no else branch, so every MyCouponCategory value must be listed here and in
 * categoryLabelRes for the code to compile.
 */
@Composable
internal fun MyCouponCategory.emptyStateTitle(): String = when (this) {
    MyCouponCategory.ALL -> stringResource(ProfileResourceIds.couponsEmptyAll)
    MyCouponCategory.ACTIVE -> stringResource(ProfileResourceIds.couponsEmptyActive)
    MyCouponCategory.EXPIRED -> stringResource(ProfileResourceIds.couponsEmptyExpired)
}

/**
 * FixedDeliveryPrice is labelled as a delivery type, which matches the delivery-price format it
 * gets in details.
 */
internal fun CouponRewardType.rewardTypeLabelRes(): Int = when (this) {
    CouponRewardType.FixedDiscount, CouponRewardType.PercentageDiscount -> ProfileResourceIds.rewardTypeDiscount
    CouponRewardType.FixedDeliveryDiscount, CouponRewardType.FixedDeliveryPrice, CouponRewardType.PercentageDeliveryDiscount -> ProfileResourceIds.rewardTypeDelivery
    CouponRewardType.FixedCashback, CouponRewardType.PercentageCashback -> ProfileResourceIds.rewardTypeCashback
}

internal fun MyCouponCategory.categoryLabelRes(): Int = when (this) {
    MyCouponCategory.ALL -> ProfileResourceIds.couponCategoryAll
    MyCouponCategory.ACTIVE -> ProfileResourceIds.couponCategoryActive
    MyCouponCategory.EXPIRED -> ProfileResourceIds.couponCategoryExpired
}

/**
 * A null Gender, or any value other than MALE and FEMALE, gives an empty string rather than a
 * label.
 */
@Composable
internal fun Gender?.label(): String = when (this) {
    Gender.MALE -> stringResource(ProfileResourceIds.genderMale)
    Gender.FEMALE -> stringResource(ProfileResourceIds.genderFemale)
    else -> ""
}

/**
 * FixedDeliveryPrice and both delivery discount types share the discount unit. Only the two
 * cashback types get the cashback unit.
 */
internal fun CouponRewardType.rewardUnitRes(): Int = when (this) {
    CouponRewardType.FixedDiscount,
    CouponRewardType.PercentageDiscount,
    CouponRewardType.FixedDeliveryDiscount,
    CouponRewardType.FixedDeliveryPrice,
    CouponRewardType.PercentageDeliveryDiscount,
    -> ProfileResourceIds.rewardUnitDiscount

    CouponRewardType.FixedCashback, CouponRewardType.PercentageCashback -> ProfileResourceIds.rewardUnitCashback
}

// Falls back to the current time when the date cannot be parsed.
internal fun String.parseDateMillis(): Long = runCatching {
    // A new SimpleDateFormat is made on each call, so no instance is shared between threads. The
    // parser uses the default locale and time zone, so the result is local midnight of the parsed
    // day. parse may stop before the end of the string and ignore trailing text. A ParseException
    // is caught by runCatching and replaced by the current time.
    SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(this)?.time
        ?: System.currentTimeMillis()
}.getOrDefault(System.currentTimeMillis())
