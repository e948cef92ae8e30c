package net.fendevik.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.navArgument

import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.c

import net.fendevik.wallet.qitaf.presentation.QitafOtpScreen

object QitafOtpScreenDestination : TypedDestination<QitafOtpScreenDestination.NavArgs> {

    override val baseRoute: String
        get() = "qitaf_otp_screen"

    /**
     * currency is a query parameter, so the route also matches without it; the key must match the
     * argument and argsFrom.
     */
    override val route: String get() = "$baseRoute?currency={currency}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                "currency",
            ) {
                this.type = DestinationsStringNavType
                // Lets the route omit currency, in which case argsFrom yields null.
                this.nullable = true
            },
        )

    override fun argsFrom(navBackStackEntry: NavBackStackEntry): NavArgs {
        return NavArgs(
            currency = DestinationsStringNavType.get(navBackStackEntry, "currency"),
        )
    }

    /**
     * Filled-in route for navigating here; see CurrencyRoute.
     */
    operator fun invoke(currency: String?): c = CurrencyRoute(
        currency = currency,
    )

    data class NavArgs(
        val currency: String?,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content(
        dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<NavArgs>.() -> Unit,
    ) {
        QitafOtpScreen(
            b(),
            currency = navArgs.currency,
        )
    }
}
