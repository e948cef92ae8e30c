package net.fendevik.feature.menu

/**
 * menuList is a mutable ArrayList with untyped entries.
 */
class MenuCategory(
    val categoryId: String,
    val categoryName: String,
    val menuList: ArrayList<Any>,
)
