/*
 * Plain value holder for one priced menu item variant.
 */
package net.fendevik.core.ui.domain.model.menuitem

data class DomainMenuItem(
    val id: String,
    val name: String,
    val variantId: Int,
    val logo: String,
    val price: Double,
    val sizeDesc: String,
)
