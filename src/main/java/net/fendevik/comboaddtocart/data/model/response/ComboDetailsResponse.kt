/*
 * Response carrying one combo and its menu items, filled by Gson and Parcelable so it can pass
 * between Android components.
 */
package net.fendevik.comboaddtocart.data.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.fendevik.comboaddtocart.domain.model.MenuItemDetailsCombo
import net.fendevik.menu.domain.model.ComboItem

@Parcelize
data class ComboDetailsResponse(
    @SerializedName(value = "menuComboDetails") var comboItem: ComboItem? = null,
    @SerializedName(value = "menuItemDetails") var menuItemDetailsComboList: List<MenuItemDetailsCombo> = listOf()

) : Parcelable
