package net.fendevik.wallet.qitaf.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.wallet.qitaf.domain.model.QitafOtpModel

/**
 * The answer to both Qitaf calls; a missing isSuccess counts as false.
 */
data class QitafOtpResponseDto(
    @SerializedName("isSuccess") val isSuccess: Boolean? = false
) {
    fun toDomain(): QitafOtpModel = QitafOtpModel(isSuccess = isSuccess == true)
}
