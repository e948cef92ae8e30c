/*
 * Renders the cancellation window part of the payment list by passing the slot's time string and
 * the venue's maxTimeToCancel to CancellationWindowSection.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import net.fendevik.tablereservation.domain.model.Venue

internal class PaymentDetailsItem(private val slot: RestaurantSlot,
                                  private val venue: Venue) {

    @Composable
    fun renderItem(item: LazyItemScope) {
        CancellationWindowSection(slot.slot, venue.maxTimeToCancel)
    }
}
