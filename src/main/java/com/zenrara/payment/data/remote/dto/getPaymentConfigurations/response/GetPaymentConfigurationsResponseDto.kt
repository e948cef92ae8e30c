/*
 * Holds the decoded payment configuration response; each field is nullable and defaults to null,
 * so kotlinx.serialization leaves a field null when its key is missing.
 */
package com.zenrara.payment.data.remote.dto.getPaymentConfigurations.response

import kotlinx.serialization.Serializable

@Serializable
internal data class GetPaymentConfigurationsResponseDto(
    val applePayMerchantIdentifier: String? = null,
    val applePayDisplayName: String? = null,
    val samsungPayServiceIdentifier: String? = null,
    val samsungPayMerchantIdentifier: String? = null,
    val currency: String? = null,
    val country: String? = null,
    val paymentMethods: List<String>? = null,
    val paymentSchemes: List<String>? = null,
    val contactInfo: ContactInfoDto? = null,
    val language: String? = null
) {

    /**
     * Nested contact details follow the same rule, so a partial contact object still decodes.
     */
    @Serializable
    internal data class ContactInfoDto(
        val emailAddress: String? = null,
        val phoneNumber: String? = null,
        val name: String? = null
    )
}
