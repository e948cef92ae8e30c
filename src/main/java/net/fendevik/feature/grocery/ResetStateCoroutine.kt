/*
 * When invoked, sets a flag in the store view model's UI state back to false.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.update

data class ResetStateCoroutine(val viewModel: GroceryStoreViewModel){
    suspend operator fun invoke(){
        // The positional `copy` argument replaces only the state's first constructor property.
        viewModel.uiState.update { state -> state.copy(false) }

    }
}
