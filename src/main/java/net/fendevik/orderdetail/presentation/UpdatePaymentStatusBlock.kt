/*
 * Reports a card payment's result by building an UpdatePaymentStatusRequest from the response map,
 * the order total and the current language. It collects the returned flow with a
 * PaymentStatusCollector given the same success flag.
 */
package net.fendevik.orderdetail.presentation

import net.fendevik.orderdetail.data.remote.model.request.UpdatePaymentStatusRequest

suspend fun updatePaymentStatusBlock(
    map: Map<String, Any?>,
    model: OrderDetailsViewModel,
    success: Boolean,
    details: String
) {
    // Any value other than exactly "MADA", including a missing key, selects the other card type.
    val cardType = if (map["payment_option"] == "MADA") "MADA" else "LANNOTIX_CREDIT_CARD"

    // details must parse as a Long, or toLong throws; a missing fort_id or merchant_reference is
    // sent as an empty string.
    model.deleteOrderFromFavouriteUseCase.invoke(
        updatePayStatusRequest =
        UpdatePaymentStatusRequest(
            action = "PURCHASE",
            amount = model.orderTotal.value.toDouble(),
            cardType = cardType,
            fortId = map["fort_id"] as String? ?: "",
            merchantReference = map["merchant_reference"] as String? ?: "",
            orderId = details.toLong(),
            result_status = if (success) "SUCCESSFUL" else "FAILED"
        , status= success,
            lang = model.localeUtil.currentLanguage())
    ).collect(
        PaymentStatusCollector(
            model,
            success = success
        )
    )
}
