/*
 * Puts the search screen into an error state; a null error still turns off the clear and empty
 * flags.
 */
package net.fendevik.feature.search

import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class ErrorStateCollector(
    private val viewModel: SearchViewModel
) {
    suspend operator fun invoke(error: FendevikError?) {
        viewModel.uiState.update { it.copy(error = error, isClearState = false, isEmptyState = false) }
    }
}
