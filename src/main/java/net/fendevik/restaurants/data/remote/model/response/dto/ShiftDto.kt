/*
 * Holds one shift parsed from JSON, with every field optional, and converts it into a domain
 * Shift.
 */
package net.fendevik.restaurants.data.remote.model.response.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.fendevik.restaurants.domain.model.Shift

@Parcelize
data class ShiftDto(
    @SerializedName("title") val title: String?=null,
    @SerializedName("startTime") val startTime: String?=null,
    @SerializedName("endTime") val endTime: String?=null,
) : Parcelable{
    /**
     * Each missing field becomes an empty string, so the domain Shift never holds null.
     */
    fun toShift(): Shift = Shift(
        title = title.orEmpty(),
        startTime = startTime.orEmpty(),
        endTime = endTime.orEmpty()
    )
}
