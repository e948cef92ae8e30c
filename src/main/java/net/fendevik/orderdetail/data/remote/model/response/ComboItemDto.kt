/*
 * Carries one combo line of an order as parsed by Gson and as passed between Android components
 * through Parcelable. It also converts that line into the domain ComboItem, filling in defaults
 * for nullable fields and mapping nested menu items.
 */
package net.fendevik.orderdetail.data.remote.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import net.fendevik.orderdetail.domain.model.ComboItem

@Parcelize
data class ComboItemDto(
    @SerializedName("orderLineItemId")
    var orderLineItemId: String? = null,
    @SerializedName("comboId")
    val comboId: String? = null,
    @SerializedName("comboName")
    val comboName: String? = null,
    @SerializedName("quantity")
    val quantity: Int = 0,
    @SerializedName("price")
    val price: Double? = 0.0,
    @SerializedName("comboItems")
    val comboItems: List<MenuItemDetailDto> = emptyList(),
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("missingItemCount")
    var missingItemCount: Int = 0,
    @SerializedName("missingComment")
    var missingComment: String? = null,
    @SerializedName("image")
    val image: String? = ""
) : Parcelable {
    /**
     * Returns null when comboName is null, so an unnamed combo yields no domain item. Otherwise,
     * each null string becomes empty and a null price becomes 0.0.
     */
    fun toComboItem(): ComboItem? {
        if (comboName == null) {
            return null
        } else {
            return ComboItem(
                orderLineItemId = orderLineItemId.orEmpty(),
                comboId = comboId.orEmpty(),
                comboName = comboName,
                quantity = quantity,
                price = price ?: 0.0,
                comboItems = comboItems.map { it.toMenuItemDetail() },
                comment = comment.orEmpty(),
                missingItemCount = missingItemCount,
                missingComment = missingComment.orEmpty(),
                image = image.orEmpty()
            )
        }
    }
}
