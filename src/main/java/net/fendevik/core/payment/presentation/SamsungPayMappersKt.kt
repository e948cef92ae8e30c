package net.fendevik.core.payment.presentation

import net.fendevik.core.payment.domain.model.BillingAddress
import net.fendevik.core.payment.domain.model.SamsungPay
import net.fendevik.core.payment.domain.model.ThreeDS
import net.fendevik.core.paymentSdk.presentation.model.samsungPay.SamsungPayResult

/**
 * Billing address fields come from failure and are all null when it is null. eci is null without
 * status.
 */
fun SamsungPayResult.toSamsungPay(): SamsungPay = SamsungPay(
    transactionId = transactionId,
    serialNo = orderNumber,
    billingAddress = BillingAddress(
        firstName = failure?.firstName,
        lastName = failure?.lastName,
        address1 = failure?.address1,
        city = failure?.city,
        postalCode = failure?.postalCode,
    ),
    threeDS = ThreeDS(eci = status?.eci)
)
