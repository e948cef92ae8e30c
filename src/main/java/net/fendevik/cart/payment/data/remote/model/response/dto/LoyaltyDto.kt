/*
 * Parses a loyalty offer from a payment response with Gson, is Parcelable, and maps to the domain
 * Loyalty.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.fendevik.cart.payment.domain.model.Loyalty

@Parcelize
data class LoyaltyDto(

    @field:SerializedName("message")
    val message: String? = null,

    @field:SerializedName("offerAmount")
    val offerAmount: Double? = null,

    @field:SerializedName("offerId")
    val offerId: Long? = null,

    @field:SerializedName("isValid")
    val isValid: Boolean? = null,

    @field:SerializedName("loyaltyOfferName")
    val loyaltyOfferName: String? = null,

) : Parcelable {
    fun toLoyalty(): Loyalty? {
        // Without an offer amount there is no offer, so the result is null.
        if (offerAmount == null) {
            return null
        }
        // Other absent fields fall back to defaults, e.g. JSON holding only offerAmount 5.0 gives
        // id 0, isValid false and empty texts.
        return Loyalty(
            message = message ?: "",
            offerAmount = offerAmount,
            offerId = offerId ?: 0,
            isValid = isValid ?: false,
            loyaltyOfferName = loyaltyOfferName ?: "",
        )
    }
}
