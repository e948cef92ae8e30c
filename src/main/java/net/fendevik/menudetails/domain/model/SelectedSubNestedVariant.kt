/*
 * A chosen sub-option with price, calories and modifiers; its var link to SelectedNestedVariant
 * lets selections alternate between the two types.
 */
package net.fendevik.menudetails.domain.model

data class SelectedSubNestedVariant(
    val variantOptionValueId: String,
    val variantOptionValueName: String,
    val price: Double,
    val calories: Double,
    var priceWithCurrencyPrice: String,
    val baseVariantId: String?,
    var nestedSelectedNestedVariant: SelectedNestedVariant?,
    val variantModifiers: List<MenuItemModifier>
)
