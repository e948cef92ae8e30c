/*
 * Holds one selected option value's ids and display names, pairing variant, size and option value.
 */
package net.fendevik.feature.grocery

data class UISelectedOptionValue(
    val variantOptionId: String,
    val variantName: String,
    val sizeId: String,
    val sizeName: String,
    val variantOptionName: String,
    val variantOptionValueId: String,
    val variantOptionValueName: String,
)
