/*
 * Stable Compose model for a parent variant option that owns a lazily created, ordered set of
 * nested options.
 */
package net.fendevik.feature.menu

import androidx.compose.runtime.Stable
import java.util.LinkedHashSet

@Stable
data class UINestedParentVariantOption(
    val variantOptionId: String,
    val variantOptionName: String,
    var subVariantOption: MutableSet<NestedVariantOption>? = null
) {

    // Replaces any option with the same id, then marks only the first option as selected.
    fun addSubVariantOption(item: NestedVariantOption) {
        // Created on first add as a LinkedHashSet, so insertion order decides which option comes
        // first.
        val subVariantOptionSafe = subVariantOption ?: LinkedHashSet<NestedVariantOption>().also {
            subVariantOption = it
        }
        subVariantOptionSafe.removeAll {
            it.variantOptionId == item.variantOptionId
        }
        subVariantOptionSafe.add(item)
        // Each copy drops its own nested parents, and toMutableSet keeps list order. Example:
        // adding A then B leaves A selected; re-adding A moves it last, so B becomes selected.
        subVariantOption = subVariantOptionSafe.toList().mapIndexed { index, it ->
            it.copy(nestedParentVariantOptions = null, selected = index == 0)
        }.toMutableSet()
    }
}
