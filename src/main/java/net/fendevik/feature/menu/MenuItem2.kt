package net.fendevik.feature.menu

/**
 * A menu item as the store menu sends it. allergens, nutritionFacts and tagTypes stay null when
 * the menu has none.
 */
data class MenuItem2(
    val itemId: String,
    val itemName: String,
    val description: String,
    val price: Double,
    val originalPrice: Double?,
    val image: String,
    val tags: List<MenuOption>,
    val metadataHolder: MenuItemNutritionMetadata,
    val allergens: List<IdentifiedName>?,
    val nutritionFacts: List<MenuItemUnit>?,
    val tagTypes: List<MenuTag2>?
)
