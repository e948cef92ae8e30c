/*
 * Records a FendevikError in home state and clears the partner-with-menu-categories loading flag
 * in the same update.
 */
package net.fendevik.feature.home

import net.fendevik.core.common.data.FendevikError

internal class ErrorStateUpdater(private val stateHolder: HomeViewModelDependencies) {

    suspend operator fun invoke(error: FendevikError) {
        stateHolder.updateState { it.copy(error = error, isPartnerWithMenuCategoriesLoading = false) }
    }
}
