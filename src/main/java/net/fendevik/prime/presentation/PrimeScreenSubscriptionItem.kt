/*
 * Shows an animated invoice button only while the view model reports an active subscription
 * carrying both an invoice URL and an invoice ID. ItemContent derives that Boolean from
 * subscriptionStateHolder on every composition and passes it to ActionContent. Clicking sends a
 * GetInvoice action built from the current invoice URL.
 */
package net.fendevik.prime.presentation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.StringResourceIds
import net.fendevik.prime.presentation.components.PrimeSecondaryButton

internal class PrimeScreenSubscriptionItem(
    private val model: PrimeViewModel
) {

    @Composable
    internal fun LazyItemScope.ItemContent() {
        Spacer(modifier = Modifier.height(10.dp))
        AnimatedContent(
            targetState = model.subscriptionStateHolder.value.let {
                // If activeSubscriptionDetails is null, both checks come out false, so the state
                // is true only when subscribed with a non-empty invoiceUrl and invoiceId.
                it.isSubscribed &&
                        it.activeSubscriptionDetails?.invoiceUrl
                            .isNullOrEmpty()
                            .not() && it.activeSubscriptionDetails?.invoiceId
                    .isNullOrEmpty().not()
            },
            label = "",
            content = { visible ->
                ActionContent(visible)
            }
        )
    }

    @Composable
    private fun AnimatedContentScope.ActionContent(visible: Boolean) {
        // When visible is false, this content emits nothing, so the item shrinks to just the
        // Spacer.
        if (visible) {
            PrimeSecondaryButton(
                title = stringResource(id = StringResourceIds.prime_invoice_button_title),
                onClick = remember(model) {
                    { dispatchSelectedAction(model) }
                }
            )
        }
    }

    private fun dispatchSelectedAction(model: PrimeViewModel) {
        // The !! throws if invoiceUrl is null at click time; the button is composed only while it
        // was non-empty.
        model.onEvent(
            PlanAction.GetInvoice(
                url = model.subscriptionStateHolder
                    .value
                    .activeSubscriptionDetails?.invoiceUrl!!
            )
        )
    }

}
