/*
 * Turns a Samsung Pay button press into a cold Flow of SamsungPayState. After a fixed wait,
 * samsungPayClicked looks at the failure passed in and either starts a payment through the payment
 * SDK manager or emits an error state at once. On the payment path the order data is logged, each
 * SDK result is relayed as a success state, and an exception from the SDK flow becomes an error
 * state that carries its message. Nothing runs until the returned flow is collected, and each new
 * collection repeats both the wait and the payment.
 */
package net.fendevik.core.payment.domain

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import net.fendevik.core.payment.presentation.states.SamsungPayState
import net.fendevik.core.paymentSdk.presentation.model.samsungPay.SamsungPayResult
import net.fendevik.core.paymentSdk.domain.manager.PaymentSdkManager
import net.fendevik.core.paymentSdk.domain.model.SamsungPayFailure
import net.fendevik.core.shareddomain.exceptions.ApiError
import timber.log.Timber

class SamsungPayService(
    paymentManager: PaymentSdkManager
) {
    private val remoteSource = paymentManager

    private fun logSamsungPayData(
        serviceId: String,
        amount: Double,
        currency: String,
        orderNumber: String,
        merchantId: String,
        merchantName: String,
        merchantCountryCode: String
    ) {
        Timber.e("SamsungPayData: serviceId=$serviceId, amount=$amount, currency=$currency, orderNumber=$orderNumber, merchantId=$merchantId, merchantName=$merchantName, merchantCountryCode=$merchantCountryCode")
    }

    private fun payWithSamsungPay(
        serviceId: String,
        amount: Double,
        currency: String,
        orderNumber: String,
        merchantId: String,
        merchantName: String,
        merchantCountryCode: String
    ): Flow<SamsungPayState> = flow {
        logSamsungPayData(
            serviceId,
            amount,
            currency,
            orderNumber,
            merchantId,
            merchantName,
            merchantCountryCode
        )
        // The catch below covers only exceptions thrown upstream by processPayment's flow. After
        // it emits the error state, the inner flow completes normally.
        remoteSource.processPayment(
            serviceId,
            amount,
            currency,
            orderNumber,
            merchantId,
            merchantName,
            merchantCountryCode
        )
            .catch {
                // Errors are reported on the outer state flow
                this@flow.emit(
                    SamsungPayState(
                        error = ApiError.SamsungPayError(
                            SamsungPayFailure.ReasonFailure(
                                it.localizedMessage.orEmpty()
                            )
                        )
                    )
                )
            }
            .collect {
                // Each SDK value is cast to SamsungPayResult. If a value has another type, the
                // ClassCastException escapes to the collector, because the catch above does not
                // cover collect.
                emit(SamsungPayState(success = it as SamsungPayResult))
            }
    }

    fun samsungPayClicked(
        serviceId: String,
        amount: Double,
        currency: String,
        uniqueIdentifier: String,
        merchantId: String,
        merchantName: String,
        merchantCountryCode: String,
        failure: SamsungPayFailure?
    ): Flow<SamsungPayState> = flow {
        // A 2000 ms suspension comes before any emission, and it is cancelled along with the
        // collector.
        delay(2000)
        when (failure) {
            // UnknownFailure is matched by equality, not by type. It is the only branch that
            // attempts a payment, and it passes uniqueIdentifier on as orderNumber.
            SamsungPayFailure.UnknownFailure ->
                payWithSamsungPay(
                    serviceId = serviceId,
                    amount = amount,
                    currency = currency,
                    orderNumber = uniqueIdentifier,
                    merchantId = merchantId,
                    merchantName = merchantName,
                    merchantCountryCode = merchantCountryCode,
                ).let { emitAll(it) }

            is SamsungPayFailure.ActivationRequired,
            is SamsungPayFailure.UpdateRequired,
            is SamsungPayFailure.ReasonFailure -> {
                // The received failure is wrapped unchanged, so the error state keeps its reason.
                emit(SamsungPayState(error = ApiError.SamsungPayError(failure)))
            }

            // With no failure given, the error is built without arguments and no payment is
            // attempted.
            null ->
                emit(
                    SamsungPayState(
                        error = ApiError.SamsungPayError()
                    )
                )
        }
    }
}
