/*
 * Holds a saved payment card as a serializable record for the local cache. Every field is
 * nullable, so a stored card may have any of its values absent.
 */
package net.fendevik.core.cache.data.local.data

import kotlinx.serialization.Serializable

/**
 * Title and iconId are mutable constructor properties, so changing either one changes the equals
 * and hashCode results of an existing card instance.
 */
@Serializable
data class MadaCard(
    val cardHolderName: String?,
    val cardNumber: String?,
    val creationDate: Long?,
    val deleted: Boolean?,
    val expiryDate: String?,
    var title: String?,
    val id: Int?,
    var iconId: Int?,
    val paymentGateway: String?,
    val tokenName: String?,
    val brandName: String?,
    val expiryMonth: String?,
    val expiryYear: String?,
    val hyperPayRegistrationId: String?,
    val lastFourDigits: String?,
    val userName: String?,
) {
    /**
     * Matches the generated toString; keep fields in constructor order.
     */
    override fun toString(): String =
        "MadaCard(cardHolderName=$cardHolderName, cardNumber=$cardNumber, creationDate=$creationDate, " +
            "deleted=$deleted, expiryDate=$expiryDate, title=$title, id=$id, iconId=$iconId, " +
            "paymentGateway=$paymentGateway, tokenName=$tokenName, brandName=$brandName, " +
            "expiryMonth=$expiryMonth, expiryYear=$expiryYear, hyperPayRegistrationId=$hyperPayRegistrationId, " +
            "lastFourDigits=$lastFourDigits, userName=$userName)"
}
