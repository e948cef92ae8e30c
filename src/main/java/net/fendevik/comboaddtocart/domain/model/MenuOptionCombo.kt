/*
 * Holds one combo menu option as parsed from JSON by Gson, with its selection limits and the list
 * of values a customer can pick. It can be passed between Android components as a Parcelable and
 * gives a display name chosen by the device language.
 */
package net.fendevik.comboaddtocart.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Locale

/**
 * Parcelize generates the Parcel read and write code from the primary constructor properties, so
 * every field listed here, including the nested value list, is carried across.
 */
@Parcelize
data class MenuOptionCombo(
    @SerializedName("id") val id: String? = "",
    @SerializedName("nameAr") val nameAr: String? = "",
    @SerializedName("nameEn") val nameEn: String? = "",
    @SerializedName("minSelection") val minSelection: Int? = 0,
    @SerializedName("maxSelection") val maxSelection: Int? = 0,
    @SerializedName("optionValues") val optionValues: List<OptionValueCombo>? = listOf(),
    @SerializedName("createdBy") val createdBy: String? = "",
    @SerializedName("modifiedBy") val modifiedBy: String? = "",
    @SerializedName("createdAt") val createdAt: String? = "",
    @SerializedName("modifiedAt") val modifiedAt: String? = "",
    @SerializedName("onlyOneSelect") val onlyOneSelect: Boolean? = false,
    @SerializedName("isActive") var isActive: Int? = null,
    @SerializedName("multiSelection") var multiSelection: Boolean? = null,
) : Parcelable {
    /**
     * Recomputed on each read from the current default locale: with language "ar" it returns
     * nameAr, otherwise nameEn. A null name becomes the text "null" through toString.
     */
    val name: String
        get() = if (Locale.getDefault().language == "ar") nameAr.toString() else nameEn.toString()

}
