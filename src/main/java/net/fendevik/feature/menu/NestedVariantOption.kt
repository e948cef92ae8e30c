/*
 * Holds one nested variant option with its modifiers, price and calories; priceWithCurrency and
 * selected are mutable, defaulting to empty and false.
 */
package net.fendevik.feature.menu

data class NestedVariantOption(
    val variantOptionId: String,
    val variantOptionName: String,
    val menuModifiersForVariant: List<UIMenuModifier>,
    val price: Double,
    var priceWithCurrency: String = "",
    val calories: UICalories,
    val baseVariantId: String?,
    val nestedParentVariantOptions: Set<UINestedParentVariantOption>?,
    var selected: Boolean = false
)
