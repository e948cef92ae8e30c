/*
 * Declares the argument-free wallet-summary destination and shows the wallet summary screen with
 * the navigator and a result recipient.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.trackdriver.domain.model.ContactModel
import net.fendevik.wallet.walletsummary.presentation.WalletSummaryScreen

object WalletSummaryScreenDestination : ArgsDestinationSpec {

    override val route =
        "wallet_summary_screen"
    override val baseRoute = "wallet_summary_screen"

    // This destination takes no arguments, so it is its own direction.
    fun toArgs(): Direction = this

    /**
     * The recipient delivers ContactModel results returned from SelectContactScreenDestination
     * back to this screen.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() {
        WalletSummaryScreen(
            destinationsNavigator,
            resultRecipient<SelectContactScreenDestination, ContactModel>()
        )
    }
}
