/*
 * Gson-mapped menu product converted to a MenuItem. itemId is the only required field, and tags
 * are mapped through MenuItemTagDto.
 */
package net.fendevik.newmenupage.data.model.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.menudetails.data.model.dto.MenuItemTagDto
import net.fendevik.newmenupage.domain.model.MenuItem

data class MenuItemDto(
    @SerializedName("itemId")
    val itemId: String? = null,

    @SerializedName("itemName")
    val itemName: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("price")
    val price: Double? = null,

    @SerializedName("originalPrice")
    val originalPrice: Double? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("tags")
    val tags: List<MenuItemTagDto>? = null,
) {

    /**
     * Only a null itemId throws MappingException. Text fields default to empty, both prices to
     * 0.0, and a null tag list to none, so an item with itemId "7" and nothing else maps with
     * price 0.0 and originalPrice 0.0.
     */
    fun toDomain(): MenuItem =
        MenuItem(
            itemId = itemId ?: throw MappingException(""),
            itemName = itemName ?: "",
            description = description ?: "",
            price = price ?: 0.0,
            originalPrice = originalPrice ?: 0.0,
            image = image ?: "",
            tags = tags.orEmpty().map { it.toMenuItemTag() },
        )
}
