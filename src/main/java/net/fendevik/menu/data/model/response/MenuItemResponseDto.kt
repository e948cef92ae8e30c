/*
 * Wraps a menu reply made of the branch open status and the item list, and converts it to the
 * domain MenuItemResponse.
 */
package net.fendevik.menu.data.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.fendevik.menu.domain.model.MenuItemResponse

@Parcelize
data class MenuItemResponseDto(
    @SerializedName("branchOpenStatus")
    val branchOpenStatus: String? = null,

    @SerializedName("menuList")
    var menuList: List<MenuItemDto> = listOf()
) : Parcelable {

    fun toMenuItemResponse() : MenuItemResponse {
        // Items lacking itemId or categoryId are dropped, so three DTOs with one missing
        // categoryId give a two-item list.
        return MenuItemResponse(
            branchOpenStatus = this.branchOpenStatus ?: "",
            menuList = this.menuList.mapNotNull { it.toMenuItem() }.toMutableList()
        )
    }
}
