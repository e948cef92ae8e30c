package net.fendevik.feature.grocery

/**
 * Represents the available value option for a [VariantOption].
 */
class VariantOptionValue(
    val variantOptionValueId: String,
    val variantOptionValueName: String,
)
