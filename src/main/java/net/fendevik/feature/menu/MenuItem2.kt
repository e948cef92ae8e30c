package net.fendevik.feature.menu

/**
 * modifiers and addOns may be null or hold null entries; sections may only be null.
 */
data class MenuItem2(
    val itemId: String,
    val itemName: String,
    val description: String,
    val price: Double,
    val image: String,
    val tags: ArrayList<String>,
    val metadataHolder: MenuItemNutritionMetadata,
    val modifiers: ArrayList<MenuModifier?>?,
    val sections: ArrayList<MenuModifier>?,
    val addOns : ArrayList<MenuModifier?>?
)
