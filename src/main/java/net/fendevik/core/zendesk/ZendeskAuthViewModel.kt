package net.fendevik.core.zendesk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ZendeskAuthViewModel(
    internal val zendeskAuthRepo: ZendeskAuthRepository,
) :  ViewModel() {
    /**
     * Public and mutable so ZendeskAuthStateCollector can write to it.
     */
    val state = MutableStateFlow(ZendeskHelpCenterState())

    fun onEvent(event: ZendeskEvent) {
        when(event) {
            is SearchEvent -> {
                state.update { it.copy( error = null) }
            }
            is HelpCenterEvent -> {
                viewModelScope.launch {
                    // Reset before the fetch so an earlier success or error is not shown while
                    // loading.
                    state.update {
                        it.copy(isLoading = true, error = null, success = false)
                    }

                    // The collector sets success only once the lambda emits, after login has run,
                    // and a failure as the state's error.
                    ZendeskStateCollector(this@ZendeskAuthViewModel).collectState()
                }
            }
        }
    }
}
