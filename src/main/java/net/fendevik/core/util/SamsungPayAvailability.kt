package net.fendevik.core.util

import kotlinx.coroutines.flow.firstOrNull
import net.fendevik.core.paymentSdk.domain.manager.PaymentManager2
import net.fendevik.core.paymentSdk.domain.model.SamsungPayFailure
import org.koin.core.context.GlobalContext

/**
 * Asks the Samsung Pay SDK, through the PaymentManager2 the payment SDK's Koin modules hold, whether
 * Samsung Pay can be used for this service id. Null when the status flow emits nothing.
 */
suspend fun checkSamsungPayAvailability(serviceId: String): SamsungPayFailure? =
    GlobalContext.get().get<PaymentManager2>().fetchPaymentStatus(serviceId).firstOrNull() as SamsungPayFailure?
