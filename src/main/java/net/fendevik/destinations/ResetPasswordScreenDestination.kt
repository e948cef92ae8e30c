/*
 * Defines the navigation destination for the reset-password screen, which carries one
 * ResetPasswordArgs value as a path segment. Callers build a Direction with invoke. The library
 * matches route, decodes the segment via arguments and argsFrom into NavArgs, and Content hands
 * those args and the navigator to ResetPasswordScreen.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.navtype.ResetPasswordArgsNavTypeProvider
import net.fendevik.resetpassword.domain.model.ResetPasswordArgs
import net.fendevik.resetpassword.presentation.ResetPasswordScreen

object ResetPasswordScreenDestination : ComposeDestinationSpec<ResetPasswordScreenDestination.NavArgs> {

    /**
     * Serializes the args into the single path segment with ResetPasswordArgsNavTypeProvider.getNavType(). argsFrom
     * decodes it with the same nav type, so both must change together.
     */
    operator fun invoke(resetPasswordArgs: ResetPasswordArgs): Direction {
        return object : Direction {
            override val route: String =
                "$baseRoute/${ResetPasswordArgsNavTypeProvider.getNavType().serializeValue(resetPasswordArgs)}"
        }
    }

    /**
     * Shared by the route pattern and by invoke's concrete route, so both begin with the same
     * prefix.
     */
    override val baseRoute: String = "reset_password_screen"

    /**
     * The placeholder name must equal the navArgument name and the bundle key read in argsFrom.
     */
    override val route: String = "$baseRoute/{resetPasswordArgs}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("resetPasswordArgs") {
                type = ResetPasswordArgsNavTypeProvider.getNavType()
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        ResetPasswordScreen(
            resetPasswordArgs = navArgs.resetPasswordArgs,
            navigator = destinationsNavigator,
        )
    }

    /**
     * A null result from safeGet counts as a missing argument and throws, because NavArgs allows
     * no null field.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            resetPasswordArgs = ResetPasswordArgsNavTypeProvider.getNavType().safeGet(bundle, "resetPasswordArgs")
                ?: throw RuntimeException("'resetPasswordArgs' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val resetPasswordArgs: ResetPasswordArgs,
    )
}
