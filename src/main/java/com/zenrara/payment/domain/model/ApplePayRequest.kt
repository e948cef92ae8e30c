package com.zenrara.payment.domain.model

/**
 * Domain model representing Apple Pay configuration and request data
 */
data class ApplePayRequest(
    /**
     * Your business’s identifier in the Apple ecosystem.
     */
    val merchantId: String,
    /**
     * Name of the merchant displayed to the user.
     */
    val displayName: String,
    val totalAmount: Double,
    val paymentSummaryItems: List<PaymentSummaryItem>,
    val contactInfo: ContactInfo,
    val currency: String,
    val countryCode: String,
	val language: String,
    /**
     * Payment types that this form supports
     */
    val paymentMethods: List<PaymentMethodType>,
    /**
     * The card brands and networks accepted for each payment method
     */
    val paymentSchemes: List<CardScheme>,
) {
    /**
     * Represents a line item in the payment summary
     */
    data class PaymentSummaryItem(val label: String, val amount: Double)

    /**
     * Contact information
     */
    data class ContactInfo(val emailAddress: String, val phoneNumber: String, val name: String)
}
