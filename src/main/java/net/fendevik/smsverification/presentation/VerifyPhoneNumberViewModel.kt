/*
 * Drives SMS passcode sending and phone-number verification for the UI. Each use case returns a
 * flow of outcomes, and every outcome replaces the matching Compose state: the send state or the
 * verify state. The sendingFlow flag feeds countDownFlow, so raising it starts a 60-second
 * countdown that lowers the flag again at zero. A successful verification reports a registration
 * analytics event before the verify state is updated.
 */
package net.fendevik.smsverification.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.smsverification.domain.usecase.SMSVerificationUseCase
import net.fendevik.smsverification.domain.usecase.SendPassCodeUseCase
import net.fendevik.smsverification.presentation.state.GeneralVerificationState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VerifyPhoneNumberViewModel(
    private val mSendPassCodeUseCase: SendPassCodeUseCase,
    private val mSMSVerificationUseCase: SMSVerificationUseCase,
) : ViewModel(), KoinComponent {
    /**
     * Koin resolves the tracker lazily, on the first analytics event rather than at construction.
     */
    private val analyticsTracker by inject<AnalyticsTracker>()
    /**
     * Only these private holders are written; the UI reads them through the read-only State views.
     */
    private val _sendState = mutableStateOf(GeneralVerificationState())
    val sendState: State<GeneralVerificationState> = _sendState
    private val _verifyState = mutableStateOf(GeneralVerificationState())
    val verifyState: State<GeneralVerificationState> = _verifyState

    /**
     * Because a StateFlow skips a value equal to its current one, setting true while already true
     * does not restart the countdown.
     */
    val sendingFlow = MutableStateFlow(false)

    // Counts down from 60 seconds while sending is active and re-enables sending at zero.
    val countDownFlow = sendingFlow.flatMapLatest { start ->
        flow {
            // A false flag yields an empty flow, so countDownFlow emits nothing until sending
            // starts again.
            if (!start) return@flow
            var timeToCount = 60
            emit(timeToCount)
            delay(1000)
            while (true) {
                // This check runs after 0 has been emitted and the last delay has passed, so the
                // flag drops roughly a second after the display shows 0.
                if (timeToCount == 0) {
                    sendingFlow.value = false
                }
                // Going from 0 to -1 ends the loop, so the emitted values run 60, 59, …, 0, which
                // is 61 values.
                timeToCount--
                if (timeToCount < 0) break
                emit(timeToCount)
                delay(1000L)
            }
        }.flowOn(Dispatchers.Default)
    }


    fun startSendPassCode(userId: Int) {
        // The flag is raised before the request starts, so the countdown runs even if sending
        // later fails.
        sendingFlow.value = true
        sendPassCode(userId)
    }

    fun sendPassCode(userId: Int): Job =
        viewModelScope.launch {
            mSendPassCodeUseCase.sendPassCode(userId).collect { response ->
                when (response) {
                    is Outcome.Empty -> {
                        // The use case's Empty outcome is shown as loading.
                        _sendState.value = GeneralVerificationState(isLoading = true)
                    }

                    is Outcome.Success -> {
                        // A false status leaves the flag as it is, so a countdown already running
                        // keeps going.
                        if (response.data.status) {
                            sendingFlow.value = true
                        }
                        _sendState.value = GeneralVerificationState(isSuccessful = response.data.status)
                    }

                    is Outcome.Failure -> {
                        _sendState.value = GeneralVerificationState(error = response.error.message)
                    }
                }
            }
        }

    fun verifySMSCode(
        passCode: String,
        userId: Int,
        mobileNumber: String,
        password: String,
    ): Job =
        viewModelScope.launch {
            mSMSVerificationUseCase.verifyPhoneNumber(passCode, userId, mobileNumber, password)
                .collect { response ->
                    when (response) {
                        is Outcome.Empty -> {
                            _verifyState.value = GeneralVerificationState(isLoading = true)
                        }

                        is Outcome.Success -> {
                            // The event records the verified flag returned by the server, even
                            // when it is false.
                            sendRegistrationCompletedEvent(response.data, userId)
                            _verifyState.value =
                                GeneralVerificationState(isSuccessful = response.data)
                        }

                        is Outcome.Failure -> {
                            // The domain-error callback is empty, so only errors passed to the
                            // trailing lambda change the verify state.
                            handleResult(
                                error = response.error,
                                onDomainError = {},
                            ) { error ->
                                _verifyState.value = GeneralVerificationState(error = error.details)
                            }
                        }
                    }
                }
        }

    private fun sendRegistrationCompletedEvent(
        isVerified: Boolean,
        userId: Int,
    ) {
        // Is_Android_v2 is always sent as false.
        val event = AnalyticsEvent(
            name = EventKey.USER_REGISTRATION_COMPLETED,
            mapOf(
                "user_id" to userId,
                "Is_Android_v2" to false,
                "is_verified" to isVerified,
            ),
        )
        analyticsTracker.trackEvent(event)
    }
}
