/*
 * Connects the otp_screen route to OtpScreen, carrying a string mobileNumber and an integer
 * otpExpirationPeriod as path segments. buildRoute serializes each value with its matching nav
 * type, and arguments tells the navigation host how to parse them. argsFrom pulls both back out of
 * the bundle, and Content forwards the navigator, the number and the period. Neither argument has
 * a default, so a caller must supply both.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.spec.Direction
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.otp.presentation.OtpScreen

object OtpScreenDestination : ComposeDestinationSpec<OtpScreenDestination.NavArgs> {
    private const val ROUTE: String = "otp_screen"
    private const val ROUTE_PATTERN: String = "$ROUTE/{mobileNumber}/{otpExpirationPeriod}"

    override val route: String
        get() = ROUTE_PATTERN

    override val baseRoute: String
        get() = ROUTE

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("mobileNumber") { stringArgument() },
            navArgument("otpExpirationPeriod") { intArgument() }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        OtpScreen(
            destinationsNavigator,
            args.mobileNumber,
            args.otpExpirationPeriod
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val mobileNumber: String? = DestinationsStringNavType.safeGet(bundle, "mobileNumber")
        if (mobileNumber == null) throw RuntimeException("'mobileNumber' argument is mandatory, but was not present!")
        // This key is read with the Int nav type, matching the type declared for it in arguments.
        val otpExpirationPeriod: Int? =
            DestinationsIntNavType.safeGet(bundle, "otpExpirationPeriod")
        if (otpExpirationPeriod == null) throw RuntimeException("'otpExpirationPeriod' argument is mandatory, but was not present!")
        return NavArgs(mobileNumber, otpExpirationPeriod)
    }

    fun buildRoute(mobileNumber: String, otpExpirationPeriod: Int): Direction {
        // For example, buildRoute(number, 60) ends in "/60": the Int is serialized as its digits
        // and parsed back by the Int type declared in arguments.
        return Direction(baseRoute + "/" + DestinationsStringNavType.serializeValue(
            "mobileNumber",
            mobileNumber
        ) + "/" + DestinationsIntNavType.serializeValue(
            otpExpirationPeriod
        ))
    }

    private fun NavArgumentBuilder.stringArgument() {
        type = DestinationsStringNavType
    }

    private fun NavArgumentBuilder.intArgument() {
        type = DestinationsIntNavType
    }

    /**
     * Content passes these fields to OtpScreen in declaration order, after the navigator.
     */
    data class NavArgs(
        val mobileNumber: String,
        val otpExpirationPeriod: Int
    )

}
