/*
 * Holds the merchant, service, locale and accepted payment options used to configure the payment
 * screen, along with its own contact record.
 */
package com.zenrara.payment.domain.model

/**
 * Domain model representing payment configuration data for the payment screen
 */
data class PaymentConfigurations(
    val merchantId: String,
    val serviceId: String,
    val displayName: String,
    val currency: String,
    val countryCode: String,
    val paymentMethods: List<PaymentMethodType>,
    val paymentSchemes: List<CardScheme>,
    val contactInfo: ContactInfo,
    val language: String
) {
    /**
     * A type of its own, separate from ApplePayRequest.ContactInfo even though the fields match.
     */
    data class ContactInfo(
        val emailAddress: String,
        val phoneNumber: String,
        val name: String
    )
}
