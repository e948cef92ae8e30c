/*
 * Holds one choice inside a modifier group, parsed by Gson, and converts it into ModifierOption.
 */
package net.fendevik.menudetails.data.model.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.menudetails.domain.model.ModifierOption

data class ModifierOptionDto(
    @SerializedName("id") private val id: String? = null,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("price") private val price: Double? = null,
    @SerializedName("metadataHolder") private val metadataHolder: MetadataHolderDto? = null,
) {
    /**
     * A missing price becomes 0.0, so an absent price reads the same as a free option;
     * metadataHolder stays null when absent.
     */
    fun toModifierOption(): ModifierOption {
        return ModifierOption(
            id = id.orEmpty(),
            name = name.orEmpty(),
            price = price ?: 0.0,
            metadataHolder = metadataHolder?.toMetadataHolder(),
        )
    }
}
