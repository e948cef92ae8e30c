/*
 * Offers Samsung Pay as a payment option for a service by turning the payment SDK's status stream
 * into lists for the UI. getNativePaymentMethods collects the Boolean flow from
 * checkSamsungPayAvailability and, for each value, emits either a single Samsung Pay entry or an
 * empty list. The SDK manager is resolved from Koin on first use.
 */
package com.zenrara.orders.presentation.customer

import com.zenrara.payment.domain.model.CardScheme
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.payment.presentation.data.UiPaymentMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.fendevik.core.paymentSdk.domain.manager.PaymentSdkManager
import net.fendevik.core.paymentSdk.domain.model.SamsungPayFailure
import org.koin.java.KoinJavaComponent

object NativePaymentMethods {

    /**
     * Koin's inject returns a Lazy, so the manager is looked up only when getPaymentSdkManager
     * first reads value, and a missing definition fails there.
     */
    private val paymentSdkManager = KoinJavaComponent.inject<PaymentSdkManager>(PaymentSdkManager::class.java)

    private fun getPaymentSdkManager(): PaymentSdkManager = paymentSdkManager.value

    fun getNativePaymentMethods(serviceId: String): Flow<List<UiPaymentMethod>> = flow {
        checkSamsungPayAvailability(serviceId).collect { isSamsungPayAvailable ->
            emit(
                if (isSamsungPayAvailable) {
                    // The entry carries no card id, number or expiry and needs no CVV; it starts
                    // enabled and unselected.
                    listOf(
                        UiPaymentMethod(
                            paymentMethodType = PaymentMethodType.SAMSUNG_PAY,
                            paymentLabel = "Samsung Pay",
                            cardId = null,
                            cardNo = null,
                            expiryDate = null,
                            cardScheme = CardScheme.VISA,
                            cvvRequired = false,
                            cvvDigits = 0,
                            showPaymentSubLabel = false,
                            paymentSubLabel = "",
                            isEnabled = true,
                            isSelected = false
                        )
                    )
                } else {
                    emptyList()
                }
            )
        }
    }

    private suspend fun checkSamsungPayAvailability(serviceId: String): Flow<Boolean> =
        flow {
            // The catch sits upstream of collect, so an exception from the status flow becomes one
            // false. A status maps to true only for UnknownFailure, UpdateRequired or
            // ActivationRequired, and to false for any other status.
            getPaymentSdkManager().fetchPaymentStatus(serviceId)
                .catch {
                    emit(false)
                }.collect { status ->
                    emit(
                        status is SamsungPayFailure.UnknownFailure ||
                                status is SamsungPayFailure.UpdateRequired ||
                                status is SamsungPayFailure.ActivationRequired
                    )
                }
        }
}
