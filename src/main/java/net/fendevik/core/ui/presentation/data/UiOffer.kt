/*
 * Immutable serializable offer record; no field has a default, so decoding needs every key
 * present.
 */
package net.fendevik.core.ui.presentation.data

import kotlinx.serialization.Serializable

@Serializable
data class UiOffer(
    val id: Int,
    val tagLabel: String,
    val offerTypeCode: String,
    val exclusive: Boolean,
)
