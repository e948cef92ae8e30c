/*
 * Applies a failure to the home screen state by storing the given error and clearing verticalTabs;
 * the collector argument is not used.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.common.data.FendevikError

class ErrorStateLambda(
    val viewModel: HomeViewModelParams
) {
    suspend operator fun invoke(it: FlowCollector<*>, value: FendevikError) {
        viewModel.updateState {
          it.copy(
            error = value,
            verticalTabs = emptyList()
          )
        }
    }
}
