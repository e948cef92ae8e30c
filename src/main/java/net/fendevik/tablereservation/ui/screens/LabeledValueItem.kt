/*
 * Renders the venue guidelines block with the same heading-over-body layout as the other payment
 * list items. A title from string resources appears in the heading colour and h5 style, then the
 * guidelines text in body style, 12dp apart.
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
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.ui.theme.TableReservationColors

/**
 * Shows venue.guidelines under a fixed heading. There is no empty check here; the payment screen
 * adds this item only when the guidelines have text.
 */
internal class LabeledValueItem(private val venue: Venue) {

    @Composable
    fun renderItem(item: LazyItemScope) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = stringResource(StringResourceIds.guidelinesTitle),
                color = TableReservationColors.colorSwatch10,
                style = MaterialTheme.typography.h5
            )
            // The guidelines are shown verbatim, with no trimming or line limit, so long text
            // wraps onto as many lines as it needs.
            Text(
                text = venue.guidelines,
                color = TableReservationColors.colorSwatch11,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
