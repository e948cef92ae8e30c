/*
 * Builds PaymentConfigurations from the configuration reply, with several fields depending on the
 * API version read from RemoteApiConfig. Version 1 selects Apple Pay values, version 2 Samsung Pay
 * values, and any other version sets those wallet fields to "-". Missing text fields become "-",
 * missing lists become empty, and a missing language falls back to the locally stored app
 * language.
 */
package com.zenrara.payment.domain.mapper

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.payment.data.remote.RemoteApiConfig
import com.zenrara.payment.data.remote.dto.getPaymentConfigurations.response.GetPaymentConfigurationsResponseDto
import com.zenrara.payment.domain.model.CardScheme
import com.zenrara.payment.domain.model.PaymentConfigurations
import com.zenrara.payment.domain.model.PaymentMethodType

internal class PaymentConfigurationsMapper {

    fun map(apiDTO: GetPaymentConfigurationsResponseDto): PaymentConfigurations {
        // The merchant id comes from the Apple Pay identifier on version 1 and the Samsung Pay
        // identifier on version 2; the trailing elvis turns a null from either into "-".
        val applePayMerchantId = when(RemoteApiConfig.getApiVersion()){
            1 -> apiDTO.applePayMerchantIdentifier
            2 -> apiDTO.samsungPayMerchantIdentifier
            else -> "-"
        } ?: "-"

        // Read only on version 2, so version 1 gets "-" even when the reply carries a service
        // identifier.
        val samsungPayServiceId: String = if(RemoteApiConfig.getApiVersion() == 2) apiDTO.samsungPayServiceIdentifier ?: "-" else "-"

        val applePayDisplayName: String = if(RemoteApiConfig.getApiVersion() == 1 || RemoteApiConfig.getApiVersion() == 2) apiDTO.applePayDisplayName ?: "-" else "-"
        val currency: String = apiDTO.currency ?: "-"
        val country: String = if(RemoteApiConfig.getApiVersion() == 1 || RemoteApiConfig.getApiVersion() == 2) apiDTO.country ?: "-" else "-"

        // Each string maps to one entry, so order and duplicates are kept; "DigitalWallets"
        // becomes APPLE_PAY on version 1, SAMSUNG_PAY on version 2, OTHER otherwise.
        val supportedPaymentMethods: List<PaymentMethodType> = apiDTO.paymentMethods?.map { paymentMethodDTO ->
            when (paymentMethodDTO) {
                "KNET" -> PaymentMethodType.KNET
                "Cards" -> PaymentMethodType.CREDIT_CARD
                "Benefit" -> PaymentMethodType.BENEFIT
                "Tamara" -> PaymentMethodType.TAMARA
                "COD" -> PaymentMethodType.CASH
                "DigitalWallets" -> when(RemoteApiConfig.getApiVersion()){
                    1 -> PaymentMethodType.APPLE_PAY
                    2 -> PaymentMethodType.SAMSUNG_PAY
                    else -> PaymentMethodType.OTHER
                }
                else -> PaymentMethodType.OTHER
            }
        } ?: emptyList()

        // Uses the same exact-match table as GetCardsMapper, so unknown names become OTHER instead
        // of being dropped.
        val paymentSchemes: List<CardScheme> = apiDTO.paymentSchemes?.map { paymentSchemeDTO ->
            when (paymentSchemeDTO) {
                "AmericanExpress" -> CardScheme.AMERICAN_EXPRESS
                "KNET" -> CardScheme.KNET
                "Mada" -> CardScheme.MADA
                "Mastercard" -> CardScheme.MASTERCARD
                "Visa" -> CardScheme.VISA
                "Benefit" -> CardScheme.BENEFIT
                else -> CardScheme.OTHER
            }
        } ?: emptyList()

        // A missing contactInfo block yields "-" for all three fields.
        val contactInfo = PaymentConfigurations.ContactInfo(
            emailAddress = apiDTO.contactInfo?.emailAddress ?: "-",
            phoneNumber = apiDTO.contactInfo?.phoneNumber ?: "-",
            name = apiDTO.contactInfo?.name ?: "-"
        )

        // With no language in the reply, a new SessionLocalStoreImpl is created to read
        // appLanguage.
        val language  = apiDTO.language ?: SessionLocalStoreImpl().appLanguage

        return PaymentConfigurations(
            merchantId = applePayMerchantId,
            serviceId = samsungPayServiceId,
            displayName = applePayDisplayName,
            currency = currency,
            countryCode = country,
            paymentMethods = supportedPaymentMethods,
            paymentSchemes = paymentSchemes,
            contactInfo = contactInfo,
            language = language
        )
    }
}
