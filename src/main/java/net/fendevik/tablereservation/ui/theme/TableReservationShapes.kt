/*
 * Rounded corner shapes for the table reservation theme, each built once when the object loads.
 */
package net.fendevik.tablereservation.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

object TableReservationShapes {
    /**
     * Positional arguments fill small, medium and large, so medium shapes get 8 dp corners.
     */
    val shapes = Shapes(RoundedCornerShape(4.dp), RoundedCornerShape(8.dp), RoundedCornerShape(24.dp))
}
