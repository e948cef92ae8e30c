/*
 * Maps the forgot_password_screen_route route onto ForgotPasswordScreenRoute, with two string path
 * arguments: phoneNumber and countryCode. buildRoute writes both values as consecutive path
 * segments after the base route. Once the navigation host matches route, argsFrom reads them back
 * from the bundle in the same order. Content then passes them to the screen together with the
 * navigator. Both arguments are required, and neither has a default.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.spec.Direction
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.v2.auth.ForgotPasswordScreenRoute

object ForgotPasswordScreenRouteDestination : ComposeDestinationSpec<ForgotPasswordScreenRouteDestination.NavArgs> {
    private const val ROUTE: String = "forgot_password_screen_route"
    /**
     * Both arguments are strings in a fixed order. Swapping phoneNumber and countryCode in
     * buildRoute would still form a matching baseRoute, but each value would reach the wrong argument.
     */
    private const val ROUTE_PATTERN: String = "$ROUTE/{phoneNumber}/{countryCode}"

    override val route: String
        get() = ROUTE_PATTERN

    override val baseRoute: String
        get() = ROUTE

    /**
     * These names must match the placeholders in ROUTE_PATTERN and the keys that argsFrom reads.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("phoneNumber") { phoneNumberArgument() },
            navArgument("countryCode") { countryCodeArgument() }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        // ForgotPasswordScreenRoute takes the navigator last, unlike the other screens here, which take it
        // first.
        ForgotPasswordScreenRoute(
            args.phoneNumber,
            args.countryCode,
            destinationsNavigator
        )
    }

    /**
     * The keys are checked one at a time, so when both are missing the exception names only
     * phoneNumber.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val phoneNumber: String? = DestinationsStringNavType.safeGet(bundle, "phoneNumber")
        if (phoneNumber == null) throw RuntimeException("'phoneNumber' argument is mandatory, but was not present!")
        val countryCode: String? = DestinationsStringNavType.safeGet(bundle, "countryCode")
        if (countryCode == null) throw RuntimeException("'countryCode' argument is mandatory, but was not present!")
        return NavArgs(phoneNumber, countryCode)
    }

    fun buildRoute(phoneNumber: String, countryCode: String): Direction {
        // Each value is serialized under its own argument name, and the parts are joined with
        // slashes into baseRoute/phoneNumber/countryCode, the same order as ROUTE_PATTERN.
        return Direction(baseRoute + "/" + DestinationsStringNavType.serializeValue(
            "phoneNumber",
            phoneNumber
        ) + "/" + DestinationsStringNavType.serializeValue(
            "countryCode",
            countryCode
        ))
    }

    private fun NavArgumentBuilder.phoneNumberArgument() {
        type = DestinationsStringNavType
    }

    private fun NavArgumentBuilder.countryCodeArgument() {
        type = DestinationsStringNavType
    }

    /**
     * The field order matches the positional constructor call in argsFrom.
     */
    data class NavArgs(
        val phoneNumber: String,
        val countryCode: String
    )

}
