/*
 * Converts the Gson-deserialized menu response into the domain MenuItemsResponse. A missing
 * catalog counts as an error rather than being given a default.
 */
package net.fendevik.newmenupage.data.model.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.newmenupage.domain.model.MenuItemsResponse

data class NewMenuItemsResponseDto(
    @SerializedName("content")
    val content: MenuContentDto? = null,
    @SerializedName("statusCode")
    val statusCode: Int? = null,
    @SerializedName("message")
    val message: String? = null
) {
    fun toMenuItemsResponse(): MenuItemsResponse {
        // This throws MappingException when content is absent or its conversion yields null,
        // because the domain response requires a catalog.
        val menuCatalog = content?.toDomain() ?: throw MappingException("MappingException")
        return MenuItemsResponse(
            content = menuCatalog,
            statusCode = statusCode ?: 0,
            message = message.orEmpty()
        )
    }
}
