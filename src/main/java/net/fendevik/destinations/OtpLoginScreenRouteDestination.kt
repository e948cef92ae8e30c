/*
 * Registers the OTP login screen as a destination that carries a phone number and an OTP time in
 * seconds, both as required path segments. buildRoute serializes them in template order, and
 * argsFrom reads them back from the Bundle, throwing if either is absent. Content then forwards
 * both values, together with the navigator, to OtpLoginScreenRoute.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.v2.auth.OtpLoginScreenRoute

object OtpLoginScreenRouteDestination : ComposeDestinationSpec<OtpLoginScreenRouteDestination.NavArgs> {
    override val baseRoute = "otp_login_screen_route"
    /**
     * The segment order must match buildRoute, with phoneNumber first and otpTimeSeconds second,
     * or each value would be parsed by the wrong nav type.
     */
    override val route = "$baseRoute/{phoneNumber}/{otpTimeSeconds}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("phoneNumber") {
                type = DestinationsStringNavType
            },
            navArgument("otpTimeSeconds") {
                type = DestinationsLongNavType
            },
        )

    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            phoneNumber = DestinationsStringNavType.safeGet(bundle, "phoneNumber") ?: throw RuntimeException("'phoneNumber' argument is mandatory, but was not present!"),
            otpTimeSeconds = DestinationsLongNavType.safeGet(bundle, "otpTimeSeconds") ?: throw RuntimeException("'otpTimeSeconds' argument is mandatory, but was not present!"),
        )

    /**
     * The string serializer receives the argument name as well as the value, while the Long
     * serializer takes only the value. For otpTimeSeconds = 60, the second segment is the
     * serialized 60.
     */
    fun buildRoute(phoneNumber: String, otpTimeSeconds: Long): Direction = Direction(
        "$baseRoute/${DestinationsStringNavType.serializeValue("phoneNumber", phoneNumber)}/${DestinationsLongNavType.serializeValue(otpTimeSeconds)}",
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        OtpLoginScreenRoute(phoneNumber = args.phoneNumber,otpTimeSeconds = args.otpTimeSeconds,navigator = destinationsNavigator)
    }

    data class NavArgs(
        val phoneNumber: String,
        val otpTimeSeconds: Long,
    )
}
