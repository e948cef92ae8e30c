/*
 * Menu category with an identifier, a display name and its menu items.
 */
package net.fendevik.feature.menu

public class MenuCategory(
    val categoryId: String,
    val categoryName: String,
    val menuList: List<MenuItem2>,
)
