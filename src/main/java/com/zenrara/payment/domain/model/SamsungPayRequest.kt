package com.zenrara.payment.domain.model

/**
 * Domain model representing Samsung Pay configuration and request data
 */
data class SamsungPayRequest(
    /**
     * Service provider id.
     */
    val serviceId: String,
    /**
     * Amount to be paid.
     */
    val amount: Double,
    /**
     * Currency for the amount to be paid.
     */
    val currency: String,
    /**
     * Order number for the payment to be updated.
     */
    val orderNumber: String,
    /**
     * Samsung Pay merchant id.
     */
    val merchantId: String,
    /**
     * Name of merchant to be displayed
     */
    val merchantName: String,
    /**
     * Merchant country code
     */
    val merchantCountryCode: String,
)
