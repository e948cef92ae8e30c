/*
 * Coupon list state. By default the list is empty and the ALL category is selected, with no error
 * and both the empty and loading flags false.
 */
package com.zenrara.profile.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class MyCouponsViewState(
    val coupons: List<UiCouponItem> = emptyList(),
    val selectedCouponCategory: MyCouponCategory = MyCouponCategory.ALL,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
)
