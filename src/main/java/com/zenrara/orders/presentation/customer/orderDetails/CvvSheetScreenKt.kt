/*
 * Shows a sheet that asks for a card security code before an order payment goes ahead, then
 * reports either the typed code or a cancel. The first overload keeps the typed text in local
 * state and renders a title with a close icon, a hint line showing the amount, a numeric text
 * field and a confirm button. The button becomes active only when the text has the expected length
 * and is all digits. The second overload sends both outcomes to one navigator method.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import android.text.TextUtils
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.R as DesignSystemR
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikTextField
import com.zenrara.orders.R
import com.zenrara.orders.presentation.customer.CustomerOrdersView

/**
 * Validation lives only in the button's enabled flag, so callers receive the code only through
 * onSubmit after that check has passed.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CvvSheetScreen(
    cvvLength: Int,
    orderAmount: Int,
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit
) {
    // The typed code is remembered across recompositions and starts empty. The button therefore
    // starts disabled unless cvvLength is 0, because TextUtils.isDigitsOnly returns true for an
    // empty string.
    var cvv by remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
            .navigationBarsPadding()
    ) {
        // This short, thick, rounded divider is centred above the title as a handle-like bar
        // rather than as a full-width separator.
        HorizontalDivider(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .width(27.dp)
                .clip(CircleShape),
            thickness = 3.5.dp,
            color = MaterialTheme.colorScheme.outlineVariant
        )
        Spacer(modifier = Modifier.height(18.dp))
        //title
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Text(
                text = stringResource(R.string.ou_code_de_validation),
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleLarge
            )

            // Tapping the close icon calls only onDismiss and leaves the typed code untouched.
            Icon(
                painter = painterResource(id = DesignSystemR.drawable.ic_x_white),
                contentDescription = "close",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    // click without ripple
                    .composed {
                        // Building the modifier inside composed lets it call remember, so the
                        // interaction source keeps its identity across recompositions.
                        val interactionSource = remember { MutableInteractionSource() }
                        // With indication set to null no ripple is drawn. The empty onLongClick
                        // means a long press is consumed and does nothing.
                        combinedClickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onLongClick = {},
                            onClick = { onDismiss() }
                        )
                    },
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = DesignSystemR.drawable.ic_security),
                contentDescription = "security",
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.onBackground,
            )
            Spacer(Modifier.width(2.dp))
            // orderAmount is passed as the formatting argument of the string resource, so that
            // resource must contain a matching placeholder.
            Text(
                text = stringResource(R.string.merci_de_saisir_le_code, orderAmount),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.labelLarge,
            )
        }
        Spacer(Modifier.height(16.dp))
        // The field writes every change straight into cvv without filtering. Letters or extra
        // characters can still be typed, and the keyboard type only suggests numeric input.
        PikTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            value = cvv,
            leadingIcon = DesignSystemR.drawable.ic_credit_card,
            placeholder = stringResource(R.string.cvv_placeholder),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            onValueChange = { cvv = it }
        )

        Spacer(Modifier.height(24.dp))
        // For example, with cvvLength 3, "123" enables the button, while "12", "1234" and "12a"
        // leave it disabled. onClick sends the current cvv string unchanged.
        PikMainButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.valider),
            enabled = cvvLength == cvv.length && TextUtils.isDigitsOnly(cvv),
            onClick = { onSubmit(cvv) }
        )
    }
}

/**
 * This overload wires the sheet to the navigator, so screens that hold a CustomerOrdersView do not
 * handle the callbacks themselves.
 */
@Composable
fun CvvSheetScreen(
    navigator: CustomerOrdersView,
    cvvLength: Int,
    orderAmount: Int
) {
    // Both outcomes go to showBadge. Dismiss passes null and submit passes the validated code, so
    // the receiver tells a cancel from a submission by checking for null.
    CvvSheetScreen(
        cvvLength = cvvLength,
        orderAmount = orderAmount,
        onDismiss = { navigator.showBadge(null) },
        onSubmit = { navigator.showBadge(it) }
    )
}
