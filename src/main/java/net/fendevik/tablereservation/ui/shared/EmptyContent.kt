/*
 * Fills its slot with a loading indicator and nothing else.
 */
package net.fendevik.tablereservation.ui.shared

import androidx.compose.runtime.Composable

object EmptyContent {

    @Composable
    fun render() {
        loadingIndicator()
    }
}
