/*
 * Gson-mapped menu item, made Parcelable through @Parcelize, with every field nullable;
 * toUiMenuItem turns it into the UI model, using empty strings for a missing id, name or logo.
 */
package net.fendevik.searchresults.data.remote.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import net.fendevik.core.ui.presentation.data.UiMenuItem

@Parcelize
data class MenuItem(
    @SerializedName("alexaEnabled")
    val alexaEnabled: String? = null,
    @SerializedName("markName")
    val markName: @RawValue Any? = null,
    @SerializedName("menuItemId")
    val menuItemId: String? = null,
    @SerializedName("menuItemName")
    val menuItemName: String? = null,
    @SerializedName("menuItemVariantId")
    val menuItemVariantId: Int? = null,
    @SerializedName("menuLogo")
    val menuLogo: String? = null,
    @SerializedName("price")
    val price: Double? = null,
    @SerializedName("sizeDesc")
    val sizeDesc: String? = null,
    @SerializedName("currency")
    var currency: String? = null
) : Parcelable {

    /**
     * price and currency are not read here; the caller passes in the already formatted price
     * string.
     */
    fun toUiMenuItem(formattedPrice: String): UiMenuItem {
        return UiMenuItem(
            menuItemId ?: "",
            menuItemName ?: "",
            menuLogo ?: "",
            formattedPrice
        )

    }

}
