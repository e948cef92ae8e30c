package net.fendevik.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.navtype.resetPasswordArgsNavType
import net.fendevik.resetpassword.domain.model.ResetPasswordArgs
import net.fendevik.resetpassword.presentation.ResetPasswordScreen

object ResetPasswordScreenDestination : TypedDestination<ResetPasswordScreenDestination.NavArgs> {

    /**
     * Serializes the args into the single path segment with resetPasswordArgsNavType. argsFrom
     * decodes it with the same nav type, so both must change together.
     */
    operator fun invoke(resetPasswordArgs: ResetPasswordArgs): Direction {
        return object : Direction {
            override val route: String =
                "$baseRoute/${resetPasswordArgsNavType.serializeValue(resetPasswordArgs)}"
        }
    }

    override val baseRoute: String = "reset_password_screen"

    /**
     * "{resetPasswordArgs}" must match the navArgument name and the key read in argsFrom.
     */
    override val route: String = "$baseRoute/{resetPasswordArgs}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("resetPasswordArgs") {
                type = resetPasswordArgsNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content(
        dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<NavArgs>.() -> Unit
    ) {
        ResetPasswordScreen(
            resetPasswordArgs = navArgs.resetPasswordArgs,
            navigator = destinationsNavigator,
        )
    }

    /**
     * Throws when safeGet yields null, so a back stack entry lacking these args fails here instead
     * of reaching ResetPasswordScreen.
     */
    override fun argsFrom(navBackStackEntry: NavBackStackEntry): NavArgs {
        return NavArgs(
            resetPasswordArgs = resetPasswordArgsNavType.safeGet(navBackStackEntry, "resetPasswordArgs")
                ?: throw RuntimeException("'resetPasswordArgs' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val resetPasswordArgs: ResetPasswordArgs,
    )
}
