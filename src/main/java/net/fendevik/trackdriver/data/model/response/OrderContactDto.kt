package net.fendevik.trackdriver.data.model.response

import com.google.gson.annotations.SerializedName
import net.fendevik.trackdriver.domain.model.OrderContact

data class OrderContactDto(
    @SerializedName("status") val status: String? = null,
    @SerializedName("data") val data: String? = null,
) {
    /**
     * Both fields fall back to empty text when null, so OrderContact never receives null.
     */
    fun toDomain(): OrderContact {
        return OrderContact(
            status = this.status.orEmpty(),
            data = this.data.orEmpty(),
        )
    }
}
