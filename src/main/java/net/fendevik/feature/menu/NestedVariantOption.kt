package net.fendevik.feature.menu

/**
 * The var fields can change after construction and still take part in equals and hashCode.
 */
data class UISubNestedVariantOption(
    val variantOptionValueId: String,
    val variantOptionValueName: String,
    val menuModifiersForVariant: List<UIMenuModifier>,
    val price: Double,
    var priceWithCurrencyPrice: String = "",
    val calories: UICalories,
    val baseVariantId: String?,
    val nestedParentVariantOptions: Set<TaxResponse.Category.MenuItem.VariantOption.NestedVariantOption.ParentVariantOption>?,
    var isSelected: Boolean = false
)
