/*
 * Lists payment providers in a bordered, rounded column, with one ProviderComponent per item. The
 * caller owns the selection: the highlight is worked out from the selectedIndex argument on each
 * recomposition. Each item gets a callback that passes its value on to onSelectChange, so the
 * caller can send back a new selectedIndex.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.border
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
import net.fendevik.cart.payment.domain.model.PaymentProvider
import net.fendevik.core.theme.AppColors

@Composable
fun ProvidersListComponent(
    items: List<PaymentProvider>,
    selectedIndex: Int?,
    onSelectChange: (Int) -> Unit
) {
    // Remembered across recompositions and starting at null. Items can set it through
    // onItemClickUpdate, but the highlight below reads selectedIndex instead.
    var selectedIndexState by remember { mutableStateOf<Int?>(null) }
    val onItemClickUpdate: (Int) -> Unit = { index -> selectedIndexState = index }
    val notifySelectChange: (Int) -> Unit = { time -> onSelectChange(time) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                shape = RoundedCornerShape(10.dp),
                color = AppColors.lightGray()
            )
            .padding(top = 10.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        items.forEach { provider ->
            val isSelected = selectedIndex != null && provider.id == selectedIndex
            ProviderComponent(
                provider = provider,
                isSelected = isSelected,
                setSelectedIndex = onItemClickUpdate,
                onSelectChange = notifySelectChange
            )
        }
    }
}
