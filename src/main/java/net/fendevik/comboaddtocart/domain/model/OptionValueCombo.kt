/*
 * Holds a single selectable value inside a combo option, with its added price and calories, mapped
 * from JSON by Gson and passable as a Parcelable.
 */
package net.fendevik.comboaddtocart.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Locale

/**
 * Every field is mutable and nullable, defaulting to null when absent.
 */
@Parcelize
data class OptionValueCombo(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("menuOptionId") var menuOptionId: Int? = null,
    @SerializedName("nameAr") var nameAr: String? = null,
    @SerializedName("nameEn") var nameEn: String? = null,
    @SerializedName("addedPrice") var addedPrice: Double? = null,
    @SerializedName("isActive") var isActive: String? = null,
    @SerializedName("calories") var calories: Double? = null,
    ) : Parcelable {
    /**
     * Picks nameAr for Arabic locales and nameEn otherwise, each time it is read.
     */
    val name: String
        get() = if (Locale.getDefault().language == "ar") nameAr.toString() else nameEn.toString()

}
