package net.fendevik.newmenupage.domain.model

/**
 * One category of a menu with its items in the order the menu lists them.
 */
data class MenuCategory(
    val categoryId: String,
    val categoryName: String,
    val items: List<MenuItem>,
)
