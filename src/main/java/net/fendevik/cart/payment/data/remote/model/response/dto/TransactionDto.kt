/*
 * Maps a Gson-parsed transaction record, in which every field may be missing, to the domain
 * Transaction. toTransaction returns null when id is absent. Otherwise it turns missing numbers
 * into zero and missing strings into empty text. The language argument chooses between English and
 * Arabic reason text and is passed on to each restricted-restaurant DTO, and null results from
 * those DTOs are filtered out. The private helpers build name and the two flags from the raw
 * reason and type values.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.cart.payment.domain.model.RestrictedRestaurants
import net.fendevik.cart.payment.domain.model.Transaction

data class TransactionDto(
    @SerializedName("amount") private val amount: Double? = null,
    @SerializedName("created_at") private val createdAt: String? = null,
    @SerializedName("created_by") private val createdBy: String? = null,
    @SerializedName("currency_code") private val currencyCode: String? = null,
    @SerializedName("display_name") private val displayName: String? = null,
    @SerializedName("expiry_date") private val expiryDate: String? = null,
    @SerializedName("id") private val id: String? = null,
    @SerializedName("note") private val note: String? = null,
    @SerializedName("reason") private val reason: Int? = null,
    @SerializedName("reason_str") private val reasonStr: String? = null,
    @SerializedName("reason_str_ar") private val reasonStrAr: String? = null,
    @SerializedName("reason_str_en") private val reasonStrEn: String? = null,
    @SerializedName("reference_id") private val referenceId: String? = null,
    @SerializedName("type") private val type: Int? = null,
    @SerializedName("type_str") private val typeStr: String? = null,
    @SerializedName("type_str_ar") private val typeStrAr: String? = null,
    @SerializedName("type_str_en") private val typeStrEn: String? = null,
    @SerializedName("restrictedRestaurants") private val restrictedRestaurants: List<RestrictedRestaurantsDto>? = null
) {
    // Reason 11 shows the display name instead of the localized reason text.
    private fun getLocalizedReason(language: String): String {
        // Any language other than exactly "en", such as "fr" or an empty string, falls through to
        // the Arabic text.
        val isEnglish = language == "en"
        // The reason check runs before the language check, so reason 11 with "en" still gives
        // displayName, and a missing displayName gives "".
        return if (reason == 11) displayName.orEmpty()
        else if (isEnglish) reasonStrEn.orEmpty()
        else reasonStrAr.orEmpty()
    }

    /**
     * This uses the same reason-11 test as getLocalizedReason, so showFromOrToText is true exactly
     * when name came from displayName.
     */
    private fun isDisplayNameReason(): Boolean {
        return reason == 11
    }

    /**
     * A missing type is not 1, so displayTransferFrom is false for it.
     */
    private fun isTypeOne(): Boolean {
        return type == 1
    }

    /**
     * A null result lets callers using mapNotNull, such as UserWalletResponseDto, drop records
     * that have no id.
     */
    fun toTransaction(language: String): Transaction? {
        // After this check, id is smart-cast to a non-null String for the id argument below.
        if (id == null) return null

        // The flags read the nullable reason and type and not the zero defaults, which gives the
        // same answer because 0 is neither 11 nor 1.
        return Transaction(
            amount = amount ?: 0.0,
            createdAt = createdAt.orEmpty(),
            createdBy = createdBy.orEmpty(),
            currencyCode = currencyCode.orEmpty(),
            displayName = displayName.orEmpty(),
            expiryDate = expiryDate.orEmpty(),
            id = id,
            note = note.orEmpty(),
            reason = reason ?: 0,
            reasonStr = reasonStr.orEmpty(),
            reasonStrAr = reasonStrAr.orEmpty(),
            reasonStrEn = reasonStrEn.orEmpty(),
            referenceId = referenceId.orEmpty(),
            type = type ?: 0,
            typeStr = typeStr.orEmpty(),
            typeStrAr = typeStrAr.orEmpty(),
            typeStrEn = typeStrEn.orEmpty(),
            name = getLocalizedReason(language),
            showFromOrToText = isDisplayNameReason(),
            displayTransferFrom = isTypeOne(),
            restrictedRestaurants = restrictedRestaurants
                ?.mapNotNull<RestrictedRestaurantsDto, RestrictedRestaurants> { it.toRestrictedRestaurants(language) }
                .orEmpty()
        )
    }
}
