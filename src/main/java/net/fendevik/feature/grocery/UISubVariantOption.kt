/*
 * Holds one selectable variant value for the UI: its two prices, ids, names and modifier groups;
 * sizePriceWithCurrency is a var, settable after construction.
 */
package net.fendevik.feature.grocery

data class UISubVariantOption(
    val calories: Double,
    val price: Double,
    val variantOptionValueId: String,
    val variantOptionValueName: String,
    val variantOptionId: String,
    val variantOptionName: String,
    val menuModifiersForVariant: List<MenuModifier>?,
    val parentVariantOptions: List<UIParentVariant>? = null,
    //Extra fields for UI
    var sizePriceWithCurrency: String = "",
)
