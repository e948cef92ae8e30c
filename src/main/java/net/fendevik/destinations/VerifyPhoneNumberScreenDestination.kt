/*
 * Registers the phone number verification screen as a destination that requires a
 * VerifyPhoneNumberArgs path argument. buildRoute appends the serialized args after baseRoute and
 * a slash, and argsFrom reads them back from the Bundle with the same nav type. Content passes
 * them, with the destinations navigator, to VerifyPhoneNumberScreen. No result recipient or result
 * navigator is attached here.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.navtype.VerifyPhoneNumberArgsNavTypeProvider
import net.fendevik.smsverification.domain.model.VerifyPhoneNumberArgs
import net.fendevik.smsverification.presentation.VerifyPhoneNumberScreen

object VerifyPhoneNumberScreenDestination : ComposeDestinationSpec<VerifyPhoneNumberScreenDestination.NavArgs> {

    override val baseRoute: String = "verify_phone_number_screen"

    override val route: String = "$baseRoute/{verifyPhoneNumberArgs}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                name = "verifyPhoneNumberArgs",
            ) {
                type = VerifyPhoneNumberArgsNavTypeProvider.getNavType()
            }
        )

    data class NavArgs(
        val verifyPhoneNumberArgs: VerifyPhoneNumberArgs,
    )

    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            verifyPhoneNumberArgs = VerifyPhoneNumberArgsNavTypeProvider.getNavType().safeGet(bundle, "verifyPhoneNumberArgs") ?: throw RuntimeException("'verifyPhoneNumberArgs' argument is mandatory, but was not present!"),
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val verifyPhoneNumberArgs = navArgs.verifyPhoneNumberArgs

        VerifyPhoneNumberScreen(
            navigator = destinationsNavigator,
            verifyPhoneNumberArgs = verifyPhoneNumberArgs,
        )
    }

    fun buildRoute(verifyPhoneNumberArgs: VerifyPhoneNumberArgs) =
        Direction(
            buildString {
                append(baseRoute)
                // This slash matches the "/{verifyPhoneNumberArgs}" segment of route; without it
                // the built string would not fit the pattern.
                append('/')
                append(VerifyPhoneNumberArgsNavTypeProvider.getNavType().serializeValue(verifyPhoneNumberArgs))
            }
        )
}
