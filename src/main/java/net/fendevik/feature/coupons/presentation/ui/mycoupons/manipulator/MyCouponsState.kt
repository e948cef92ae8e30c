/*
 * Holds everything the My Coupons screen renders: load progress, the last error, the mapped
 * coupons with their active and expired lists, and the coupon opened in the sheet.
 */
package net.fendevik.feature.coupons.presentation.ui.mycoupons.manipulator

import net.fendevik.core.common.data.FendevikError
import net.fendevik.feature.coupons.presentation.data.UiCoupon
import net.fendevik.feature.coupons.presentation.data.UiMyCoupons

/**
 * selectedCoupon is set and cleared apart from loading, so a reload keeps the open sheet.
 */
data class MyCouponsState(
    val isLoading: Boolean = false,
    val error: FendevikError? = null,
    val data: UiMyCoupons? = null,
    val activeCoupons: List<UiCoupon> = emptyList(),
    val expiredCoupons: List<UiCoupon> = emptyList(),
    val selectedCoupon: UiCoupon? = null
)
