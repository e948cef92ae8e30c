/*
 * Holds prebuilt composable lambdas for the payment methods screen: list items for loading and for
 * an empty state, plus the labels, title and message of a delete confirmation dialog. Each is a
 * val, so callers reuse one lambda instance, and none reads outside state beyond resources and
 * theme colors.
 */
package net.fendevik.paymentmethods.v2.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import net.fendevik.R
import net.fendevik.core.basecomponents.EmptyScreen
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.theme.AppColors

/** Stateless composable lambdas shared by the payments screen. */
object ComposableSingletons {
    /**
     * The LazyItemScope receiver lets this be passed straight into a lazy list item.
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        FullScreenLoading()
    }

    val emptyPaymentMethodsItem: @Composable LazyItemScope.() -> Unit = {
        EmptyScreen(
            painterResource(R.drawable.ic_payment_methods_off),
            stringResource(R.string.lbl_empty_payment_methods),
        )
    }

    /**
     * Shows the same icon and text as emptyPaymentMethodsItem but is a separate value, so editing
     * one leaves the other unchanged.
     */
    val emptyPaymentMethodsFallbackItem: @Composable LazyItemScope.() -> Unit = {
        EmptyScreen(
            painterResource(R.drawable.ic_payment_methods_off),
            stringResource(R.string.lbl_empty_payment_methods),
        )
    }

    /**
     * The RowScope receiver matches the content slot of Material buttons.
     */
    val deleteButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.delete),
            color = AppColors.dialogActionColor(),
        )
    }

    val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
            color = AppColors.dialogActionColor(),
        )
    }

    /**
     * Takes no receiver, matching plain composable slots such as a dialog title.
     */
    val deleteDialogTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.delete_credit_card))
    }

    val deleteDialogText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.delete_confirmation),
        )
    }
}
