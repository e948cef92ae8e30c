package net.fendevik.menudetails.domain.model

data class NestedParentVariantOption(
    val variantOptionId: String,
    val variantOptionName: String,
    var subVariantOption: MutableSet<SubNestedVariantOption>? = null
) {

    // Replaces any option that has the same variant option id with the new one
    fun replaceOption(newOption: SubNestedVariantOption) {
        val variantOption = subVariantOption ?: mutableSetOf()

        // Removing first keeps at most one option per variantOptionValueId, because the set compares
        // whole objects, not just ids.
        variantOption.removeIf { it.variantOptionValueId == newOption.variantOptionValueId }
        variantOption.add(newOption)

        subVariantOption = variantOption
    }

}
