package net.fendevik.core.payment.presentation

import net.fendevik.core.payment.domain.model.BillingAddress
import net.fendevik.core.payment.domain.model.SamsungPay
import net.fendevik.core.payment.domain.model.ThreeDS
import net.fendevik.core.paymentSdk.presentation.model.samsungPay.SamsungPayResult

/**
 * Billing address fields are all null when billingAddress is null. data is null without threeDs.
 */
fun SamsungPayResult.toSamsungPay(): SamsungPay = SamsungPay(
    cardLast4Digits = cardLast4digits,
    merchantRef = merchantRef,
    billingAddress = BillingAddress(
        city = billingAddress?.city,
        country = billingAddress?.country,
        stateProvince = billingAddress?.state,
        street = billingAddress?.street,
        zipPostalCode = billingAddress?.postalZip,
    ),
    threeDS = ThreeDS(data = threeDs?.data)
)
