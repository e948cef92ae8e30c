/*
 * Runs wallet recharge and payment update calls, publishing each outcome to its own state flow,
 * and checks recharge amounts against a fixed range. Both suspend methods collect the repository
 * flow until it completes. Exceptions are mapped to a user-facing message through getErrorMessage.
 * Each SuccessResult sets a new state object, and other ApiResult variants are ignored.
 */
package fendevik.walletrecharge.presentation

import fendevik.walletrecharge.common.CommonFlow
import fendevik.walletrecharge.common.asCommonFlow
import fendevik.walletrecharge.data.remote.dto.request.UpdatePaymentRequest
import fendevik.walletrecharge.data.remote.dto.request.WalletRechargeRequest
import fendevik.walletrecharge.data.repository.WalletRechargeRepositoryImp
import fendevik.walletrecharge.data.utils.ApiResult
import fendevik.walletrecharge.data.utils.getErrorMessage
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import fendevik.walletrecharge.presentation.states.PaymentState
import fendevik.walletrecharge.presentation.states.RechargeState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch

class WalletRechargeViewModel(
    private val repository: WalletRechargeRepositoryImp
) : BaseViewModel() {

    /**
     * Every write replaces the whole RechargeState, so this class never sets data and error
     * together.
     */
    private val _rechargeState = MutableStateFlow(RechargeState())
    val rechargeStateFlow: CommonFlow<RechargeState> = _rechargeState.asCommonFlow()

    private val _paymentState = MutableStateFlow(PaymentState())
    val paymentStateFlow: CommonFlow<PaymentState> = _paymentState.asCommonFlow()

    suspend fun rechargeWallet(
        baseUrl: String,
        path: String,
        headers: Map<String, String>,
        body: WalletRechargeRequest
    ) {
        // The headers argument is forwarded as externalHeaders. The call suspends the caller until
        // the repository flow finishes.
        repository.rechargeWallet(
            baseUrl = baseUrl,
            path = path,
            externalHeaders = headers,
            request = body,
        ).catch { error ->
            val userError = error.getErrorMessage()
            // This is reached only for exceptions thrown before collect. An error after an earlier
            // success overwrites that success's data.
            _rechargeState.value = RechargeState(error = userError.message)
        }.collect { result ->
            when (result) {
                is ApiResult.SuccessResult -> {
                    _rechargeState.value =
                        RechargeState(data = result.data)
                }
                else -> {}
            }
        }
    }

    /**
     * This method is independent of rechargeWallet. It writes only paymentState, and nothing here
     * requires a recharge to have succeeded first.
     */
    suspend fun updatePayment(
        baseUrl: String,
        path: String,
        headers: Map<String, String>,
        purchaseTransactionBodyRequest: UpdatePaymentRequest
    ) {
        repository.updatePayment(
            baseUrl = baseUrl,
            path = path,
            externalHeaders = headers,
            request = purchaseTransactionBodyRequest,
        ).catch { error ->
            val userError = error.getErrorMessage()
            _paymentState.value = PaymentState(error = userError.message)
        }.collect { result ->
            when (result) {
                is ApiResult.SuccessResult -> {
                    _paymentState.value =
                        PaymentState(data = result.data)
                }
                else -> {}
            }
        }
    }

    /**
     * Both bounds are inclusive: 1.0 and 5000.0 pass, while 0.99 and 5000.01 fail. NaN fails both
     * comparisons and is rejected. The view-model's request methods do not call this check
     * themselves.
     */
    fun isAmountValid(amount: Double): Boolean {
        return amount >= 1.0 && amount <= 5000.0
    }

}
