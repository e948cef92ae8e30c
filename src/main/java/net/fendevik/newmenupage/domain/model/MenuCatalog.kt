/*
 * Pairs branch details with the menu's categories; as a plain class, its equality is by identity.
 */
package net.fendevik.newmenupage.domain.model

class MenuCatalog(
    val branchInfo: BranchInfo,
    val categoryList: List<MenuCategory>
)
