/*
 * Gson reads a tag's numeric id and name into this DTO, which copies both unchanged into a domain
 * TagOption.
 */
package net.fendevik.menudetails.data.model.dto

import com.google.gson.annotations.SerializedName

import net.fendevik.menudetails.domain.model.TagOption

data class TagOptionDto(
    @SerializedName(value = "id")
    val id: Int,
    @SerializedName(value = "name")
    val name: String,
) {
    fun toDomainModel(): TagOption {
        return TagOption(id = id, name = name)
    }
}
