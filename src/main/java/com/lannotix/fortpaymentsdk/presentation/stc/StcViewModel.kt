/*
 * Exposes the STC transaction outcome as a shared flow that StcActivity observes, and checks
 * whether a merchant request already carries a token.
 */
package com.lannotix.fortpaymentsdk.presentation.stc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class StcViewModel : ViewModel() {
    /**
     * There is no replay, so a result emitted while nothing is collecting is lost rather than
     * delivered later.
     */
    private val _transactionResult = MutableSharedFlow<ResponseState<out SdkResponse>>()
    val transactionResult = _transactionResult.asSharedFlow()

    fun isMerchantRequestContainsTokenName(merchantRequest: FortRequest?): Boolean {
        // Returns false when the request or its map is null.
        return merchantRequest?.requestMap?.containsKey("token_name") == true
    }

    fun setTransactionResult(it: ResponseState<SdkResponse>) {
        viewModelScope.launch { _transactionResult.emit(it) }
    }
}
