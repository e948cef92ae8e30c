/*
 * Renders payment methods as a bordered column of rows and reports the user's pick upward. A row
 * shows as selected when its id equals selectedId, so the highlighted row changes only after the
 * caller updates that argument in response to onSelectChange.
 */
package net.fendevik.core.payment.presentation.components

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import net.fendevik.core.payment.domain.model.PaymentMethod
import net.fendevik.core.theme.AppColors

/**
 * The color argument defaults to the theme highlight colour and is passed unchanged to every row.
 */
@Composable
fun PaymentCardsList(
    items: List<PaymentMethod>,
    selectedId: String?,
    color: Color = AppColors.highlightColor(),
    onSelectChange: (PaymentMethod) -> Unit
) {
    var selectedItem by remember { mutableStateOf<PaymentMethod?>(null) }
    val onItemClickUpdate: (index: PaymentMethod) -> Unit = { index ->
        selectedItem = index
    }

    // Adds 10.dp of padding at the top and 15.dp gaps between rows, with no bottom padding here.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, AppColors.borderColor(), RoundedCornerShape(10.dp))
            .padding(top = 10.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // Rows have no keys, so each is matched by its position. If several items share the
        // selected id, every one of them shows as selected.
        items.forEach { paymentMethod ->
            val isSelected = paymentMethod.id == selectedId
            // onSelectChange is wrapped in a lambda that passes the chosen method straight on.
            PaymentMethodComponent(
                paymentMethod = paymentMethod,
                isSelected = isSelected,
                color = color,
                onItemClick = onItemClickUpdate,
                onSelectChange = { onSelectChange(it) }
            )
        }
    }
}
