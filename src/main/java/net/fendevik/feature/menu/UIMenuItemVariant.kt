/*
 * Menu item variant data: id, name, price, calories, modifiers and selected option values.
 */
package net.fendevik.feature.menu

data class UIMenuItemVariant(
    val calories: UICalories,
    val modifiers: List<UIMenuModifier>,
    val price: Double,
    val selectedOptionValues: List<UISelectedOptionValue>,
    val variantId: String,
    val variantName: String,
)
