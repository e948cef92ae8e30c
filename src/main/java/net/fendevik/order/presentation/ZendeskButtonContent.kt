/*
 * Shows a help entry for the orders screen only when the support feature flag is on and the user
 * is logged in. The help-center flag chooses between the help-center screen and a button that
 * opens messaging for the given activity.
 */
package net.fendevik.order.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import net.fendevik.core.HomeActivity
import net.fendevik.core.zendesk.presentation.ui.HelpCenterScreen
import net.fendevik.featureFlags.FeatureFlags
import zendesk.android.Zendesk

internal class ZendeskButtonContent(private val model: MyOrdersViewModel, private val activity: HomeActivity) {

    @Composable
    fun render() {
        if (FeatureFlags.isZendeskEnabled && model.isLoggedIn()) {
            if (FeatureFlags.isZendeskHelpCenterEnabled) {
                HelpCenterScreen { HelpCenterButtonContent() }
            } else {
                // Keyed on activity, so the same lambda survives recomposition until the activity
                // changes.
                val openHelp = remember(activity) {
                    { openZendeskChat(activity) }
                }
                renderZendeskButton(onClick = { openHelp() })
            }
        }
    }

    private fun openZendeskChat(activity: HomeActivity) {
        Zendesk.instance.messaging.showMessaging(activity)
    }
}
