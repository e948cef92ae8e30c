/*
 * Shows the payment cards in a bordered column and keeps track of which one is selected. The
 * selection is held in remembered state here and passed back to each row as isSelected. When a
 * row's checkbox is tapped, it first updates that state through onItemClick, then reports the card
 * upward through onSelectChange.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.core.theme.AppColors

@Composable
fun PaymentCardsList(
    items: List<MadaCard>,
    onSelectChange: (MadaCard) -> Unit
) {
    // Starts as null, so no row is selected until the first tap, and only one card can be held at
    // a time.
    var selectedCard by remember { mutableStateOf<MadaCard?>(null) }
    var onItemClickUpdate: (MadaCard) -> Unit = { updatedItem ->
        selectedCard = updatedItem
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                1.dp,
                AppColors.divider(), RoundedCornerShape(10.dp)
            )
            .padding(top = 10.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        items.forEach {
            // Uses equals, so two items that compare equal would both show as selected.
            val isSelected = it == selectedCard
            Modifier.clickable {
                selectedCard = it
            }

            PaymentMethodComponent(
                it,
                isSelected,
                onItemClick = onItemClickUpdate,
                onSelectChange = {
                    onSelectChange(it)
                }
            )
        }
    }
}
