/*
 * Shows the given cards in one bordered column and tracks which card is selected in local state.
 * Each card is drawn through PaymentMethodComponent with a selected flag. The selection starts
 * empty and is remembered without keys, so it stays as it was when the items list changes.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.core.theme.ThemeColors

@Composable
fun PaymentCardsList(
    items: List<MadaCard>,
    onSelectChange: (MadaCard) -> Unit
) {
    // A null value means no card is selected. Matching below uses ==, so two equal cards in the
    // list would both show as selected.
    val selectedCard = remember { mutableStateOf<MadaCard?>(null) }
    // Remembering the lambda hands the same instance to every card on each recomposition. It only
    // updates the local selection.
    val selectCard = remember { { index: MadaCard -> selectedCard.value = index } }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, ThemeColors.infoColor, RoundedCornerShape(10.dp))
            .padding(top = 10.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        items.forEach { item ->
            // The resulting modifier is not applied to the item
            Modifier.clickable { selectedCard.value = item }
            // Two callbacks are passed by position: selectCard changes the local selection, and
            // the last one forwards the card to onSelectChange.
            PaymentMethodComponent(
                madaCard = item,
                isSelected = item == selectedCard.value,
                selectCard,
                { onSelectChange(it) }
            )
        }
    }
}
