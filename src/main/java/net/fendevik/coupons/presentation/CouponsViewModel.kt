/*
 * Screen-level holder for coupon loading and display formatting. loadCoupons collects the use case
 * flow with a CouponsCollector, which writes each result into mutableState. The UI reads the same
 * value through the read-only state.
 */
package net.fendevik.coupons.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.coupons.domain.model.Coupon
import net.fendevik.coupons.domain.model.CouponRewardSubTypes
import net.fendevik.coupons.domain.usecase.GetCouponsUseCase
import net.fendevik.extensions.formatCurrencyPrice

class CouponsViewModel(
    private val getCouponsUseCase: GetCouponsUseCase,
    private val defaultDispatchers: DefaultDispatchers,
    private val currencyPrice: CurrencyFormatter,
) :
    ViewModel() {
    /**
     * Internal so that CouponsCollector, in the same module, can replace the value.
     */
    internal val mutableState: MutableState<CouponState> =
        mutableStateOf(CouponState())
    val state: State<CouponState> = mutableState

    fun formatCouponValue(coupon: Coupon, currency: String): String {
        // Fixed discounts and fixed delivery prices show as currency. Every other subtype shows as
        // a truncated percentage, for example 12.7 becomes "12%".
        return if (coupon.subType == CouponRewardSubTypes.FixedDiscount||coupon.subType == CouponRewardSubTypes.FixedDeliveryPrice) formatPrice(
            coupon.discount,
            currency
        ) else "${coupon.discount.toInt()}%"
    }

    fun loadCoupons(restaurantId: String, branchId: String) {
        // Collection runs on the io dispatcher and stops when the view model is cleared. Each call
        // starts a separate collection that writes to the same state.
        viewModelScope.launch(defaultDispatchers.io) {
            getCouponsUseCase.getCoupons(restaurantId, branchId).collect(CouponsCollector(this@CouponsViewModel))
        }
    }

    fun formatPrice(price: Double, currency: String): String {
        return formatCurrencyPrice(currencyPrice, price, currency)
    }
}
