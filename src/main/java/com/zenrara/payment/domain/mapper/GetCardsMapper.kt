/*
 * Converts a saved-card reply into CardDetails, throwing only when the id is missing and replacing
 * other absent fields with a placeholder, a masked number or today's date.
 */
package com.zenrara.payment.domain.mapper

import com.zenrara.payment.data.remote.dto.getCards.CardDetailsResponseDto
import com.zenrara.payment.domain.model.CardDetails
import com.zenrara.payment.domain.model.CardScheme
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

internal class GetCardsMapper {
    fun map(apiDTO: CardDetailsResponseDto): CardDetails {
        val cardNumber = apiDTO.id ?: throw Exception("Card ID cannot be null")
        val last4 = apiDTO.last4
        // Null or empty last4 gives "-", while last4 "4242" gives "**** **** **** 4242".
        val hiddenCardNumber = if (!last4.isNullOrEmpty()) "**** **** **** $last4" else "-"

        val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
        // A null year or month becomes Int.MIN_VALUE, which LocalDate rejects, so the error is
        // caught and today's date is used; a month such as 13 ends the same way.
        val expiryDate = runCatching {
            LocalDate(
                year = apiDTO.expiryYear ?: Int.MIN_VALUE,
                monthNumber = apiDTO.expiryMonth ?: Int.MIN_VALUE,
                dayOfMonth = 1
            )
        }.getOrElse { today }

        val cardOwnerName: String = apiDTO.provider ?: "-"
        // Names must match exactly, case included, and anything else, null too, maps to OTHER.
        val scheme: CardScheme = when (apiDTO.scheme) {
            "AmericanExpress" -> CardScheme.AMERICAN_EXPRESS
            "KNET" -> CardScheme.KNET
            "Mada" -> CardScheme.MADA
            "Mastercard" -> CardScheme.MASTERCARD
            "Visa" -> CardScheme.VISA
            "Benefit" -> CardScheme.BENEFIT
            else -> CardScheme.OTHER
        }

        return CardDetails(
            id = cardNumber,
            cardHolderName = cardOwnerName,
            cardNumber = hiddenCardNumber,
            expiryDate = expiryDate,
            scheme = scheme,
            provider = apiDTO.provider ?: "-"
        )
    }
}
