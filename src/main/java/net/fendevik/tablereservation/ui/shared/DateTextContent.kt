/*
 * Shows a date row through textWithIconRow, pairing the date icon drawable with a fixed date
 * string drawn in one colour swatch.
 */
package net.fendevik.tablereservation.ui.shared

import androidx.compose.runtime.Composable
import net.fendevik.DrawableIds
import net.fendevik.tablereservation.ui.theme.TableReservationColors

object DateTextContent {

    @Composable
    fun render() {
        textWithIconRow(
            drawableId = DrawableIds.dateIcon,
            contentText = "Tue 23-5-2022",
            color = TableReservationColors.colorSwatch12
        )
    }
}
