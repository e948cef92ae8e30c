/*
 * Converts the payment-method reply into the domain model, turning each card list into domain
 * cards.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.fendevik.cart.payment.domain.model.PaymentMethodResponse

@Parcelize
data class PaymentMethodResponseDto(

    @SerializedName("creditCardList")
    val creditCardList: List<MadaCardDto>? = null,

    @SerializedName("madaCardList")
    val madaCardList: List<MadaCardDto>? = null,

): Parcelable {

    fun toPaymentMethodResponse(): PaymentMethodResponse {
        // A missing list becomes empty, and entries whose toMadaCard gives null are dropped. Both
        // lists use the same MadaCardDto type.
        val creditCards = creditCardList?.mapNotNull { it.toMadaCard() } ?: emptyList()
        val madaCards = madaCardList?.mapNotNull { it.toMadaCard() } ?: emptyList()
        return PaymentMethodResponse(
            creditCardList = creditCards,
            madaCardList = madaCards
        )
    }
}
