/*
 * Carries a driver tip reply, with amount and id defaulting to zero, and copies both values
 * unchanged into the domain DriverTip.
 */
package net.fendevik.orderdetail.data.remote.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.fendevik.orderdetail.domain.model.DriverTip

@Parcelize
data class TipResponseDto(
    @SerializedName("tipAmount") val tipAmount: Double = 0.0,
    @SerializedName("tipId") val tipId: Int = 0
) : Parcelable {

    fun toDriverTip(): DriverTip {
        return DriverTip(
            tipAmount = tipAmount,
            tipId = tipId
        )
    }
}
