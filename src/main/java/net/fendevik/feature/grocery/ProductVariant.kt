/*
 * Pairs variant, size and option-value ids with their names; id is accepted but not kept as a
 * property.
 */
package net.fendevik.feature.grocery

class ProductVariant(
    id: String,
    val variantOptionId: String,
    val variantName: String,
    val sizeId: String,
    val sizeName: String,
    val variantOptionName: String,
    val variantOptionValueId: String,
    val variantOptionValueName: String
)
