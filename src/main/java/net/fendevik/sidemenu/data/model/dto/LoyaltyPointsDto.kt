/*
 * Maps the Gson-parsed points response to the domain LoyaltyPoints, putting a default in place of
 * every missing field so the domain object never holds nulls.
 */
package net.fendevik.sidemenu.data.model.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.sidemenu.domain.model.LoyaltyPoints
import net.fendevik.sidemenu.domain.model.UserPoints

data class LoyaltyPointsDto(
    @SerializedName("Ok")
    private val ok: Boolean?=null,

    @SerializedName("Message")
    private val message: String?=null,

    @SerializedName("Data")
    private val userPointsDto: UserPointsDto?=null
) {
    /**
     * A missing Data object gives zero points, the same as a missing count inside it.
     */
    fun toDomain() = LoyaltyPoints(
        ok = ok ?: false,
        message = message ?: "",
        userPoints = userPointsDto?.toDomain() ?: UserPoints(userPoints = 0)
    )
}
