/*
 * Defines the send-credit destination. Its two balances travel as required path segments, while
 * the contact name, contact phone and currency are optional query parameters. invoke serializes
 * all five values into one route string, and the arguments list tells the navigation host how to
 * parse them into a Bundle. argsFrom rebuilds NavArgs from that Bundle so that Content can hand
 * the values to SendCreditScreen under the screen's own parameter names.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.wallet.sendcredit.presentation.SendCreditScreen

object SendCreditScreenDestination : ComposeDestinationSpec<SendCreditScreenDestination.NavArgs> {
    data class NavArgs(
        val contactName: String?,
        val contactPhone: String?,
        val balance: String,
        val currency: String?,
        val transferableBalance: String,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        /**
         * Two fields are renamed on the way in: contactName becomes receiverName, and contactPhone
         * becomes phoneNumber.
         */
        SendCreditScreen(
            navigator = destinationsNavigator,
            receiverName = args.contactName,
            phoneNumber = args.contactPhone,
            balance = args.balance,
            currency = args.currency,
            transferableBalance = args.transferableBalance
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("contactName") {
                type = DestinationsStringNavType
                // contactName and contactPhone both have a null default, so a route without those
                // query parameters still resolves and argsFrom yields null for them.
                nullable = true
                defaultValue = null
            },
            navArgument("contactPhone") {
                type = DestinationsStringNavType
                nullable = true
                defaultValue = null
            },
            navArgument("balance") {
                type = DestinationsStringNavType
            },
            navArgument("currency") {
                type = DestinationsStringNavType
                // currency is nullable but has no default, and invoke gives its parameter no
                // default either, so every caller must pass currency explicitly, even when the
                // value is null.
                nullable = true
            },
            navArgument("transferableBalance") {
                type = DestinationsStringNavType
            }
        )
    override val baseRoute: String = "send_credit_screen"
    override val route: String =
        "$baseRoute/{balance}/{transferableBalance}?contactName={contactName}&contactPhone={contactPhone}&currency={currency}"
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            contactName = DestinationsStringNavType.safeGet(bundle, "contactName"),
            contactPhone = DestinationsStringNavType.safeGet(bundle, "contactPhone"),
            balance = DestinationsStringNavType.safeGet(bundle, "balance")
                ?: throw RuntimeException("'balance' argument is mandatory, but was not present!"),
            currency = DestinationsStringNavType.safeGet(bundle, "currency"),
            transferableBalance = DestinationsStringNavType.safeGet(bundle, "transferableBalance")
                ?: throw RuntimeException("'transferableBalance' argument is mandatory, but was not present!")
        )
    }

    operator fun invoke(
        contactName: String? = null,
        contactPhone: String? = null,
        balance: String,
        currency: String?,
        transferableBalance: String,
    ): Direction {
      // The path segments come first in template order, balance and then transferableBalance,
      // followed by the three query parameters. Every value, null ones included, goes through
      // serializeValue. For example, balance 100 and transferableBalance 40 produce
      // send_credit_screen/(serialized 100)/(serialized
      // 40)?contactName=…&contactPhone=…&currency=….
      return Direction("$baseRoute/${DestinationsStringNavType.serializeValue("balance", balance)}/${DestinationsStringNavType.serializeValue("transferableBalance", transferableBalance)}?contactName=${DestinationsStringNavType.serializeValue("contactName", contactName)}&contactPhone=${DestinationsStringNavType.serializeValue("contactPhone", contactPhone)}&currency=${DestinationsStringNavType.serializeValue("currency", currency)}")
    }

}
