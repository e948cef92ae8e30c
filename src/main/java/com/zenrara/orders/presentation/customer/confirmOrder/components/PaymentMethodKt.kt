/*
 * Draws the payment method summary in a bordered 52.dp row with three parts: the method's icon,
 * its label with an optional sub label, and a change prompt with a chevron. A null method drops
 * the icon and shows an empty label, but the change prompt is still drawn. The middle Row takes
 * the leftover width through weight 1f, so the prompt keeps its natural size.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.subLabel
import com.zenrara.orders.R
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.payment.presentation.data.UiPaymentMethod
import com.zenrara.payment.presentation.getPaymentMethodIcon
import com.zenrara.core.designSystem.R as DesignSystemR

@Composable
fun PaymentMethod(method: UiPaymentMethod?) {
    Row (
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .border(1.dp, MaterialTheme.colorScheme.border, RoundedCornerShape(6.dp))
                .padding(8.dp)
    ) {
        // The let block draws the icon and spacer into the outer Row and returns paymentLabel as
        // its last expression, so label is null whenever method is null.
        val label = method?.let {
            with(it) {
                // Every non-cash type is drawn as an Image in its own colours. Cash goes through
                // Icon, tinted onSurface, so it follows the theme. Both take their resource from
                // getPaymentMethodIcon at a 24.dp height.
                if(paymentMethodType != PaymentMethodType.CASH){
                    Image(
                        painterResource(getPaymentMethodIcon()),
                        contentDescription = paymentLabel,
                        modifier = Modifier.height(24.dp)
                    )
                }else {
                    Icon(
                        painterResource(getPaymentMethodIcon()),
                        contentDescription = paymentLabel,
                        modifier = Modifier.height(24.dp),
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                }
                // This spacer is drawn only inside the let, so a null method leaves no gap before
                // the label.
                Spacer(modifier = Modifier.width(5.dp))
                paymentLabel
            }
        }
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // A long sub label is stacked under the label instead of beside it
            if (method?.showPaymentSubLabel == true && method.paymentSubLabel.length > 25) {
                // Stacking needs the sub label to be shown and longer than 25 characters. For
                // example, a 30-character sub label lands here, while a 20-character one goes to
                // the else branch beside the label.
                Column {
                    // Only the main label is cut to one line with an ellipsis. The sub label below
                    // it has no line limit.
                    Text(
                        text = method.paymentLabel ?: "",
                        color = MaterialTheme.colorScheme.onBackground,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium.copy(textDirection = TextDirection.Ltr),
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    method.let {
                        Text(
                            text = it.paymentSubLabel,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.subLabel,
                        )
                    }
                }
            }
            else {
                // For a null method, label falls back to an empty string, so the row shows only
                // the change prompt.
                Text(
                    text = (label?: ""),
                    color = MaterialTheme.colorScheme.onBackground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium.copy(textDirection = TextDirection.Ltr),
                )
                method?.let {

                    // Short sub labels, 25 characters or fewer, sit here 8.dp after the label.
                    // When showPaymentSubLabel is false, only the label appears.
                    if(it.showPaymentSubLabel){
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = it.paymentSubLabel,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.subLabel,
                        )
                    }

                }
            }



        }
        // This Row has no weight, so it measures to its content and sits after the weighted middle
        // Row.
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.payment_method_change),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium.copy(textDirection = TextDirection.Ltr),
            )
            Spacer(modifier = Modifier.width(5.dp))
            // The chevron shares the onSurface tint of the prompt text, and the 5.dp spacer after
            // it keeps it off the row's padding.
            Icon(
                painterResource(DesignSystemR.drawable.ic_chevron_right),
                contentDescription = "",
                tint = MaterialTheme.colorScheme.onSurface,
            )
            Spacer(modifier = Modifier.width(5.dp))
        }
    }
}
