/*
 * Holds one option within a modifier group, nesting MetadataHolderDto; absent JSON keys decode to
 * null defaults.
 */
package net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.Serializable

@Serializable
class ModifierOptionDto(
	val id: String? = null,
	val metadataHolder: MetadataHolderDto? = null,
	val name: String? = null,
	val price: Double? = null,
	val status: Int? = null
)
