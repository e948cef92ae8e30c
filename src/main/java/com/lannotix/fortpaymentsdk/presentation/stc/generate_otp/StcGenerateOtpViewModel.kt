/*
 * Builds and sends an STC Pay OTP request and checks mobile numbers for the screen that collects
 * them. generateOtp stamps the phone number, service command and wallet onto a request from
 * CreatorHandler and strips it to an allowed key set. It then runs the use case on the IO
 * scheduler and turns each Result into a ResponseState on a shared flow. validateMobileNumber
 * tests the number against a regex and both returns and posts the outcome. All Rx subscriptions
 * live in one CompositeDisposable that onCleared clears.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.generate_otp

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannotix.fortpaymentsdk.constants.Constants
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.domain.usecase.stc.GenerateOtpUseCase
import com.lannotix.fortpaymentsdk.handlers.CreatorHandler
import com.lannotix.fortpaymentsdk.utils.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class StcGenerateOtpViewModel(private val generateOtpUseCase: GenerateOtpUseCase) : ViewModel() {

	private var disposable: CompositeDisposable = CompositeDisposable()

	private val _validateMobileNumberResult = SingleLiveEvent<Boolean>()
	val validateMobileNumberResult: LiveData<Boolean> = _validateMobileNumberResult

	private val _generateOtpResult = MutableSharedFlow<ResponseState<SdkResponse>>()
	val generateOtpResult: SharedFlow<ResponseState<SdkResponse>> = _generateOtpResult.asSharedFlow()

	fun generateOtp(context: Context, fortRequest: FortRequest, mobileNumber: String) {
		//build http params
        val sdkRequest = CreatorHandler.createSdkRequest(context, fortRequest)
       	// These three writes overwrite any values CreatorHandler already put under the same keys.
       	sdkRequest.requestMap["phone_number"] = mobileNumber
		sdkRequest.requestMap["service_command"] = "GENERATE_OTP"
		sdkRequest.requestMap["digital_wallet"] = "STCPAY"
		val allowedParams: List<String?> = listOf(
			"service_command",
			"digital_wallet",
			"phone_number",
			"merchant_reference",
			"amount",
			"currency",
			"language",
			"sdk_token"
		)
		// Any key outside the list is dropped, including whatever else createSdkRequest added. A
		// listed key that was never set stays absent rather than empty.
		sdkRequest.requestMap =
			sdkRequest.requestMap.filterKeys { it in allowedParams }
		generateOtpUseCase.execute(sdkRequest)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe {
				// emit is a suspend call, so each result is emitted from viewModelScope. The flow
				// has no replay or buffer, so states emitted while nothing collects are lost.
				viewModelScope.launch {
					when (it) {
						is Result.Failure -> {
							val response = CreatorHandler.convertThrowableToSdkResponse(context,it.throwable, fortRequest)
							_generateOtpResult.emit(ResponseState.Failure(response))
						}
						Result.Loading -> {
							_generateOtpResult.emit(ResponseState.Loading)
						}
						is Result.Success -> {
							// A transport-level success can still carry a rejected response. In
							// that case it goes to collectors as Failure with the server's
							// response, not a converted throwable.
							if(it.response.isSuccess())
								_generateOtpResult.emit(ResponseState.Success(it.response))
							else
								_generateOtpResult.emit(ResponseState.Failure(it.response))
						}
					}
				}
			}.addTo(disposable)
	}

	fun validateMobileNumber(mobileNumber: String): Boolean {
		val result = Constants.EXTRAS.SAUDI_NUMBERS_REGEX.matches(mobileNumber)
		// postValue delivers asynchronously, so observers see the value after the caller already
		// has the return value.
		_validateMobileNumberResult.postValue(result)
		return result
	}

	override fun onCleared() {
		// Clearing cancels pending requests so no callback launches into the cleared
		// viewModelScope.
		disposable.clear()
		super.onCleared()
	}
}
