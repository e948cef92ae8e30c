/*
 * Suspend function that stores an error in the view model's UI state and ignores its collector
 * argument.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class SetErrorStateLambda(private val viewModel: StoreMenuViewModel) : suspend (FlowCollector<*>, FendevikError?) -> Unit {
    /**
     * The same update also clears loading and the coupon.
     */
    override suspend fun invoke(collector: FlowCollector<*>, inputData: FendevikError?) = viewModel.uiState.update { it.copy(isLoading = false, error = inputData, coupon = null) }
}
