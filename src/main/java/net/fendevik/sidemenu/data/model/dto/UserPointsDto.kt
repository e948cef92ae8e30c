package net.fendevik.sidemenu.data.model.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.sidemenu.domain.model.UserPoints

data class UserPointsDto(
    @SerializedName("UserPoints")
    private val userPoints: Int?=null
){
    /**
     * A missing or null UserPoints value maps to zero points.
     */
    fun toDomain() = UserPoints(userPoints = userPoints ?: 0)
}
