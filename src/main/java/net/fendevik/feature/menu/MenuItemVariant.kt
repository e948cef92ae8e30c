package net.fendevik.feature.menu

/**
 * One variant of a menu item: the option values it stands for, its price, nutrition and modifiers.
 */
class MenuItemVariant(
    val metadata: NutritionMetadata,
    val modifiers: List<MenuModifierGroup>,
    val price : Double,
    val selectedOptionValues: List<VariantSelection>,
    val variantId:String,
    val variantName:String
)
