/*
 * Gson model for one config entry, mapping the hyphenated keys "title-ar" and "title-en" to
 * titleAr and titleEn.
 */
package net.fendevik.googlemaps.data.responses

import com.google.gson.annotations.SerializedName

/**
 * All three fields are nullable and default to null.
 */
data class ConfigItemDto(
    @SerializedName("title-ar")
    val titleAr: String? = null,
    @SerializedName("title-en")
    val titleEn: String? = null,
    @SerializedName("url")
    val url: String? = null
)
