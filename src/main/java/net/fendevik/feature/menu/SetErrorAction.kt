package net.fendevik.feature.menu

import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class SetErrorAction(private val viewModel: MenuItemViewModel) {
    suspend operator fun invoke(error: FendevikError?) {
        // Stores the error, which may be null, clears menuItemDetails and ends loading in one
        // update.
        viewModel.uiState.update { it.copy(isLoading = false, error = error, menuItemDetails = null) }
    }
}
