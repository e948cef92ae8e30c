package net.fendevik.feature.menu

/**
 * One variant option of a menu item (e.g. size) with its values, as the item details send it.
 */
class VariantOption(
    val variantOptionId: String,
    val variantOptionName: String,
    val variantOptionValues: List<VariantOptionValue>,
)
