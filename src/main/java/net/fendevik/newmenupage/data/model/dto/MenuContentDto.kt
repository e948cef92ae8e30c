/*
 * The top level of the menu response, mapping the branch info and every category into a
 * MenuCatalog.
 */
package net.fendevik.newmenupage.data.model.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.newmenupage.domain.model.MenuCatalog

data class MenuContentDto(
    @SerializedName("branchInfo")
    val branchInfo: BranchInfoDto? = null,

    @SerializedName("categoryList")
    val categoryList: List<MenuCategoryDto>? = null,
) {

    /**
     * Without branchInfo the whole catalog fails with MappingException. A null categoryList gives
     * no categories, and one bad category aborts the entire mapping.
     */
    fun toDomain(): MenuCatalog =
        MenuCatalog(
            branchInfo = branchInfo?.toDomain() ?: throw MappingException("MappingException"),
            categoryList = categoryList.orEmpty().map {
                it.toDomain()
            },
        )
}
