/*
 * Gson response for redeeming a gift, whose JSON data field is a boolean.
 */
package net.fendevik.nationalday.data.remote.response

import com.google.gson.annotations.SerializedName
import net.fendevik.nationalday.domain.model.RedeemGift

data class RedeemGiftDto(
    @SerializedName("data")
    val rewardData: Boolean? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("totalElements")
    val totalElements: String? = null,
) {
    /**
     * A missing data value maps to false, and status and totalElements are not passed on.
     */
    fun toDomain(): RedeemGift {
        return RedeemGift(
            rewardData ?: false
        )
    }
}
