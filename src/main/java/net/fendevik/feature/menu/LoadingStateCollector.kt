package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Writes each emitted flag into the menu state, clearing the loading flag and any error.
 */
class LoadingStateCollector(
    private val viewModel: StoreMenuViewModel
) : FlowCollector<Boolean> {
    /**
     * Each emitted value becomes isNewCouponEnabled. Any emission also ends loading and drops an
     * earlier error.
     */
    override suspend fun emit(value: Boolean) {
        viewModel.menuState.update { it.copy(isLoading = false, error = null, isNewCouponEnabled = value) }
    }
}
