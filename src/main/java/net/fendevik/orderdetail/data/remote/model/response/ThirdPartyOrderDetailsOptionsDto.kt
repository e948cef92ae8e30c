/*
 * Holds one option chosen for a third-party order item, as parsed from JSON or restored from a
 * Parcel, and maps it to the domain option.
 */
package net.fendevik.orderdetail.data.remote.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.fendevik.orderdetail.domain.model.ThirdPartyOrderDetailsOptions

@Parcelize
data class ThirdPartyOrderDetailsOptionsDto(
    @SerializedName("id") val id: String = "",
    @SerializedName("modifierId") val modifierId: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("nameAr") val nameAr: String = "",
    @SerializedName("nameEn") val nameEn: String = "",
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("quantity") val quantity: Int = 0,
) : Parcelable {
    /**
     * Copies only the names, price and quantity; id and modifierId are not passed to the domain
     * option.
     */
    fun toThirdPartyOrderDetailsOptions(): ThirdPartyOrderDetailsOptions {
        return ThirdPartyOrderDetailsOptions(
            name = name,
            nameAr = nameAr,
            nameEn = nameEn,
            price = price,
            quantity = quantity,
        )
    }
}
