/*
 * Describes one plan benefit by name, description and Android icon string. Every field is optional
 * and defaults to null.
 */
package net.fendevik.prime.domain

import com.google.gson.annotations.SerializedName

data class PrimeBenefits(
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("iconAndroid") val iconAndroid: String? = null,
)
