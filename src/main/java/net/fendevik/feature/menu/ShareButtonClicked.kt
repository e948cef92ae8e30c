/*
 * Menu intent carrying the restaurant details to share, a context, and an error callback.
 */
package net.fendevik.feature.menu

import android.content.Context

public data class ShareButtonClicked(
    val context: Context,
    val restaurantId: Int,
    val logo: String,
    val title: String,
    val description: String,
    val onError: (String) -> Unit,
) : MenuIntent
