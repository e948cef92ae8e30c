/*
 * Wraps a Material IconButton around the shared labeled search-action icon and forwards clicks to
 * the constructor callback.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

internal class SearchIconButtonContent(private val onClick: () -> Unit) {

    @Composable
    fun render() {
        IconButton(
            onClick = onClick,
            content = HomeScreenComposables.labeledIconLambda
        )
    }
}
