/*
 * Maps the password login screen to a route whose two required String path segments carry the
 * phone number and the country code. createRoute serializes both values into the path, argsFrom
 * reads them back from the argument Bundle into NavArgs, and Content passes them with the
 * navigator to the login screen.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.spec.Direction
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.v2.auth.PasswordLoginScreenRoute

/**
 * Opens the password login baseRoute for a phone number and country code, passed as two path segments.
 */
object PasswordLoginScreenRouteDestination : ComposeDestinationSpec<PasswordLoginScreenRouteDestination.NavArgs> {

    data class NavArgs(
        val phoneNumber: String,
        val countryCode: String,
    )

    override val baseRoute: String = "password_login_screen_route"

    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("phoneNumber") {
            type = DestinationsStringNavType
        },
        navArgument("countryCode") {
            type = DestinationsStringNavType
        },
    )

    /**
     * Both placeholders are path segments, not query parameters, so neither value can be left out
     * of the path.
     */
    override val route: String = "password_login_screen_route/{phoneNumber}/{countryCode}"

    @Composable
    override fun DestinationScope<PasswordLoginScreenRouteDestination.NavArgs>.Content() {
        // Arguments are passed by name, so the navigator coming last here does not change which
        // value goes where.
        val args = navArgs as NavArgs
        PasswordLoginScreenRoute(
            phoneNumber = args.phoneNumber,
            countryCode = args.countryCode,
            navigator = destinationsNavigator
        )
    }

    /**
     * Both fields are required; a missing key raises a RuntimeException instead of yielding a null
     * field.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            phoneNumber = DestinationsStringNavType.safeGet(bundle, "phoneNumber")
                ?: throw RuntimeException("'phoneNumber' argument is mandatory, but was not present!"),
            countryCode = DestinationsStringNavType.safeGet(bundle, "countryCode")
                ?: throw RuntimeException("'countryCode' argument is mandatory, but was not present!"),
        )
    fun createRoute(
        phoneNumber: String,
        countryCode: String,
    ): Direction {
        // Order must follow route: the phone number, then the country code.
        return Direction(
            baseRoute + "/" + DestinationsStringNavType.serializeValue("phoneNumber", phoneNumber) + "/" +
                DestinationsStringNavType.serializeValue("countryCode", countryCode)
        )
    }

}
