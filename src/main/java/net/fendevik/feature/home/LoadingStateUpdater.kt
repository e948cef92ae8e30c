package net.fendevik.feature.home

private class LoadingStateUpdater(private val stateHolder: HomeViewModelDependencies) {

    /**
     * Only isLoading changes; error and all other state fields are kept.
     */
    suspend operator fun invoke() {
        stateHolder.setState(stateHolder.currentState().copy(isLoading = true))
    }
}
