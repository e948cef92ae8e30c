/*
 * Holds one order line item as Gson parses it from JSON and converts it into the domain
 * MenuItemDetail. Each keyed field accepts either its snake_case name or its camelCase alternate.
 * The class can be passed between Android components as a Parcelable. The two mutable missing-item
 * fields can be set after parsing and before conversion.
 */
package net.fendevik.orderdetail.data.remote.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.fendevik.orderdetail.domain.model.MenuItemDetail

/**
 * Parcelize generates the Parcelable code from the constructor properties, so every constructor
 * field, including the mutable missing-item ones, is written to and read back from the parcel.
 */
@Parcelize
data class MenuItemDetailDto(
    @SerializedName("amount")
    val amount: Double = 0.0,
    @SerializedName("choices")
    val choices: String? = null,
    @SerializedName("choicesAr")
    val choicesAr: String? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("menu_item_id", alternate = ["menuItemId"])
    val menuItemId: String = "",
    @SerializedName("menu_item_name", alternate = ["menuItemName"])
    val menuItemName: String = "",
    @SerializedName("menu_item_variant_id", alternate = ["menuItemVariantId"])
    val menuItemVariantId: String = "",
    @SerializedName("menu_item_variant_type_desc", alternate = ["menuItemVariantTypeDesc"])
    val menuItemVariantTypeDesc: String? = "",
    @SerializedName("menuOption")
    val menuOption: String? = null,
    @SerializedName("menuOptionAr")
    val menuOptionAr: String? = null,
    @SerializedName("order_line_item_id", alternate = ["orderLineItemId"])
    val orderLineItemId: Long? = 0,
    @SerializedName("order_line_item_miv_id", alternate = ["orderLineItemMivId"])
    val orderLineItemMivId: Long? = 0,
    @SerializedName("package_name", alternate = ["packageName"])
    val packageName: String? = null,
    @SerializedName("productName")
    val productName: String? = "",
    @SerializedName("quantity")
    val quantity: Int = 0,
    @SerializedName("size_desc", alternate = ["sizeDesc"])
    val sizeDesc: String? = null,
    @SerializedName("image")
    val image: String? = null,
    var missingItemQuantity: Int = 0,
    var missingItemComment: String? = ""
) : Parcelable {

    // Builds the domain object from the field values at call time, so changes made beforehand to
    // missingItemQuantity or missingItemComment are included. The comment and productName fields
    // are not carried over.
    fun toMenuItemDetail(): MenuItemDetail {
        // Nullable strings become empty text, so a null choices becomes "". Both order line item
        // ids pass through unchanged, null included.
        return MenuItemDetail(
            menuItemId = menuItemId,
            orderLineItemId = orderLineItemId,
            orderLineItemMivId = orderLineItemMivId,
            choicesAr = choicesAr.orEmpty(),
            choices = choices.orEmpty(),
            menuOption = menuOption.orEmpty(),
            menuOptionAr = menuOptionAr.orEmpty(),
            packageName = packageName.orEmpty(),
            sizeDesc = sizeDesc.orEmpty(),
            menuItemName = menuItemName,
            image = image.orEmpty(),
            quantity = quantity,
            amount = amount,
            menuItemVariantTypeDesc = menuItemVariantTypeDesc.orEmpty(),
            missingItemComment = missingItemComment.orEmpty(),
            missingItemQuantity = missingItemQuantity
        )
    }
}
