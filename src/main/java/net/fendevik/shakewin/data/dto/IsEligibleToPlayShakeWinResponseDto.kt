/*
 * Maps the eligibility JSON reply to its domain model, treating a missing or null isEligible flag
 * as not eligible.
 */
package net.fendevik.shakewin.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.shakewin.domain.model.IsEligibleToPlayShakeWinResponse

data class IsEligibleToPlayShakeWinResponseDto(
    @SerializedName("isEligible")
    private val isEligible: Boolean? = null
)  {
    fun toDomain(): IsEligibleToPlayShakeWinResponse = IsEligibleToPlayShakeWinResponse(
        this.isEligible ?: false
    )
}
