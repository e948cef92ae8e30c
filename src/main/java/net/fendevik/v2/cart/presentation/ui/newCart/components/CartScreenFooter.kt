/*
 * Builds the cart screen's footer as a full-width vertical stack: a thin divider, the block built
 * from minimumOrderState, a label and price row, and the checkout button. Footer only routes its
 * inputs: formattedCartPrice goes to the price row as text, enabled and checkoutClicked go only to
 * the button, and minimumOrderState, even when null, is passed to CartOffersView unchanged.
 */
package net.fendevik.v2.cart.presentation.ui.newCart.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.buttons.button.ButtonProperties
import com.fendevik.evolv.components.buttons.button.Button
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.R
import net.fendevik.v2.cart.presentation.model.MinimumOrderState

@Composable
fun Footer(
    enabled : Boolean,
    formattedCartPrice:String,
    minimumOrderState: MinimumOrderState?,
    checkoutClicked: () -> Unit,

) {

    // The column sets only vertical padding, so each child adds its own horizontal inset; the
    // price row and the button both use spacing.medium, which keeps their edges aligned.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(EvolvTheme.colors.bg.primary.color)
            .padding(top = EvolvTheme.spacing.small)
            .padding(bottom = EvolvTheme.spacing.large),
        horizontalAlignment = Alignment.Start,
    ) {
        // Divider
        FooterDivider()

        Spacer(modifier = Modifier.height(EvolvTheme.spacing.small))

        CartOffersView(minimumOrderState = minimumOrderState)

        Spacer(modifier = Modifier.height(EvolvTheme.spacing.xxSmall))

        // Cart Price
        CartPrice(
            price = formattedCartPrice
        )

        Spacer(modifier = Modifier.height(EvolvTheme.spacing.xSmall))

        // Checkout Button
        CheckoutButton(
            onCheckoutClick = checkoutClicked,
            enabled = enabled
        )
    }
}

/**
 * A 0.5dp line with no padding, so it spans the footer's full width.
 */
@Composable
private fun FooterDivider() {
    Divider(
        color = EvolvTheme.colors.border.subtle,
        thickness = 0.5.dp
    )
}

@Composable
private fun CartPrice(
    price: String
) {
    // SpaceBetween puts the label at the start and the price at the end of the full-width row.
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = EvolvTheme.spacing.medium, vertical = EvolvTheme.spacing.xSmall),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.cart_price_label),
            color = EvolvTheme.colors.content.primary.color,
            style = EvolvTheme.typography.heading.small
        )

        // The price is shown exactly as passed in; no formatting is done here.
        Text(
            text = price,
            color = EvolvTheme.colors.content.primary.color,
            style = EvolvTheme.typography.heading.small
        )
    }
}

@Composable
private fun CheckoutButton(
    enabled : Boolean,
    onCheckoutClick: () -> Unit
) {
    // Read during composition, because composition locals cannot be read inside the click lambda.
    val haptic = LocalHapticFeedback.current
    // The long-press haptic runs before onCheckoutClick, so the feedback fires even if the
    // callback leaves the screen.
    Button(
        label = stringResource(id = R.string.checkout),
        onClick = {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress);
            onCheckoutClick()
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = EvolvTheme.spacing.medium),
        size = ButtonProperties.Size.Large,
        enabled = enabled
    )
}
