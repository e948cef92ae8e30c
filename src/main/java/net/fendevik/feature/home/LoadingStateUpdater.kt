/*
 * Sets the partner-with-menu-categories loading flag to true in home state. ErrorStateUpdater
 * clears it again when an error is recorded.
 */
package net.fendevik.feature.home

internal class LoadingStateUpdater(private val stateHolder: HomeViewModelDependencies) {

    suspend operator fun invoke() {
        stateHolder.updateState { it.copy(isPartnerWithMenuCategoriesLoading = true) }
    }
}
