/*
 * Holds one offer tag from JSON, Parcelable through @Parcelize, and turns it into the domain Offer
 * only when the offer carries an id.
 */
package net.fendevik.restaurants.data.remote.model.response.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.fendevik.restaurants.domain.model.Offer

@Parcelize
data class OfferDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("tagLabel")
    val tagLabel: String? = null,
    @SerializedName("offerTypeCode")
    val offerTypeCode: String? = null,
    @SerializedName("exclusive")
    val exclusive: Boolean? = null,
) : Parcelable {
    fun toOffer(): Offer? {
        // Only a missing id rejects the offer as null; an absent label or code becomes empty and
        // an absent exclusive becomes false.
        return if (
            id == null
        ) null else Offer(
            id = id,
            tagLabel = tagLabel ?: "",
            offerTypeCode = offerTypeCode ?: "",
            exclusive = exclusive ?: false
        )
    }
}
