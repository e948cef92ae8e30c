package net.fendevik.primegift.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.primegift.domain.model.PrimeGiftResponse

data class PrimeGiftResponseDto(
    @SerializedName("reference")
    private val id: String? = null,
    @SerializedName("message")
    private val message: String? = null,
)  {

    /**
     * A missing reference or message becomes an empty string instead of failing the mapping.
     */
    fun toDomain() = PrimeGiftResponse(
        id = this.id.orEmpty(),
        message = this.message.orEmpty(),
    )
}
