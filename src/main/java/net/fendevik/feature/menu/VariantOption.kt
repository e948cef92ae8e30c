package net.fendevik.feature.menu

/**
 * Fields are assigned once in the constructor and exposed only through getters. The option values
 * are untyped, as List<Any>.
 */
class VariantOption {
    private val variantOptionId: String

    private val variantOptionName: String

    private val variantOptionValues: List<Any>

    constructor(
        variantOptionId: String,
        variantOptionName: String,
        variantOptionValues: List<Any>
    ) {
        this.variantOptionId = variantOptionId
        this.variantOptionName = variantOptionName
        this.variantOptionValues = variantOptionValues
    }

    fun getVariantOptionId(): String {
        return variantOptionId
    }

    fun getVariantOptionName(): String {
        return variantOptionName
    }

    fun getVariantOptionValues(): List<Any> {
        return variantOptionValues
    }
}
