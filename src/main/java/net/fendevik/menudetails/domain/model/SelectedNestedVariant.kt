/*
 * A chosen variant option, optionally linked to a chosen sub-option that can be set later.
 */
package net.fendevik.menudetails.domain.model

data class SelectedNestedVariant(
    val variantOptionId: String,
    val variantOptionName: String,
    var nestedSelectedSubNestedVariant: SelectedSubNestedVariant?
)
