/*
 * Immutable serializable menu entry whose price is held as already formatted text, not a number.
 */
package net.fendevik.core.ui.presentation.data

import kotlinx.serialization.Serializable

@Serializable
data class UiMenuItem(
    val id: String,
    val name: String,
    val logo: String,
    val formattedPrice: String,
)
