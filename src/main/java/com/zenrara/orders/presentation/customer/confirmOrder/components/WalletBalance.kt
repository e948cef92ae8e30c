/*
 * Renders a wallet balance row with a checkbox, a wallet icon and the formatted balance text. A
 * tap on the row or on the checkbox flips a locally held checked flag, then calls onCheck. The
 * flag is seeded from isChecked, and onCheck takes no argument, so the caller learns only that a
 * toggle happened, not the new value. When isEnabled is false, the icon and text switch to
 * onSurfaceVariant, the checkbox is disabled and the row ignores taps.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.orders.OrdersResourceIds

@Composable
fun WalletBalance(balance: String, isChecked: Boolean, isEnabled: Boolean, onCheck: () -> Unit) {
    // Seeded from isChecked and kept across recreation; a later change to isChecked resets it.
    val checkedState: MutableState<Boolean> = rememberSaveable(isChecked) { mutableStateOf(isChecked) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable {
                // The row click is gated by isEnabled, so a tap here does nothing while the
                // Checkbox is disabled.
                if (isEnabled) {
                    // The flag is flipped before the caller is notified, so the row redraws
                    // without waiting for a new isChecked. For example, if it was seeded false,
                    // one tap shows it checked and calls onCheck once.
                    checkedState.value = !checkedState.value
                    onCheck()
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uses the same flip-then-notify step as the row click. With enabled false, Material 3
        // does not deliver onCheckedChange.
        Checkbox(
            checked = checkedState.value,
            onCheckedChange = {
                checkedState.value = !checkedState.value
                onCheck()
            },
            enabled = isEnabled,
            colors = CheckboxDefaults.colors(
                checkedColor = MaterialTheme.colorScheme.primary,
            ),
        )
        Icon(
            painter = painterResource(DrawableResources.WALLET),
            contentDescription = "",
            tint = if (isEnabled) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(modifier = Modifier.size(6.dp))
        // The balance string fills the USE_YOUR_BALANCE format resource as its single argument.
        Text(
            text = stringResource(OrdersResourceIds.USE_YOUR_BALANCE, balance),
            color = if (isEnabled) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
