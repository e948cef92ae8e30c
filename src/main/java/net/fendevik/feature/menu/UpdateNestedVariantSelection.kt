/*
 * Menu event carrying the id of the nested variant that was chosen.
 */
package net.fendevik.feature.menu

import androidx.compose.runtime.Immutable

@Immutable
data class UpdateNestedVariantSelection(val selectedVariantId: String) : MenuEvent
