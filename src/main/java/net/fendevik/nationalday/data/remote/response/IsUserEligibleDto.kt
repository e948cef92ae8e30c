/*
 * Gson response for the eligibility check, whose JSON data field holds the boolean flag.
 */
package net.fendevik.nationalday.data.remote.response

import com.google.gson.annotations.SerializedName
import net.fendevik.nationalday.domain.model.IsUserEligible

data class IsUserEligibleDto(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("data")
    val isEligible: Boolean? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("status")
    val status: Boolean? = null,
) {
    /**
     * Only the flag reaches the domain model, and a missing value means not eligible. Code,
     * message and status are dropped.
     */
    fun toDomain(): IsUserEligible {
        return IsUserEligible(
            isEligible ?: false
        )
    }
}
