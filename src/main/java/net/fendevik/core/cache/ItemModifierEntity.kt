/*
 * Serializable record of a named modifier with its list of options.
 */
package net.fendevik.core.cache

import kotlinx.serialization.Serializable

@Serializable
data class ItemModifierEntity(
    val id: String,
    val name: String,
    val options: List<ModifierOptionEntity>,
)
