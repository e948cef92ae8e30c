/*
 * Describes one item of a third-party order, read from JSON through Gson names or restored from a
 * Parcel, and turns it into the domain item. During that conversion, each nested option entry is
 * mapped through its own DTO's converter.
 */
package net.fendevik.orderdetail.data.remote.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.fendevik.orderdetail.domain.model.ThirdPartyOrderDetails

@Parcelize
data class ThirdPartyOrderDetailsDto(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("nameAr") val nameAr: String = "",
    @SerializedName("nameEn") val nameEn: String = "",
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("quantity") val quantity: Int = 0,
    @SerializedName("size") val size: String? = "",
    @SerializedName("sizeAr") val sizeAr: String? = "",
    @SerializedName("sizeEn") val sizeEn: String? = "",
    @SerializedName("options") val options: List<ThirdPartyOrderDetailsOptionsDto>? = emptyList(),
    @SerializedName("imageUrl") val imageUrl: String? = "",
    @SerializedName("missingItemQuantity") var missingItemQuantity: Int = 0,
    @SerializedName("missingItemComment") var missingItemComment: String? = "",
) : Parcelable {

    /**
     * Builds the domain item from only some of the fields, leaving out name and the three size
     * fields. A null imageUrl or missingItemComment becomes an empty string, and a null options
     * list becomes an empty list.
     */
    fun toThirdPartyOrderDetails(): ThirdPartyOrderDetails {
        return ThirdPartyOrderDetails(
            id = id,
            imageUrl = imageUrl.orEmpty(),
            quantity = quantity,
            nameAr = nameAr,
            nameEn = nameEn,
            price = price,
            options = options?.map { it.toThirdPartyOrderDetailsOptions() }.orEmpty(),
            missingItemQuantity = missingItemQuantity,
            missingItemComment = missingItemComment.orEmpty(),
        )
    }
}
