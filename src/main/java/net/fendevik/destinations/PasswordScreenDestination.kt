/*
 * Defines the password screen destination, which carries a mobile number and a country code as two
 * required path segments. invoke builds a Direction by serializing both values into the route. The
 * navigation host parses them back into a Bundle using the arguments list, and argsFrom turns that
 * Bundle into NavArgs for Content to pass to PasswordScreen along with the navigator.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.login.presentation.PasswordScreen

object PasswordScreenDestination : ComposeDestinationSpec<PasswordScreenDestination.NavArgs> {
    data class NavArgs(
        val mobile: String,
        val countryCode: String,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        PasswordScreen(
            mobile = args.mobile,
            countryCode = args.countryCode,
            navigator = destinationsNavigator
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("mobile") {
                type = DestinationsStringNavType
            },
            navArgument("countryCode") {
                type = DestinationsStringNavType
            }
        )
    override val baseRoute: String = "password_screen"
    override val route: String = "$baseRoute/{mobile}/{countryCode}"
    /**
     * If either key is missing from the Bundle, argsFrom throws, because neither NavArgs field is
     * nullable and so cannot hold the absence.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            mobile = DestinationsStringNavType.safeGet(bundle, "mobile")
                ?: throw RuntimeException("'mobile' argument is mandatory, but was not present!"),
            countryCode = DestinationsStringNavType.safeGet(bundle, "countryCode")
                ?: throw RuntimeException("'countryCode' argument is mandatory, but was not present!")
        )
    }

    /**
     * Segment order must follow the route template, mobile first and then countryCode. For
     * example, mobile 5551234 and countryCode 44 yield password_screen/(serialized
     * 5551234)/(serialized 44).
     */
    operator fun invoke(mobile: String, countryCode: String): Direction {
      return Direction("$baseRoute/${DestinationsStringNavType.serializeValue("mobile", mobile)}/${DestinationsStringNavType.serializeValue("countryCode", countryCode)}")
    }
}
