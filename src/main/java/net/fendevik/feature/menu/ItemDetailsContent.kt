/*
 * Immutable detail data for one menu item; nestedParentVariantOption, tagTypes, allergens and
 * nutritionFacts may be null, and every other field is required.
 */
package net.fendevik.feature.menu

data class ItemDetailsContent(
    val description: String,
    val image: String,
    val itemId: String,
    val itemName: String,
    val calories: UICalories,
    val modifiers: List<UIMenuModifier>,
    val menuTags: List<NamedIdentifier>,
    val price: Double,
    val variantOptions: List<UIParentVariant>,
    val variants: List<UIMenuItemVariant>,
    val nestedParentVariantOption: UINestedParentVariantOption?,
    val tagTypes: List<MenuTag>?,
    val allergens: List<MenuItemName>?,
    val nutritionFacts: List<MenuQuantity>?,
)
