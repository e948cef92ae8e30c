/*
 * Turns the monitor's connection flow into screen state. On creation it resumes monitoring, waits,
 * then maps each connectivity value to the no-network and navigate-home flags. Screen events
 * either run a short loading spinner or clear the one-shot navigation flag. Clearing the view
 * model stops the shared monitor.
 */
package com.zenrara.connectivityStatus.presentation

import com.zenrara.connectivityStatus.ConnectivityMonitor
import com.zenrara.connectivityStatus.presentation.data.ConnectivityStatus
import com.zenrara.connectivityStatus.presentation.data.ConnectivityStatusViewState
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConnectivityStatusViewModel : BaseViewModel() {

    private val stateFlow = MutableStateFlow(ConnectivityStatusViewState())

    val uiState = stateFlow.asForwardingFlow()

    init {
        viewModelScope.launch {
            ConnectivityMonitor.resumeMonitoring()
            // The status flow is read only after this delay, so it is whichever flow start most
            // recently installed.
            delay(500)
            ConnectivityMonitor.status.collect { isConnected ->
                stateFlow.update {
                    // navigateToHome becomes true only when going from offline to online. For
                    // example, with showNoNetworkScreen true and isConnected true the result is
                    // screen false and navigate true, while a first true with the screen never
                    // shown gives navigate false.
                    it.copy(
                        showNoNetworkScreen = !isConnected,
                        navigateToHome = isConnected && it.showNoNetworkScreen
                    )
                }
            }
        }
    }

    fun onEvent(event: ConnectivityStatus) {
        when (event) {
            is ConnectivityStatus.Offline -> onRetryClicked()
            is ConnectivityStatus.Online -> clearNavigateToHome()
        }
    }

    private fun clearNavigateToHome() = stateFlow.update { it.copy(navigateToHome = false) }

    /**
     * Sets loading for one second and then clears it; no connectivity check runs here, and the
     * screen changes only when the status flow emits.
     */
    private fun onRetryClicked() {
        stateFlow.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            delay(1000)
            stateFlow.update { it.copy(isLoading = false) }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The monitor is a singleton, so this pauses it for every user, not only this view model.
        ConnectivityMonitor.stopMonitoring()
    }
}
