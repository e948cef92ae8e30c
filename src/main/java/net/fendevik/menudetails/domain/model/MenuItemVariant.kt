/*
 * One item variant with its own price, visibility flag and selected option values; its modifiers
 * stay private.
 */
package net.fendevik.menudetails.domain.model

data class MenuItemVariant(
     val variantId: String,
     val variantName: String,
     val price: Double,
     val isVisible: Boolean,
     val metadataHolder: MetadataHolder?,
     private val modifiers: List<MenuItemModifier>,
        val selectedOptionValues: List<SelectedOptionValue>
)
