package net.fendevik.newmenupage.data.model.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.newmenupage.domain.model.MenuCategory

data class MenuCategoryDto(
    @SerializedName("categoryId")
    val categoryId: String? = null,

    @SerializedName("categoryName")
    val categoryName: String? = null,

    @SerializedName("products")
    val menuList: List<MenuItemDto>? = null,
) {

    /**
     * A null categoryId throws MappingException, a null name becomes empty, and a null products
     * list gives no items. Each item's own mapping may also throw.
     */
    fun toDomain(): MenuCategory =
        MenuCategory(
            categoryId = categoryId ?: throw MappingException(""),
            categoryName = categoryName ?: "",
            items = menuList.orEmpty().map {
                it.toDomain() ?: throw MappingException("")
            },
        )
}
