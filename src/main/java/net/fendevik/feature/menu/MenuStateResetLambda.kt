/*
 * Builds a flow-collector block that sets the view model's repository state back to not loading.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal fun <T> StoreMenuViewModel.menuStateResetLambda(): suspend FlowCollector<T>.() -> Unit = {
    menuRepositoryState.update { state ->
        state.copy(isLoading = false)
    }
}
