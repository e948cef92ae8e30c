/*
 * Supplies a reservation details button label: a Text using the reservationDetailsButtonText
 * string, colorSwatch01 and the theme's button typography. It is written as a RowScope extension
 * to fit a text button's content slot. ReservationDetailsLambdas.getTextButtonLambda hands it out.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.ui.theme.TableReservationColors

/**
 * Helper class for ReservationDetailsScreen
 * Handles TextButton content
 */
class ReservationTextButtonContent {
    
    companion object {
        val instance: ReservationTextButtonContent by lazy { ReservationTextButtonContent() }
    }
    
    @Composable
    fun RowScope.renderContent() {
        Text(
            text = stringResource(StringResourceIds.reservationDetailsButtonText),
            color = TableReservationColors.colorSwatch01,
            style = MaterialTheme.typography.button
        )
    }
}
