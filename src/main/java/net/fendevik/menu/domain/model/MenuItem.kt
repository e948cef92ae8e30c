package net.fendevik.menu.domain.model

/**
 * One entry of a restaurant's menu: a plain item or a combo (itemType "combo"), with its category.
 */
data class MenuItem(
    val itemType: String,
    val itemId: String,
    val itemName: String,
    val description: String,
    val price: Double,
    val imageUrl: String,
    val scheduleFlag: Boolean,
    val categoryId: String,
    val categoryIndex: String,
    val currency: String,
    val categoryName: String
)
