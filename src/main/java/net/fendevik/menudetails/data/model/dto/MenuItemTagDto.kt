/*
 * Holds a tag parsed by Gson, whose JSON key options fills tagOptions, and converts it to
 * MenuItemTag with empty strings for missing text.
 */
package net.fendevik.menudetails.data.model.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.menudetails.domain.model.MenuItemTag

data class MenuItemTagDto(
    @SerializedName("id") private val id: String? = null,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("options") private val tagOptions: List<TagOptionDto>? = null,
) {
    /**
     * A null option list maps to an empty list.
     */
    fun toMenuItemTag(): MenuItemTag {
        return MenuItemTag(
            id = id.orEmpty(),
            name = name.orEmpty(),
            tagOptions = tagOptions.orEmpty().map { it.toDomainModel() },
        )
    }
}
