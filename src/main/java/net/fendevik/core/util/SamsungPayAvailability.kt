package net.fendevik.core.util

import kotlinx.coroutines.flow.firstOrNull
import net.fendevik.core.paymentSdk.domain.manager.PaymentSdkManager
import net.fendevik.core.paymentSdk.domain.model.SamsungPayFailure
import org.koin.core.context.GlobalContext

/**
 * Asks the Samsung Pay SDK, through the PaymentSdkManager the payment SDK's Koin modules hold, whether
 * Samsung Pay can be used for this service id. Null when the status flow emits nothing.
 */
suspend fun checkSamsungPayAvailability(serviceId: String): SamsungPayFailure? =
    GlobalContext.get().get<PaymentSdkManager>().fetchPaymentStatus(serviceId).firstOrNull() as SamsungPayFailure?
