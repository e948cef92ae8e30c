/*
 * UI model for one sub-variant option value with its price and calories; sizePriceWithCurrency is
 * mutable and can be set after construction.
 */
package net.fendevik.feature.menu

public data class UISubVariantOption(
    val calories: UICalories,
    val price: Double,
    val variantOptionValueId: String,
    val variantOptionValueName: String,
    val variantOptionId: String,
    val variantOptionName: String,
    val menuModifiersForVariant: List<UIMenuModifier>?,
    val parentVariantOptions: List<UIMenuModifier>? = null,
    var sizePriceWithCurrency: String = "",
)
