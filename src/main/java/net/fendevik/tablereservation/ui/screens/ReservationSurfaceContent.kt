/*
 * Wraps the details layout in a Surface painted with colorSwatch05. Its content comes from
 * ReservationDetailsLambdas.getDetailsLambda, which calls ReservationDetailsContent.renderDetails.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import net.fendevik.tablereservation.ui.theme.TableReservationColors

/**
 * Helper class for ReservationDetailsScreen
 * Handles Surface content
 */
class ReservationSurfaceContent {
    
    companion object {
        val instance: ReservationSurfaceContent by lazy { ReservationSurfaceContent() }
    }
    
    @Composable
    fun renderContent() {
        // No modifier is given, so the Surface sizes itself to the content it wraps.
        Surface(
            color = TableReservationColors.colorSwatch05,
            content = ReservationDetailsLambdas.getDetailsLambda()
        )
    }
}
