/*
 * Draws one selectable entry in a lazy list of TableType values. It looks the item up by index and
 * outlines it when it equals the value held in the shared selectedPlanState. It attaches a click
 * handler built by PaymentMethodClick and shows the item through PaymentMethodLabel.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import net.fendevik.tablereservation.domain.model.TableType
import net.fendevik.tablereservation.ui.theme.TableReservationColors

internal class ListItemContent(
    private val items: List<TableType>,
    private val selectedPlanState: MutableState<TableType?>
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val item = items[index]
        // Selection is compared by equality rather than identity. The list holds non-null items,
        // so a null selection outlines none of them.
        val borderColor = if (selectedPlanState.value == item) {
            TableReservationColors.colorSwatch01
        } else {
            Color.Transparent
        }
        val borderStroke = BorderStroke(0.5.dp, borderColor)
        val shape = MaterialTheme.shapes.small
        // Keyed on item, so the handler is rebuilt only when a different item reaches this
        // position; otherwise it is reused across recompositions.
        val onClickCallback = remember(item) {
            PaymentMethodClick(item, selectedPlanState)
        }
        Surface(
            modifier = Modifier.clickable(onClick = onClickCallback),
            shape = shape,
            color = Color.Transparent,
            border = borderStroke,
            elevation = 0.dp,
        ) {
            PaymentMethodLabel(paymentMethod = item)
        }
    }
}
