package net.fendevik.feature.menu

/**
 * A category as the screen shows it, with its items ready for display.
 */
class StoreMenuCategory(
    val categoryId: String,
    val categoryName: String,
    val menuList: List<StoreMenuItem>,
)
