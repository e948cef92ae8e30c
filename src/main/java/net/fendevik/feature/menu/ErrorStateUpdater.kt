package net.fendevik.feature.menu

import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

/**
 * Records a flow error in the menu state.
 * Atomically updates menuState with the error while clearing the loading flag and the coupon flag.
 */
class ErrorStateUpdater(
    private val viewModel: StoreMenuViewModel
) {
    suspend operator fun invoke(error: FendevikError) {
        // Resets isNewCouponEnabled to null, not false, so after an error it differs from an
        // explicit flag set by LoadingStateCollector.
        viewModel.menuState.update { state ->
            state.copy(
                isLoading = false,
                error = error,
                isNewCouponEnabled = null
            )
        }
    }
}
