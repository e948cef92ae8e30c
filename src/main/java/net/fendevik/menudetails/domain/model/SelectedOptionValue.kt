/*
 * Links a variant option id to a size id; the names and own id stay private.
 */
package net.fendevik.menudetails.domain.model

data class SelectedOptionValue(
    private val id: String,
    val variantOptionId: String,
    private val variantName: String,
    val sizeId: String,
    private val sizeName: String,
)
