/*
 * Converts the game instruction JSON reply into its domain model, reading a missing free-trial
 * flag as false.
 */
package net.fendevik.shakewin.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.shakewin.domain.model.ShakeWinInstructionResponse

data class ShakeWinInstructionResponseDto(
    @SerializedName("isEligibleForFreeTrial")
    private val isEligibleForFreeTrial: Boolean? = null,
    @SerializedName("numberOfPlay")
    private val numberOfPlay: Int? = null
) {
    /**
     * A missing numberOfPlay becomes 0, so callers see zero plays rather than null.
     */
    fun toDomain(): ShakeWinInstructionResponse {
        return ShakeWinInstructionResponse(
            this.isEligibleForFreeTrial ?: false,
            this.numberOfPlay ?: 0
        )
    }
}
