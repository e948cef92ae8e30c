/*
 * Holds nutrition metadata parsed by Gson and converts it to MetadataHolder, treating missing
 * calories as 0.0.
 */
package net.fendevik.menudetails.data.model.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.menudetails.domain.model.MetadataHolder

data class MetadataHolderDto(
    @SerializedName("calories") val calories: Double? = null,
) {
    fun toMetadataHolder(): MetadataHolder {
        return MetadataHolder(calories = calories ?: 0.0)
    }
}
