/*
 * Holds an offer parsed by Gson from the JSON keys shown and converts it to the domain Offer. The
 * conversion returns null unless the three price amounts are present.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.fendevik.orderdetail.domain.model.Offer

@Parcelize
data class OfferDto(

    @SerializedName("delivery")
    val delivery: Double? = null,

    @SerializedName("prime")
    val prime: Boolean? = null,

    @SerializedName("offerId")
    val offerId: Long? = null,

    @SerializedName("subTotal")
    val subTotal: Double? = null,

    @SerializedName("total")
    val total: Double? = null,

    @SerializedName("vatCost")
    val vatCost: Double? = null,

    @SerializedName("loyalty")
    val loyalty: LoyaltyDto? = null,

): Parcelable {

    fun toOffer(): Offer? {
        // Only total, vatCost and subTotal decide whether a result exists. delivery, offerId and
        // loyalty pass through even when null, and a missing prime becomes false.
        return if (total != null && vatCost != null && subTotal != null) {
            Offer(
                delivery = delivery,
                prime = prime ?: false,
                offerId = offerId,
                subTotal = subTotal,
                total = total,
                vatCost = vatCost,
                loyalty = loyalty?.toLoyalty()
            )
        } else {
            // For example, a reply with total and subTotal but no vatCost yields no Offer at all.
            null
        }
    }
}
