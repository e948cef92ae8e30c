/*
 * Partner logo paired with a Compose Alignment for placing it.
 */
package net.fendevik.prime.domain.model

import androidx.compose.ui.Alignment

data class PrimePlanPartner(
    val logoUrl: String,
    val alignment: Alignment
)
