/*
 * Sets isBannersLoading to true in the state holder. The flow collector argument is ignored, and
 * nothing here resets the flag.
 */
package net.fendevik.feature.home

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector

class ShowLoadingLambda(private val viewModel: HomeStateHolder2) {
    suspend operator fun invoke(flow: FlowCollector<*>) {
        viewModel.updateState {
            it.copy(
                isBannersLoading = true
            )
        }
    }
}
