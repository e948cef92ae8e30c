package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

/**
 * Error handler of the menu data flow: stores the error in [state] and clears its loading flags.
 */
internal fun menuErrorHandler(
    state: MutableStateFlow<MenuState>,
): suspend FlowCollector<*>.(FendevikError) -> Unit = { error ->
    state.update {
        // Both loading flags are cleared together, so neither the initial nor the paging indicator
        // stays on after an error.
        it.copy(
            isLoading = false,
            error = error,
            isLoadingMore = false
        )
    }
}
