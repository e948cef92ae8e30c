package net.fendevik.feature.grocery

data class UINestedParentVariantOption(
    val variantOptionId: String,
    val variantOptionName: String,
    var subVariantOption: MutableSet<UISubVariantOption>?
) {
    fun selectOption(newOption: UISubVariantOption) {
        fun isSameOption(option: UISubVariantOption) = option.variantOptionValueId == newOption.variantOptionValueId

        // A null set is replaced by a new empty set stored on the property.
        val currentSet = subVariantOption ?: mutableSetOf<UISubVariantOption>().also {
            subVariantOption = it
        }

        // Remove any option that matches the new option (to avoid duplicates)
        currentSet.removeAll { isSameOption(it) }

        // Add the new option
        currentSet.add(newOption)

        // Selection follows the set's iteration order, and a fresh set replaces the one just
        // edited.
        subVariantOption = currentSet.mapIndexed { index, option ->
            // Only the first option should be selected
            option.copy(isSelected = index == 0)
        }.toMutableSet()
    }
}
