/*
 * Renders payment methods as a bordered, rounded column with one PaymentMethodComponent per entry,
 * and marks the entry whose id matches selectedId. Selection is not stored here: the caller owns
 * selectedId, receives taps through onSelectChange, and recomposes this list with the new id.
 */
package net.fendevik.core.payment.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import net.fendevik.core.payment.domain.model.PaymentMethod
import net.fendevik.core.theme.ThemeColors

@Composable
fun PaymentCardsList(
    items: List<PaymentMethod>,
    selectedId: String?,
    color: Color = ThemeColors.defaultTextColor,
    onSelectChange: (PaymentMethod) -> Unit,
) {
    // Remembered across recompositions; it holds whatever PaymentMethodComponent passes to its
    // fourth argument.
    val openBottomSheet = remember { mutableStateOf<PaymentMethod?>(null) }

    Column(
        Modifier
            .fillMaxWidth()
            .border(
                1.dp,
                ThemeColors.infoColor,
                RoundedCornerShape(10.dp)
            )
            .padding(top = 10.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Selection is a plain id comparison. A null selectedId leaves every item with a non-null
        // id unselected, and duplicate ids would mark several rows as selected.
        items.forEach { item ->
            PaymentMethodComponent(
                item,
                item.id == selectedId,
                color,
                { openBottomSheet.value = it },
                onSelectChange
            )
        }
    }
}
