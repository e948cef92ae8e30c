/*
 * Snapshot of the coupons screen: loaded response, error, and loading flag, all unset by default.
 */
package net.fendevik.coupons.presentation

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.coupons.domain.model.CouponsResponse

data class CouponState(
    var couponsResponse: CouponsResponse? = null,
    var error: ApiError? = null,
    var isLoading: Boolean = false
)
