/*
 * Holds one chosen option value of a variant, with its size and option names; id is accepted but
 * not kept.
 */
package net.fendevik.feature.menu

class VariantSelection(
    id: String,
    val variantOptionId: String,
    val variantName: String,
    val sizeId: String,
    val sizeName: String,
    val variantOptionName: String,
    val variantOptionValueId: String,
    val variantOptionValueName: String
)
