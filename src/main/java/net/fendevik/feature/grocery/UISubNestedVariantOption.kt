/*
 * Holds one variant option value with its price and calories; the formatted price text and
 * selection flag are mutable, starting empty and unselected.
 */
package net.fendevik.feature.grocery

internal data class UISubNestedVariantOption(
    val variantOptionValueId: String,
    val variantOptionValueName: String,
    val menuModifiersForVariant: List<Any>,
    val price: Double,
    var priceWithCurrencyPrice: String = "",
    val calories: Double,
    val baseVariantId: String?,
    val nestedParentVariantOptions: Set<Any>?,
    var isSelected: Boolean = false
) {
}
