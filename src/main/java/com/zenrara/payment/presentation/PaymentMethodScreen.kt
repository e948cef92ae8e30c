/*
 * Renders a scrollable payment-method picker and turns taps on it into results for a listener.
 * PaymentMethodScreen adapts the listener into three callbacks and passes them, together with the
 * array of methods, to PaymentMethodContent. PaymentMethodContent draws a centered title with a
 * close icon, one selector row per method, and an optional add-card button. Each row's colors and
 * trailing check mark follow the method's isEnabled and isSelected flags. Its leading icon comes
 * from getPaymentMethodIcon, which maps the method type, and for cards the card scheme, to a
 * drawable id. The picker keeps no selection state of its own and only reports choices upward.
 */
package com.zenrara.payment.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikSelector
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.theme.subLabel
import com.zenrara.payment.PaymentMethodScreenResult
import com.zenrara.payment.domain.model.CardScheme
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.payment.presentation.data.UiPaymentMethod
import com.zenrara.payment.PaymentMethodListener
import com.zenrara.payment.PaymentResourceIds

@Composable
fun PaymentMethodScreen(
    navigator: PaymentMethodListener,
    paymentMethods: Array<UiPaymentMethod>
) {

    // A selection reports only the chosen method's paymentLabel inside SelectNewPaymentMethod, so
    // the receiver has to identify the method by that label alone; two methods sharing a label
    // would reach it as the same result.
    PaymentMethodContent(
        paymentMethods = paymentMethods,
        onDismiss = navigator::onCancel,
        onPaymentMethodSelected = { selected ->
            navigator.onResult(
                PaymentMethodScreenResult.SelectNewPaymentMethod(label = selected.paymentLabel)
            )
        },
        onAddNewCard = {
            navigator.onResult(
                PaymentMethodScreenResult.AddNewCard
            )
        }
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PaymentMethodContent(
    paymentMethods: Array<UiPaymentMethod>,
    onDismiss: () -> Unit,
    onPaymentMethodSelected: (UiPaymentMethod) -> Unit,
    onAddNewCard: () -> Unit
) {
    val spacing = MaterialTheme.spacing

    // Because padding and navigationBarsPadding come after verticalScroll, they pad the scrolled
    // content rather than the viewport, so the last item can be scrolled clear of the system
    // navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = spacing.horizontalPadding)
            .navigationBarsPadding()
    ) {
        Spacer(modifier = Modifier.size(18.dp))
        // The full-width Box lets the title be centered on the whole row while the close icon is
        // pinned to the end, regardless of the title's width.
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(id = PaymentResourceIds.paymentMethodsTitle),
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onSurface,
            )
            Icon(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    // Click without ripple indication
                    .composed {
                        // Wrapping this in composed gives remember a composition context, so each
                        // icon keeps one MutableInteractionSource across recompositions; the empty
                        // onLongClick means a long press on the close icon does nothing.
                        combinedClickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onLongClick = {},
                            onClick = { onDismiss() }
                        )
                    },
                painter = painterResource(DrawableResources.close),
                contentDescription = "close",
                tint = MaterialTheme.colorScheme.primary
            )
        }
        Spacer(modifier = Modifier.size(18.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // One PikSelector is emitted per array element, in array order. An empty array leaves
            // this column blank, and the add-card button below is then hidden as well, since no
            // element is a credit card.
            paymentMethods.forEach { paymentMethod ->
                val disabledColor = MaterialTheme.colorScheme.onSurfaceVariant
                // Only the main label switches to the muted color when disabled; the sublabel and
                // icons pick their colors separately below.
                val selectedLabelColor = if (paymentMethod.isEnabled) {
                    MaterialTheme.colorScheme.onSurface
                } else {
                    disabledColor
                }
                PikSelector(
                    modifier = Modifier.fillMaxWidth(),
                    selected = paymentMethod.isSelected,
                    enabled = paymentMethod.isEnabled,
                    onClick = {
                        onPaymentMethodSelected(paymentMethod)
                    },
                    content = {
                        Icon(
                            modifier = Modifier
                                .size(24.dp),
                            painter = painterResource(paymentMethod.getPaymentMethodIcon()),
                            contentDescription = "",
                            tint = when {
                                // Branches are tried in order. An enabled non-cash method gets
                                // Color.Unspecified, so the drawable keeps its own colors. Cash is
                                // tinted primary whether or not it is enabled, because the second
                                // branch ignores isEnabled. Any other disabled method is greyed.
                                // For example, a disabled CASH row fails the first branch, matches
                                // the second and stays primary.
                                paymentMethod.isEnabled
                                        && paymentMethod.paymentMethodType != PaymentMethodType.CASH ->
                                    Color.Unspecified

                                paymentMethod.paymentMethodType == PaymentMethodType.CASH -> {
                                    MaterialTheme.colorScheme.primary
                                }

                                else -> disabledColor
                            }
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Row(
                            modifier = Modifier.weight(1f),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = paymentMethod.paymentLabel,
                                style = MaterialTheme.typography.bodyLarge,
                                color = selectedLabelColor
                            )
                            // The sublabel gets an 8.dp gap on each side; when showPaymentSubLabel
                            // is false, neither the text nor its gaps take up space.
                            if (paymentMethod.showPaymentSubLabel) {
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(
                                    text = paymentMethod.paymentSubLabel,
                                    style = MaterialTheme.typography.subLabel,
                                    color = when (paymentMethod.isEnabled) {
                                        // Enabled sublabels use the secondary color so they read
                                        // as subordinate to the onSurface main label.
                                        true -> MaterialTheme.colorScheme.secondary
                                        else -> disabledColor
                                    }
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                            }
                        }

                        if (paymentMethod.isSelected) {
                            // The check mark is shown for a selected row even when that row is
                            // disabled; in that case it takes the muted color instead of primary.
                            Icon(
                                painter = painterResource(DrawableResources.check),
                                contentDescription = "Check",
                                tint = if (paymentMethod.isEnabled) {
                                    MaterialTheme.colorScheme.primary
                                } else disabledColor
                            )
                        }
                    }
                )
            }
        }
        // The add-card action appears only when at least one listed method is a CREDIT_CARD. A
        // list with only cash or wallets offers no way to add a card from this screen.
        if (paymentMethods.any { it.paymentMethodType == PaymentMethodType.CREDIT_CARD }) {
            Spacer(modifier = Modifier.size(12.dp))
            PikTextButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(id = PaymentResourceIds.addNewCard),
                textStyle = MaterialTheme.typography.labelLarge.copy(textDecoration = TextDecoration.Underline),
                onClick = onAddNewCard,
            )
        }
    }
}

/**
 * Resolves the leading icon for a row; only CREDIT_CARD consults cardScheme, and every other type
 * maps straight to one drawable.
 */
internal fun UiPaymentMethod.getPaymentMethodIcon(): Int {
    return when (paymentMethodType) {
        PaymentMethodType.APPLE_PAY -> DrawableResources.applePay
        PaymentMethodType.SAMSUNG_PAY -> DrawableResources.samsungPay
        PaymentMethodType.CASH -> DrawableResources.cash
        PaymentMethodType.CREDIT_CARD -> {
            // This when is used as a value and has no else branch, so the compiler requires a case
            // for every CardScheme; a new scheme will not build until it is given an icon here.
            when (cardScheme) {
                CardScheme.VISA -> DrawableResources.visa
                CardScheme.MASTERCARD -> DrawableResources.mastercard
                CardScheme.AMERICAN_EXPRESS -> DrawableResources.americanExpress
                CardScheme.MADA -> DrawableResources.mada
                CardScheme.KNET -> DrawableResources.knet
                CardScheme.BENEFIT -> DrawableResources.benefit
                CardScheme.OTHER -> DrawableResources.genericCard
            }
        }

        PaymentMethodType.TAMARA -> DrawableResources.tamara
        // KNET and BENEFIT as method types reuse the same drawables as the card schemes of those
        // names.
        PaymentMethodType.KNET -> DrawableResources.knet
        PaymentMethodType.BENEFIT -> DrawableResources.benefit
        // The OTHER method type falls back to the cash icon, whereas a card with scheme OTHER gets
        // genericCard.
        PaymentMethodType.OTHER -> DrawableResources.cash
    }
}
