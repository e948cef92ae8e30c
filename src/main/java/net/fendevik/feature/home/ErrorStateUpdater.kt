package net.fendevik.feature.home

import net.fendevik.core.common.data.FendevikError

private class ErrorStateUpdater(private val stateHolder: HomeViewModelDependencies) {

    /**
     * Setting the error and clearing isLoading in one copy updates both together.
     */
    suspend operator fun invoke(error: FendevikError) {
        stateHolder.setState(stateHolder.currentState().copy(error = error, isLoading = false))
    }
}
