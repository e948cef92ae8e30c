/*
 * Holds a delivery offer's minimum order, distance limit and amount from JSON, is Parcelable
 * through @Parcelize so it can travel in an Android Bundle, and converts to the domain
 * DeliveryOffer.
 */
package net.fendevik.restaurants.data.remote.model.response.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.fendevik.restaurants.domain.model.DeliveryOffer

@Parcelize
data class DeliveryOfferDto(
    @SerializedName("minimumOrder")
    val minimumOrder: Double? = null,
    @SerializedName("maxDistance")
    val maxDistance: Double? = null,
    @SerializedName("amount")
    val amount: Double? = null,
    @SerializedName("fixedAmount")
    val fixedAmount: Boolean
) : Parcelable {
    /**
     * Each missing number becomes 0.0, so the domain offer holds no nulls, and fixedAmount is
     * passed on as isFixedAmount.
     */
    fun toDeliveryOffer(): DeliveryOffer {
        return DeliveryOffer(
            minimumOrder = minimumOrder ?: 0.0,
            maxDistance = maxDistance ?: 0.0,
            amount = amount ?: 0.0,
            isFixedAmount = fixedAmount
        )
    }
}
