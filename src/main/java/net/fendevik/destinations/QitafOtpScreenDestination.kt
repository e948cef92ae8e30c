/*
 * Navigation destination for the Qitaf OTP screen, with one optional string argument, currency.
 * invoke builds the route through CurrencyRoute, argsFrom reads the value back from the bundle
 * into NavArgs, and Content passes it with the navigator to QitafOtpScreen.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

import net.fendevik.wallet.qitaf.presentation.QitafOtpScreen

object QitafOtpScreenDestination : ComposeDestinationSpec<QitafOtpScreenDestination.NavArgs> {

    override val baseRoute: String
        get() = "qitaf_otp_screen"

    /**
     * The {currency} placeholder must match the argument name declared in arguments and read in
     * argsFrom.
     */
    override val route: String get() = "$baseRoute?currency={currency}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                "currency",
            ) {
                this.type = DestinationsStringNavType
                // Nullable, so the screen can also open with no currency, and NavArgs.currency is
                // then null.
                this.nullable = true
            },
        )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            currency = DestinationsStringNavType.safeGet(bundle, "currency"),
        )
    }

    operator fun invoke(currency: String?): Direction = CurrencyRoute(
        currency = currency,
    )

    data class NavArgs(
        val currency: String?,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        QitafOtpScreen(
            destinationsNavigator,
            currency = navArgs.currency,
        )
    }
}
