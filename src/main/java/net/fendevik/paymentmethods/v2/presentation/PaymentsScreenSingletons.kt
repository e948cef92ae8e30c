/*
 * Holds composable lambdas created once as object properties, so every caller gets the same
 * instance instead of a new lambda on each composition. They cover a full-screen loading list
 * item, empty-state list items built from the shared empty-payment-methods image and text, red
 * labels for row-based slots, and plain title and message text.
 */
package net.fendevik.paymentmethods.v2.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.EmptyScreen
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.theme.ThemeColors.red

object PaymentsScreenSingletons {
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        FullScreenLoading()
    }

    /**
     * Draws the empty state from the empty-payment-methods image and text, the same content that
     * secondItemIconLambda draws.
     */
    val itemIconLambda:  @Composable LazyItemScope.() -> Unit  = {
        EmptyScreen(painter = painterResource(id = DrawableIds.emptyPaymentMethodsImage), message = stringResource(
            StringResourceIds.emptyPaymentMethodsText))
    }

    val secondItemIconLambda:  @Composable LazyItemScope.() -> Unit  = {
        EmptyScreen(painter = painterResource(id = DrawableIds.emptyPaymentMethodsImage), message = stringResource(
            StringResourceIds.emptyPaymentMethodsText))
    }

    /**
     * The RowScope receiver lets this fill a Row-based slot; the label is drawn in the theme red.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResourceIds.firstButtonLabel),
            color = red
        )
    }

    val secondTextButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResourceIds.secondButtonLabel),
            color = red
        )
    }

    /**
     * There is no receiver, so this fits a slot typed as a plain () -> Unit.
     */
    val textLambda: @Composable () -> Unit = {
        Text(text = stringResource(StringResourceIds.titleText))
    }

    val secondTextLambda: @Composable () -> Unit = {
        Text(text = stringResource(StringResourceIds.messageText))
    }
}
