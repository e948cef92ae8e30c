/*
 * Maps one partner entry from the partners response into a logo model. Only the logo URL and the
 * caller's alignment carry over; the restaurant id, country code, rank and active flag are
 * dropped.
 */
package net.fendevik.prime.data.dto

import androidx.compose.ui.Alignment
import com.google.gson.annotations.SerializedName
import net.fendevik.prime.domain.model.PrimePlanPartner

data class PrimePlanPartnerDto(
    @SerializedName("restaurantId")
    val restaurantId: Int? = null,
    @SerializedName("logoUrl")
    val logoUrl: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null,
    @SerializedName("rank")
    val rank: Int? = null,
    @SerializedName("active")
    val active: Boolean? = null
) {
    /**
     * Returns null when no logo URL was sent, so callers must handle a missing partner. The
     * alignment defaults to centered.
     */
    fun toLogo(alignment: Alignment = Alignment.Center): PrimePlanPartner? {
        return if (logoUrl == null) null
        else PrimePlanPartner(logoUrl = logoUrl, alignment = alignment)
    }
}
