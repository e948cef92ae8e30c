/*
 * Owns the wallet screen's state. onEvent with WalletOutcome.Empty sets a loading state, launches
 * a collection of the repository's wallet flow in viewModelScope and logs an analytics event. A
 * ResultCollector then writes each result into uiState. Views read state, and error callbacks use
 * clearError to reset only the error fields.
 */
package com.zenrara.wallet.presentation

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.wallet.data.repository.WalletRepositoryImpl
import com.zenrara.wallet.presentation.data.WalletMapper
import com.zenrara.wallet.presentation.data.WalletOutcome
import com.zenrara.wallet.presentation.data.WalletState
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WalletViewModel : BaseViewModel() {
    /**
     * The repository is created lazily, on the first getWallet call.
     */
    private val repository : WalletRepositoryImpl by lazy { WalletRepositoryImpl() }
    internal val mapper : WalletMapper = WalletMapper()

    internal val uiState = MutableStateFlow(WalletState())
    val state = uiState.asForwardingFlow()

    private fun getWallet(){
        // The whole state is reset to defaults apart from loading, so shown data disappears before
        // the request runs.
        uiState.update { WalletState(isLoading = true) }
        viewModelScope.launch {
            repository.getUserWallet().collect(ResultCollector(this@WalletViewModel))
        }

        // This runs right after launch returns, before any result arrives.
        AnalyticsManager.trackEvent("Wallet Clicked")
    }

    internal fun clearError() {
        // copy keeps data and isLoading and clears only the two error fields.
        uiState.update { uiState.value.copy(authException = null, error = null) }
    }


    fun onEvent(event : WalletOutcome){
        when(event){
            is WalletOutcome.Empty -> getWallet()
        }
    }
}
