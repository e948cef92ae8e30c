/*
 * Request body naming a combo, language and menu class; Gson writes each field under a key
 * matching its property name.
 */
package net.fendevik.comboaddtocart.data.model.request

import com.google.gson.annotations.SerializedName

data class ComboDetailsRequest(

    @SerializedName("comboId") val comboId: String,
    @SerializedName("lang") val lang: String,
    @SerializedName("menuClass") val menuClass: String,

    )
