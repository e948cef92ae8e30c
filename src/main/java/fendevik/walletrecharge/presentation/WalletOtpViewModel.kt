package fendevik.walletrecharge.presentation

import fendevik.walletrecharge.common.OriginFlow
import fendevik.walletrecharge.common.asCommonFlow
import fendevik.walletrecharge.data.remote.dto.request.WalletOtpRequest
import fendevik.walletrecharge.data.repository.WalletOtpRepositoryImp
import fendevik.walletrecharge.data.utils.ApiResult
import fendevik.walletrecharge.data.utils.toUserError
import fendevik.walletrecharge.presentation.states.OtpState
import fendevik.walletrecharge.presentation.states.ResendOtpState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch

class WalletOtpViewModel(
    private val repository: WalletOtpRepositoryImp
) : BaseViewModel() {

    private val _otpState = MutableStateFlow(OtpState())
    val otpStateFlow: OriginFlow<OtpState> = _otpState.asCommonFlow()

    /**
     * Kept apart from the OTP state so a resend failure never overwrites fetched OTP details.
     */
    private val _resendOtpState = MutableStateFlow(ResendOtpState())
    val resendOtpStateFlow: OriginFlow<ResendOtpState> = _resendOtpState.asCommonFlow()

    /**
     * Suspends until the repository flow completes, so the caller's coroutine scope controls
     * cancellation.
     */
    suspend fun getWalletOtp(
        accessToken: String,
        lang: String,
        headerMap: Map<String, String>,
        authRequest: WalletOtpRequest
    ) {
        repository.fetchWalletOtp(
            accessToken = accessToken,
            lang = lang,
            headerMap = headerMap,
            authRequest = authRequest,
        ).catch { error ->
            val userError = error.toUserError()
            // Catch only sees exceptions from the repository flow; the whole state is replaced,
            // dropping any earlier OTP details.
            _otpState.value = OtpState(errorMsg = userError.message)
        }.collect { result ->
            when (result) {
                is ApiResult.SuccessResult -> {
                    // A fresh OtpState clears any previous errorMsg; results other than
                    // SuccessResult reach the empty branch and leave the state as it was.
                    _otpState.value =
                        OtpState(walletOtpDetails = result.data)
                }
                else -> {}
            }
        }
    }

    suspend fun resendWalletOtp(
        accessToken: String,
        lang: String,
        headerMap: Map<String, String>,
        authRequest: WalletOtpRequest
    ) {
        repository.resendWalletOtp(
            accessToken = accessToken,
            lang = lang,
            headerMap = headerMap,
            authRequest = authRequest,
        ).catch { error ->
            val userError = error.toUserError()
            _resendOtpState.value = ResendOtpState(errorMsg = userError.message)
        }.collect { result ->
            when (result) {
                is ApiResult.SuccessResult -> {
                    _resendOtpState.value = ResendOtpState(resendResponse = result.data)
                }
                else -> {}
            }
        }
    }

}
