/*
 * Hosts the gift recipient screen and relays a Boolean navigation result stored under "giftResult"
 * back into it. The child registers its handler through onNavigateFromResult, which replaces a
 * remembered state holder. The listener reads that holder only when a result arrives, so it calls
 * the most recently registered handler. A result that comes before any registration runs the
 * initial no-op.
 */
package com.zenrara.core.navigation.presentation.gift

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zenrara.core.navigation.common.components.navigationResult.HandleNavigationResult
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.gift.GiftReceiverScreen as GiftRecipientScreen
import com.zenrara.orders.presentation.customer.giftRecipient.GiftRecipientViewModel

@Composable
fun GiftReceiverScreen(
    navController: NavController,
    orderNavigator: CustomerOrdersView,
    model: GiftRecipientViewModel = viewModel(),
    giftCode: String?
) {
    // Holds the latest callback to run when a result arrives.
    var onResultCallback by remember { mutableStateOf<() -> Unit>({}) }

    // 1) Register the listener, referencing onResultCallback.
    HandleNavigationResult<Boolean>(
        navController = navController,
        key = "giftResult"
    ) {
        // The Boolean value is dropped here because the child's handler takes no argument, so only
        // the arrival of a result triggers it.
        onResultCallback()
    }

    // 2) Pass a callback that sets onResultCallback for the child.
    GiftRecipientScreen(
        navigator = orderNavigator,
        viewModel = model,
        navigateResult = giftCode,
        onNavigateFromResult = { callback ->
            onResultCallback = callback
        }
    )
}
