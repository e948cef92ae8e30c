/*
 * Describes a variant option by id and name with its values.
 */
package net.fendevik.feature.grocery

class VariantOption(
    val variantOptionId: String,
    val variantOptionName: String,
    val variantOptionValues: List<OptionValue>
)
