/*
 * Plain id and name pair for one variant option value; instances compare by reference.
 */
package net.fendevik.feature.menu

class VariantOptionValue(
    val variantOptionValueId: String,
    val variantOptionValueName: String
)
