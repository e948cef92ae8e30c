/*
 * One selectable choice within a combo, parsed by Gson under keys matching its property names;
 * each field is nullable but has a default.
 */
package net.fendevik.comboaddtocart.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChoicesCombo(
    @SerializedName("choiceId") val choiceId: Int? = 0,
    @SerializedName("choiceName") val choiceName: String? = "",
    @SerializedName("calories") val calories: Double? = 0.0,
    @SerializedName("choiceNameAr") val choiceNameAr: String? = ""
) :Parcelable
