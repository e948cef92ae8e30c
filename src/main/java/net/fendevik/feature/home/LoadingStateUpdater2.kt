/*
 * Sets the categories loading flag in the owner's UI state, and a null argument counts as not
 * loading.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.update

class LoadingStateUpdater2(private val owner: HomeViewModel4) {
    suspend operator fun invoke(isLoading: Boolean?) {
        // MutableStateFlow.update retries the copy if the state changes meanwhile, so other field
        // updates are not lost.
        owner._uiState.update {
            it.copy(
                isCategoriesLoading = isLoading == true,
            )
        }
    }
}
