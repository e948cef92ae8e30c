/*
 * Shows the result of receiving a gift as a full-screen column: a large colored emoji, a message,
 * then a title, each chosen by isSuccess. Success uses the positive color and a message formatted
 * with receiverName, while failure uses the negative color and fixed strings. After the screen is
 * shown, a launched effect waits and then calls navigateBack on the given navigator, so the screen
 * closes itself without user input.
 */
package com.zenrara.orders.presentation.customer.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.positiveContent
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import kotlinx.coroutines.delay

@Composable
fun GiftReceiverResultScreen(
    navigator: CustomerOrdersView,
    isSuccess: Boolean,
    receiverName: String? = null
) {
    val emoji = if (isSuccess) "✅" else "❌"
    val emojiColor = if (isSuccess) {
        MaterialTheme.colorScheme.positiveContent
    } else {
        MaterialTheme.colorScheme.negativeContent
    }
    val message = if (isSuccess) {
        // receiverName is read only in this success branch, where toString() turns it into the
        // single format argument of the received-gift message.
        stringResource(OrdersResourceIds.giftReceivedMessage, receiverName.toString())
    } else {
        stringResource(OrdersResourceIds.giftFailedMessage)
    }
    val title = if (isSuccess) {
        stringResource(OrdersResourceIds.giftReceivedTitle)
    } else {
        stringResource(OrdersResourceIds.giftFailedTitle)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = emoji,
            color = emojiColor,
            fontSize = 60.sp
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = message,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
    }

    // Auto-navigate back after 5 seconds
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so the wait starts once when the screen enters composition
        // and recompositions do not restart it. If the screen leaves composition first, the
        // coroutine is cancelled and navigateBack is never called.
        delay(5000L)
        navigator.navigateBack()
    }
}
