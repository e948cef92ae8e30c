/*
 * Models one order line item whose choice and option text comes in Arabic and non-Arabic forms,
 * picks the form matching the device locale, splits it into lists, and counts the customizations.
 * It writes itself into a Parcel field by field, and MenuItemDetailCreator reads the fields back
 * in the same order. The missing-item fields are vars, so they can be changed after the item is
 * built.
 */
package net.fendevik.orderdetail.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

data class MenuItemDetail(
    val menuItemId: String,
    val orderLineItemId: Long?,
    val orderLineItemMivId: Long?,
    val choicesAr: String,
    val choices: String,
    val menuOption: String,
    val menuOptionAr: String,
    val packageName: String,
    val sizeDesc: String,
    val menuItemName: String,
    val image: String,
    val quantity: Int,
    val amount: Double,
    val menuItemVariantTypeDesc: String,
    var missingItemComment: String,
    var missingItemQuantity: Int,
    var missingItemPrice: Double = 0.0,
    var missingItemPriceWithCurrency: String = "",
) : Parcelable {
    /**
     * The locale is read on every call, so a change of default locale between accesses changes
     * which text is returned.
     */
    private fun choice(): String {
        return when (Locale.getDefault().language == "ar") {
            true -> choicesAr
            false -> choices
        }
    }

    // Values separated by ", " when a comma is present, otherwise by line breaks.
    val choicesList
        get() = choice().run {
            // Example: "Extra cheese, No onion" becomes ["Extra cheese", "No onion"], while "Extra
            // cheese\nNo onion" has no comma and is split on line breaks.
            when {
                isNotBlank() && contains(",") -> {
                    this.split(", ")
                }

                isNotBlank() -> {
                    this.split("\n")
                }

                else -> emptyList()
            }
        }

    private fun menuOptions(): String {
        return when (Locale.getDefault().language == "ar") {
            true -> menuOptionAr
            false -> menuOption
        }
    }

    /**
     * Uses the same splitting rules as choicesList, applied to the locale-chosen menu option text.
     */
    val menuOptionsList: List<String>
        get() = menuOptions().run {
            when {
                isNotBlank() && contains(",") -> {
                    this.split(", ")
                }

                isNotBlank() -> {
                    this.split("\n")
                }

                else -> emptyList()
            }
        }

    /**
     * Counts a non-blank package and size as one each, plus the non-blank entries of both lists.
     * Example: package "Combo", blank size, options "Extra cheese, No onion" and blank choices
     * give 1 + 0 + 2 + 0, returned as the string "3".
     */
    fun optionCounter(): String {
        var count = 0
        if (packageName.isNotBlank()) count += 1
        if (sizeDesc.isNotBlank()) count += 1
        count += menuOptionsList.count { it.isNotBlank() }
        count += choicesList.count { it.isNotBlank() }
        return "$count"
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(menuItemId)
        // A 0/1 flag is written before each nullable id, and the long is written only when the id
        // is present. MenuItemDetailCreator reads the flag to decide whether a long follows, so
        // the two must stay in step.
        writeInt(if (orderLineItemId == null) 0 else 1)
        orderLineItemId?.let { writeLong(it) }
        writeInt(if (orderLineItemMivId == null) 0 else 1)
        orderLineItemMivId?.let { writeLong(it) }
        writeString(choicesAr)
        writeString(choices)
        writeString(menuOption)
        writeString(menuOptionAr)
        writeString(packageName)
        writeString(sizeDesc)
        writeString(menuItemName)
        writeString(image)
        writeInt(quantity)
        writeDouble(amount)
        writeString(menuItemVariantTypeDesc)
        writeString(missingItemComment)
        writeInt(missingItemQuantity)
        writeDouble(missingItemPrice)
        writeString(missingItemPriceWithCurrency)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuItemDetail> = MenuItemDetailCreator()
    }
}
