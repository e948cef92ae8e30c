/*
 * Renders the retry footer of the restaurant list: a try-again screen whose retry reloads
 * restaurants, followed by a 20dp spacer.
 */
package net.fendevik.restaurants.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.restaurants.presentation.components.TryAgainScreen

internal class RetryFooterItem(private val model: HomeViewModel) {
    private fun triggerRetry(model: HomeViewModel) {
        // This call passes true, unlike the no-argument getRestaurants() used after an order-type
        // change.
        model.getRestaurants(true)
    }

    @Composable
    fun LazyItemScope.renderFooter() {
        // Remembered on model, so TryAgainScreen keeps the same retry lambda across
        // recompositions.
        TryAgainScreen(onRetry = remember(model) { { triggerRetry(model) } })
        Spacer(modifier = Modifier.size(20.dp))
    }
}
