package net.fendevik.feature.coupons.presentation.ui.mycoupons.manipulator

import net.fendevik.feature.coupons.presentation.data.UiCoupon

/** What the my-coupons screen asks of its view model. */
sealed interface MyCouponsAction {
    data object RetryClicked : MyCouponsAction
    data class CouponClicked(val coupon: UiCoupon) : MyCouponsAction
    data object SheetDismissed : MyCouponsAction
}
