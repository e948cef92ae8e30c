package net.fendevik.trackdriver.data.model.response

import com.google.gson.annotations.SerializedName
import net.fendevik.trackdriver.domain.model.ChangeContactStatus

data class ChangeContactDto(
    @SerializedName("status") val status: String? = null,
    @SerializedName("data") val data: Boolean? = null,
) {
    /**
     * A null status becomes empty text; data is true only when the parsed field is true, so null
     * gives false.
     */
    fun toDomain(): ChangeContactStatus {
        return ChangeContactStatus(
            status = this.status.orEmpty(),
            data = this.data == true
        )
    }
}
