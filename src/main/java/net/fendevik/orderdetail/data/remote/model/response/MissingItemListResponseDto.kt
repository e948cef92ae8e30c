/*
 * Holds one missing-item entry from a Gson-parsed server response, which can be passed between
 * Android components as a Parcelable, and turns it into the domain MissingItem through
 * toMissingItem. The conversion picks the Arabic or the default option and choice lists by the
 * device's current language. It then splits that list's joined text into entries and maps nullable
 * strings to empty ones.
 */
package net.fendevik.orderdetail.data.remote.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Locale

import kotlinx.parcelize.Parcelize

import net.fendevik.orderdetail.domain.model.MissingItem

@Suppress("PropertyName")
@Parcelize
data class MissingItemListResponseDto(
    @SerializedName("amount")
    val amount: Double = 0.0,
    @SerializedName("canEdit")
    val canEdit: Boolean = false,
    @SerializedName("comboId")
    val comboId: Int? = null,
    @SerializedName("comments")
    val comments: String? = "",
    @SerializedName("creationDate")
    val creationDate: Long? = null,
    @SerializedName("driverName")
    val driverName: String? = "",
    @SerializedName("maxQuantity")
    val maxQuantity: Int? = 0,
    @SerializedName("menuItemName")
    val menuItemName: String? = null,
    @SerializedName("missingItemId")
    val missingItemId: Int = 0,
    @SerializedName("missingItemName")
    val missingItemName: String? = "",
    @SerializedName("missingQuantity")
    val missingQuantity: Int = 0,
    @SerializedName("orderLineItemId")
    val orderLineItemId: Long? = 0,
    @SerializedName("orderLineItemMivId")
    val orderLineItemMivId: Long = 0,
    @SerializedName("sizeDesc")
    val sizeDesc: String? = "",
    @SerializedName("menuOption")
    val menuOption: List<String>? = null ,
    @SerializedName("menuOptionAr")
    val menuOptionAr: List<String>? = null,
    @SerializedName("choices")
    val choices: List<String>? = null,
    @SerializedName("choicesAr")
    val choicesAr: List<String>? = null
) : Parcelable {

    // The server sends the entries as one comma-separated string in the first list element.
    private fun getListFromString(input: List<String>): List<String> {
        // Only the first element is read, so any later elements are dropped. For example, ["Large,
        // Extra cheese"] becomes ["Large", "Extra cheese"], while "a,b" stays one entry because
        // the separator must include the space. An empty list gives an empty list, but [""] gives
        // one empty string.
        return if (input.isNotEmpty()) input.first().split(", ") else emptyList()
    }

    private fun getLocalizedChoice(): List<String>{
        // The language is checked on every call, so the result follows the default Locale at that
        // moment. A null Arabic list yields an empty list rather than the default-language one.
        return if (Locale.getDefault().language == "ar") choicesAr.orEmpty() else choices.orEmpty()
    }

    private fun getChoicesList(): List<String>{
        return getListFromString(getLocalizedChoice())
    }

    private fun getLocalizedMenuOptions(): List<String>{
        return if (Locale.getDefault().language == "ar") menuOptionAr.orEmpty() else menuOption.orEmpty()
    }

    private fun getMenuOptionsList(): List<String>{
        return getListFromString(getLocalizedMenuOptions())
    }

    /**
     * amount becomes missingItemPrice, and null strings become empty. canEdit, comboId,
     * creationDate, driverName, maxQuantity, menuItemName, missingItemId and orderLineItemId are
     * not carried over.
     */
    fun toMissingItem(): MissingItem {
        return MissingItem(
            missingItemName = missingItemName.orEmpty(),
            missingQuantity = missingQuantity,
            orderLineItemMivId = orderLineItemMivId,
            comments = comments.orEmpty(),
            missingItemPrice = amount,
            sizeDesc = sizeDesc.orEmpty(),
            menuOptionList = getMenuOptionsList(),
            choiceList = getChoicesList()
        )
    }
}
