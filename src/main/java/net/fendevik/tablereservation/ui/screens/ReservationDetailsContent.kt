/*
 * Lays out the reservation details screen as one padded Column of section composables, filled with
 * fixed sample values. ReservationSurfaceContent reaches this tree by placing it in a Surface
 * through ReservationDetailsLambdas.getDetailsLambda. Each callback handed to a section forwards
 * to a private handler of this class.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.tablereservation.ui.theme.TableReservationColors

/**
 * Helper class for ReservationDetailsScreen
 * Handles details content
 */
class ReservationDetailsContent {
    
    companion object {
        val instance: ReservationDetailsContent by lazy { ReservationDetailsContent() }
    }
    
    @Composable
    fun renderDetails() {
        // Adds 16 dp between sections and 16 dp of horizontal padding, and aligns the children to
        // the start edge.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            detailsTopBar(onClose = { onCloseClick() })
            // The confirmed row is passed in as a composable, so detailsReusableSection decides
            // where it appears.
            detailsReusableSection(
                textColor = TableReservationColors.colorSwatch16,
                content = ReservationDetailsLambdas.getConfirmedLambda()
            )
            restaurantHeader(
                logo = "",
                name = "Sample Restaurant"
            )
            // Each pair is a label paired with its value. List order sets the order passed on,
            // from "Table for" first to "Seating" last.
            detailsInfoRows(
                rows = listOf(
                    "Table for" to "3 Adults",
                    "Date" to "May 30",
                    "Time" to "5:00 pm",
                    "Seating" to "Outdoor"
                )
            )
            detailsActionButtons(
                enabled = false,
                onModify = { onModifyClick() },
                onCancel = { onCancelClick() },
                onDirections = { onDirectionsClick() }
            )
            detailsReservationNumber(number = "1000-1000")
            detailsDressCodeNote(
                note = "we will be happy to serve you for 2 hours starting from your reservation time.\nPlease Flow the dress code ( formal thoub & abaya )\nwe will be happy to serve you for 2 hours starting from your reservation time.\nPlease Flow the dress code ( formal thoub & abaya )"
            )
            // The price is a preformatted display string, not a number, so no currency arithmetic
            // happens here.
            detailsPriceRow(
                price = "600 SAR",
                onClick = { onPriceClick() }
            )
            // As the last child of the Column, detailsBottomSheet is composed after every other
            // section.
            detailsBottomSheet(
                onSelect = { onActionClick() }
            )
        }
    }
    
    private fun onCloseClick() {
    }

    private fun onActionClick() {
    }

    private fun onModifyClick() {
    }

    private fun onCancelClick() {
    }

    private fun onDirectionsClick() {
    }
    
    private fun onPriceClick() {
    }
}
