/*
 * Renders the checkout block of the payment list: a heading, then either a fixed message when the
 * slot reports a zero value or the checkout details for the slot and party size. Heading and body
 * are stacked 12dp apart, and the body is chosen again on every composition from
 * slot.isZeroValue().
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.ui.theme.TableReservationColors

internal class AvailabilityMessageItem(private val slot: RestaurantSlot,
                                       private val personsCount:Int) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = stringResource(StringResourceIds.checkoutTitle),
                color = TableReservationColors.colorSwatch10,
                style = MaterialTheme.typography.h5
            )
            // Only one of the two bodies is shown, so checkoutInfo is not called at all for a
            // zero-value slot.
            if (slot.isZeroValue()) {
                Text(
                    text = stringResource(StringResourceIds.zeroValueMessage),
                    color = TableReservationColors.colorSwatch11,
                    style = MaterialTheme.typography.body1
                )
            } else {
                checkoutInfo(slot,personsCount)
            }
        }
    }
}
