/*
 * Builds the details rows for a lazy list item as label-value pairs, with labels from string
 * resources and values from the reservation.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.domain.model.Reservation
import net.fendevik.tablereservation.ui.shared.toPersonCount

internal class DetailsList(private val reservation: Reservation) {

    @Composable
    fun LazyItemScope.renderItem() {
        // The list order is the display order: person count, date, time, zone. The count joins the
        // number with toPersonCount's text for it, so a count of 2 shows as 2, a space, then
        // whatever that call returns for 2.
        renderDetailsRow(
            listOf(
                stringResource(StringResourceIds.personCountLabel) to "${reservation.personCount} ${
                    toPersonCount(
                        reservation.personCount
                    )
                }",
                stringResource(StringResourceIds.dateLabel) to reservation.shortDate,
                stringResource(StringResourceIds.timeLabel) to reservation.time,
                stringResource(StringResourceIds.zoneLabel) to reservation.zone
            )
        )
    }
}
