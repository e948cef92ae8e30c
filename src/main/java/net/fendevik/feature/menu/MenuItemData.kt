package net.fendevik.feature.menu

/**
 * A menu item's details as the backend sends them. markAsIds is a plain constructor parameter,
 * not a property, so the instance does not keep it.
 */
class MenuItemData(
    val description: String,
    val image: String,
    val itemId: String,
    val itemName: String,
    markAsIds: List<Any>,
    val metadataHolder: NutritionMetadata,
    val modifiers: List<MenuModifierGroup>,
    val price: Double,
    val tags: List<MenuOption>,
    val variantOptions: List<VariantOption>,
    val variants: List<MenuItemVariant>,
    val tagTypes: List<MenuTag2>?,
    val allergens: List<IdentifiedName>?,
    val nutritionFacts: List<MenuItemUnit>?
)
