/*
 * Holds a variant option's id, name and its sub-variant options.
 */
package net.fendevik.feature.menu

data class UIParentVariant(
    val variantOptionId: String,
    val variantOptionName: String,
    val subVariantOptionList: List<UISubVariantOption>
)
