/*
 * Drives an STC Pay screen by running two remote calls, one fetching the customer's accounts and
 * one generating an OTP for a phone number, and publishing their results as ResponseState values
 * on two shared flows. Each call builds a request through CreatorHandler and runs the use case's
 * Rx stream on the io scheduler, observing on the main thread. Each Result is re-emitted from a
 * coroutine in viewModelScope. All subscriptions go into one CompositeDisposable, which is cleared
 * when the ViewModel is cleared.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.stc_token

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.domain.usecase.stc.GenerateOtpUseCase
import com.lannotix.fortpaymentsdk.domain.usecase.stc.GetCustomerAccountUseCase
import com.lannotix.fortpaymentsdk.handlers.CreatorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class RepeatStcViewModel(
    private val getCustomerAccountUseCase: GetCustomerAccountUseCase,
    private val generateOtpUseCase: GenerateOtpUseCase,
) : ViewModel() {

    /**
     * Holds the subscriptions from both calls so onCleared can dispose them together; calling a
     * method again adds another subscription rather than replacing the earlier one.
     */
    private var disposable = CompositeDisposable()

    /**
     * Built with no replay, so a value emitted while nothing is collecting is dropped; the screen
     * has to start collecting before it calls getCustomAccount or it can miss Loading and the
     * result.
     */
    private val _resultGetCustomer = MutableSharedFlow<ResponseState<SdkResponse>>()
    val resultGetCustomer: SharedFlow<ResponseState<SdkResponse>> = _resultGetCustomer.asSharedFlow()

    private val _generateOtpResult = MutableSharedFlow<ResponseState<SdkResponse>>()
    val generateOtpResult: SharedFlow<ResponseState<SdkResponse>> = _generateOtpResult.asSharedFlow()

    fun generateOtp(context: Context, fortRequest: FortRequest, mobileNumber: String) {
        val sdkRequest = CreatorHandler.createSdkRequest(context, fortRequest)
        // Adds the caller's number under phone_number on top of the map that CreatorHandler built
        // from fortRequest.
        sdkRequest.requestMap["phone_number"] = mobileNumber
        generateOtpUseCase.execute(sdkRequest).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                // emit is a suspend function, so each Rx item is forwarded from a coroutine
                // launched in viewModelScope, which is cancelled when the ViewModel is cleared.
                viewModelScope.launch {
                    when (it) {
                        Result.Loading -> _generateOtpResult.emit(ResponseState.Loading)
                        is Result.Success -> {
                            // A Success from the use case only means that a response arrived;
                            // isSuccess decides whether the screen gets Success or a Failure
                            // carrying that same response.
                            if (it.response.isSuccess()) {
                                _generateOtpResult.emit(ResponseState.Success(it.response))
                            } else {
                                _generateOtpResult.emit(ResponseState.Failure(it.response))
                            }

                        }

                        is Result.Failure -> {
                            // A throwable from the stream is converted into an SdkResponse, so
                            // every Failure reaching the screen carries the same type.
                            val sdkResponse =
                                CreatorHandler.convertThrowableToSdkResponse(
                                    context,
                                    it.throwable,
                                    fortRequest
                                )
                            _generateOtpResult.emit(ResponseState.Failure(sdkResponse))
                        }


                    }
                }

            }.addTo(disposable)
    }

    fun getCustomAccount(context: Context, fortRequest: FortRequest) {
        val request = CreatorHandler.createSdkRequest(context, fortRequest)
        // These keys are set after CreatorHandler builds the map, so they overwrite any value it
        // placed under the same names.
        request.requestMap["service_command"] = "GET_CUSTOMER_ACCOUNTS"
        request.requestMap["digital_wallet"] = "STCPAY"
        getCustomerAccountUseCase.execute(request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                viewModelScope.launch {
                    when (it) {
                        Result.Loading -> _resultGetCustomer.emit(ResponseState.Loading)

                        is Result.Success -> {
                            if (it.response.isSuccess()) {
                                _resultGetCustomer.emit(ResponseState.Success(it.response))
                            } else {
                                _resultGetCustomer.emit(ResponseState.Failure(it.response))
                            }

                        }

                        is Result.Failure -> {
                            val sdkResponse =
                                CreatorHandler.convertThrowableToSdkResponse(
                                    context,
                                    it.throwable,
                                    fortRequest
                                )
                            _resultGetCustomer.emit(ResponseState.Failure(sdkResponse))
                        }


                    }
                }

            }.addTo(disposable)
    }

    override fun onCleared() {
        // clear disposes every pending subscription, so no result is emitted after the screen is
        // gone, and the container can still accept new subscriptions.
        disposable.clear()
        super.onCleared()
    }
}
