/*
 * Exposes OTP request and OTP resend outcomes to observers as two independent state flows. Each
 * suspend method collects its repository flow in the caller's coroutine. Every result replaces the
 * state with a new object holding either the success payload or an error message, and earlier
 * fields are not carried over. ApiResult variants other than SuccessResult leave the state
 * unchanged.
 */
package fendevik.walletrecharge.presentation

import fendevik.walletrecharge.common.CommonFlow
import fendevik.walletrecharge.common.asCommonFlow
import fendevik.walletrecharge.data.remote.dto.request.WalletOtpRequest
import fendevik.walletrecharge.data.repository.WalletOtpRepositoryImp
import fendevik.walletrecharge.data.utils.ApiResult
import fendevik.walletrecharge.domain.model.WalletOtpDetails
import fendevik.walletrecharge.data.utils.getErrorMessage
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import fendevik.walletrecharge.presentation.states.OtpState
import fendevik.walletrecharge.presentation.states.ResendOtpState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch

class WalletOtpViewModel(
    private val repository: WalletOtpRepositoryImp
) : BaseViewModel() {

    /**
     * Starts with a default OtpState, so a success clears any earlier errorMsg and an error clears
     * any earlier otpResponse.
     */
    private val _otpState = MutableStateFlow(OtpState())
    val otpStateFlow: CommonFlow<OtpState> = _otpState.asCommonFlow()

    private val _resendOtpState = MutableStateFlow(ResendOtpState())
    val resendOtpStateFlow: CommonFlow<ResendOtpState> = _resendOtpState.asCommonFlow()

    /**
     * Suspends until the repository flow completes, so the caller must launch it in a scope that
     * outlives the request.
     */
    suspend fun getWalletOtp(
        baseUrl: String,
        path: String,
        headers: Map<String, String>,
        request: WalletOtpRequest
    ) {
        repository.getWalletOtp(
            baseUrl = baseUrl,
            path = path,
            headers = headers,
            request = request,
        ).catch { error ->
            val userError = error.getErrorMessage()
            // catch only sees exceptions thrown upstream of it; once it runs, the flow ends and
            // collect receives nothing more.
            _otpState.value = OtpState(errorMsg = userError.message)
        }.collect { result ->
            when (result) {
                is ApiResult.SuccessResult -> {
                    // A payload of another type throws ClassCastException inside collect,
                    // downstream of catch, so it reaches the caller instead of the state.
                    _otpState.value =
                        OtpState(otpResponse = result.data as WalletOtpDetails)
                }
                else -> {}
            }
        }
    }

    /**
     * Has the same shape as getWalletOtp but writes only the resend state, so an OTP result and a
     * resend result never overwrite each other.
     */
    suspend fun resendWalletOtp(
        baseUrl: String,
        path: String,
        headers: Map<String, String>,
        request: WalletOtpRequest
    ) {
        repository.resendWalletOtp(
            baseUrl = baseUrl,
            path = path,
            headers = headers,
            request = request,
        ).catch { error ->
            val userError = error.getErrorMessage()
            _resendOtpState.value = ResendOtpState(error = userError.message)
        }.collect { result ->
            when (result) {
                is ApiResult.SuccessResult -> {
                    _resendOtpState.value = ResendOtpState(result = result.data)
                }
                else -> {}
            }
        }
    }

}
