/*
 * Grocery event that carries what is needed to share a store link and report failures.
 */
package net.fendevik.feature.grocery

import android.content.Context

data class ShareButtonClicked(
    val context: Context,
    val restaurantId: Int,
    val logo: String,
    val title: String,
    val description: String,
    val onError: (String) -> Unit,
) : GroceryUiEvent
