/*
 * Runs an STC Pay wallet purchase: it builds a request from the caller's FortRequest plus phone
 * number and OTP, sends it through the purchase use case on an IO thread, and republishes each
 * result as a ResponseState on a shared flow the UI collects. Results are observed on the main
 * thread, then emitted from viewModelScope coroutines because emit suspends. The flow has no
 * replay, so a collector that starts late misses earlier states. The Rx subscription is held in a
 * CompositeDisposable that is disposed in onCleared.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.pay

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.domain.usecase.stc.StcPurchaseUseCase
import com.lannotix.fortpaymentsdk.handlers.CreatorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class StcPayViewModel(
    private val purchaseUseCase: StcPurchaseUseCase,
) : ViewModel() {

    private val disposable = CompositeDisposable()

    private val _purchaseResult = MutableSharedFlow<ResponseState<SdkResponse>>()
    val purchaseResult: SharedFlow<ResponseState<SdkResponse>> = _purchaseResult.asSharedFlow()

    fun isOtpValid(otp: String): Boolean {
        // Only the length is checked: "1234" and "12ab" pass, "123" fails.
        return otp.length == 4
    }

    fun purchase(
        context: Context,
        fortRequest: FortRequest,
        mobileNumber: String,
        otp: String,
    ) {
        val fortSdkRequest = CreatorHandler
            .createSdkRequest(context, fortRequest)
            .apply {
                // Written after the request is created, so these values replace any entries with
                // the same keys.
                requestMap["phone_number"] = mobileNumber
                requestMap["otp"] = otp
                requestMap["command"] = "PURCHASE"
                requestMap["digital_wallet"] = "STCPAY"
                // the purchase request is sent without a service command
                val excludedKeys = listOf("service_command")
                // filterKeys returns a read-only copy, so toMutableMap makes it mutable again
                // before it is assigned back.
                requestMap = requestMap.filterKeys { it !in excludedKeys }.toMutableMap()
            }

        purchaseUseCase.execute(fortSdkRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                viewModelScope.launch {
                    when (result) {
                        is Result.Failure -> {
                            // Turns the throwable into an SdkResponse, using the context and the
                            // original request.
                            val responses = CreatorHandler.convertThrowableToSdkResponse(
                                context = context,
                                throwable = result.throwable,
                                fortRequest = fortRequest
                            )
                            _purchaseResult.emit(ResponseState.Failure(responses))
                        }

                        Result.Loading -> {
                            _purchaseResult.emit(ResponseState.Loading)
                        }

                        is Result.Success -> {
                            // A response that arrives but reports no success is still sent to the
                            // UI as a Failure holding that same response.
                            if (result.response.isSuccess()) {
                                _purchaseResult.emit(ResponseState.Success(result.response))
                            } else {
                                _purchaseResult.emit(ResponseState.Failure(result.response))
                            }
                        }
                    }
                }
            }
            .addTo(disposable)
    }

    override fun onCleared() {
        // Disposing stops delivery for a purchase still in flight once the ViewModel is gone.
        disposable.dispose()
        super.onCleared()
    }
}
