/*
 * Maps the SDK's untyped response map into typed card fields, deriving the expiry month, expiry
 * year and last four digits from the raw expiry date and card number. toCardDetails then pairs
 * those fields with the id the server assigned.
 */
package net.fendevik.paymentmethods

import net.fendevik.paymentmethods.domain.CardDetails

data class FortCardResponse(
    val cardNumber: String?,
    val expiryDate: String?,
    val expiryMonth: String?,
    val expiryYear: String?,
    val cardHolderName: String?,
    val tokenName: String?,
    val last4Digits: String?,
    val brandName: String?,
    val fortId: String?,
    val merchantReference: String?,
) {
    companion object {
        /**
         * The expiry is read year-first: for "2512" the year is "25" and the month is "12".
         */
        fun extractExpiryMonth(expiryDate: String?) = expiryDate?.substring(2)
        fun extractExpiryYear(expiryDate: String?) = expiryDate?.substring(0, 2)
        /**
         * A null card number gives an empty string rather than null.
         */
        fun extractLast4Digits(cardNumber: String?) = cardNumber?.substring(cardNumber.length - 4).orEmpty()

        /**
         * A missing key yields null, but a present value that is not a String throws on the cast.
         */
        fun fromResponse(response: Map<*, *>): FortCardResponse {
            return FortCardResponse(
                cardNumber = response["card_number"] as String?,
                expiryDate = response["expiry_date"] as String?,
                expiryMonth = extractExpiryMonth(response["expiry_date"] as String?),
                expiryYear = extractExpiryYear(response["expiry_date"] as String?),
                cardHolderName = response["card_holder_name"] as String?,
                tokenName = response["token_name"] as String?,
                last4Digits = extractLast4Digits(response["card_number"] as String?),
                brandName = response["payment_option"] as String?,
                fortId = response["fort_id"] as String?,
                merchantReference = response["merchant_reference"] as String?
            )
        }
    }

    /**
     * The id comes from the save response, not from the SDK.
     */
    fun toCardDetails(id: Int): CardDetails {
        return CardDetails(
            id,
            cardHolderName,
            expiryYear,
            expiryMonth,
            brandName,
            last4Digits
        )
    }
}
