package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.f
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.o
import com.ramcosta.composedestinations.spec.r
import net.fendevik.v2.auth.PasswordLoginScreenRoute

/**
 * Opens the password login route for a phone number and country code, passed as two path segments.
 */
object PasswordLoginScreenRouteDestination : ComposeDestinationSpec {

    data class NavArgs(
        val phoneNumber: String,
        val countryCode: String,
    )

    override val route: String = "password_login_screen_route"

    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("phoneNumber") {
            type = f.t_2
        },
        navArgument("countryCode") {
            type = f.t_2
        },
    )

    /**
     * Both values are strings, so swapping them here or in createRoute would still parse but hand
     * the screen the wrong values.
     */
    override val routePattern: String = "password_login_screen_route/{phoneNumber}/{countryCode}"

    @Composable
    override fun b.Content() {
        val args = h() as NavArgs
        PasswordLoginScreenRoute(
            phoneNumber = args.phoneNumber,
            countryCode = args.countryCode,
            navigator = f()
        )
    }

    /**
     * Throws when either key is missing from the bundle, since neither argument has a default.
     */
    override fun parseArgs(bundle: Bundle): NavArgs =
        NavArgs(
            phoneNumber = f.t_2.k(bundle, "phoneNumber")
                ?: throw RuntimeException("'phoneNumber' argument is mandatory, but was not present!"),
            countryCode = f.t_2.k(bundle, "countryCode")
                ?: throw RuntimeException("'countryCode' argument is mandatory, but was not present!"),
        )
    fun createRoute(
        phoneNumber: String,
        countryCode: String,
    ): o {
        // Order must follow routePattern: the phone number, then the country code.
        return r.a(
            route + "/" + f.t_2.q("phoneNumber", phoneNumber) + "/" +
                f.t_2.q("countryCode", countryCode)
        )
    }

}
