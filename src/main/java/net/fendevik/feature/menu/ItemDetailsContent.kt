package net.fendevik.feature.menu

/**
 * nestedParentVariantOption, tagTypes, allergens and nutritionFacts may be null; the other lists
 * are always present, though possibly empty.
 */
data class UIItemDetailsContent(
    val description: String,
    val image: String,
    val itemId: String,
    val itemName: String,
    val calories: UICalories,
    val modifiers: List<IUICustomizationModifier>,
    val menuTags: List<IUIItemTag>,
    val price: Double,
    val variantOptions: List<IUIVariant>,
    val variants: List<IUINestedVariant>,
    val nestedParentVariantOption: UINestedParentVariantOption?,
    val tagTypes: List<IUIItemTag>?,
    val allergens: List<IUIItemTag>?,
    val nutritionFacts: List<IUINutritionFact>?,
)
