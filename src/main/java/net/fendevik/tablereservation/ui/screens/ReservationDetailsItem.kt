/*
 * Renders one row of reservation facts: party size, date, time and table name, spread across the
 * full width with space between them. Date and time both come from the same slot string, formatted
 * twice with different patterns.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pridarex.kmmcommons.utils.DateFormatter
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.ui.shared.reservationInfoRow
import net.fendevik.tablereservation.ui.shared.toPersonCount

internal class ReservationDetailsItem(private val personsCount:Int,
                                      private val dateFormatter: DateFormatter,
                                      private val slot: RestaurantSlot) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The count is followed by the word toPersonCount returns for it, so 3 shows as "3 "
            // plus that word.
            reservationInfoRow(
                stringResource(StringResourceIds.personsLabel),
                "$personsCount ${toPersonCount(personsCount)}"
            )
            // formatDate may return null; the elvis falls back to an empty string so the cell
            // still renders with its label. The locale argument is fixed to "en" whatever the
            // device settings.
            reservationInfoRow(stringResource(StringResourceIds.dateLabel), dateFormatter.formatDate(slot.slot,"MMM dd","en")?:"")
            reservationInfoRow(stringResource(StringResourceIds.timeLabel), dateFormatter.formatDate(slot.slot,"h:mm a","en")?:"")
            reservationInfoRow(stringResource(StringResourceIds.tableLabel), slot.tableName)
        }
    }
}
