package net.fendevik.menudetails.domain.model

/**
 * One variant option of a menu item with its values, as ParentVariantDto maps it.
 */
data class ParentVariant(
    val id: String,
    val name: String,
    val subVariantOptions: List<SubVariantOption>
)
