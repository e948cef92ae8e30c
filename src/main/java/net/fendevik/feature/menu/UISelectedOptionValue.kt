/*
 * Records a chosen variant, size and option value, each by id and name.
 */
package net.fendevik.feature.menu

data class UISelectedOptionValue(
    val variantOptionId: String,
    val variantName: String,
    val sizeId: String,
    val sizeName: String,
    val variantOptionName: String,
    val variantOptionValueId: String,
    val variantOptionValueName: String
)
