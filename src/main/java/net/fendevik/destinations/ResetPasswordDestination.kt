/*
 * Defines a destination that opens ResetPasswordScreen with one ResetPasswordArgs value, carried
 * as a single path segment. The nav type from ResetPasswordArgsNavTypeProvider is used in three
 * places: declaring the argument, writing the value into the route in toRoute, and reading it back
 * in argsFrom. These three uses must stay consistent with each other.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.navtype.ResetPasswordArgsNavTypeProvider
import net.fendevik.resetpassword.domain.model.ResetPasswordArgs
import net.fendevik.resetpassword.presentation.ResetPasswordScreen

object ResetPasswordDestination: ComposeDestinationSpec<ResetPasswordDestination.NavArgs> {

  data class NavArgs(
    val resetPasswordArgs: ResetPasswordArgs
  )

  override val baseRoute: String = "reset_password_screen"

  /**
   * This is one required path segment, and toRoute must put the serialized value exactly here.
   */
  override val route: String = "${baseRoute}/{resetPasswordArgs}"

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("resetPasswordArgs") {
        configureResetPasswordArgsArgument(this)
      }
    )

  private fun configureResetPasswordArgsArgument(navArgument: NavArgumentBuilder) {
    navArgument.type = ResetPasswordArgsNavTypeProvider.getNavType()
  }

  /**
   * If the value is missing, this throws a RuntimeException instead of building NavArgs without
   * it.
   */
  override fun argsFrom(bundle: Bundle?) = NavArgs(
    resetPasswordArgs = ResetPasswordArgsNavTypeProvider.getNavType().safeGet(bundle, "resetPasswordArgs")
      ?: throw RuntimeException("'resetPasswordArgs' argument is mandatory, but was not present!")
  )

  fun toRoute(resetPasswordArgs: ResetPasswordArgs): Direction = Direction(
    route = "${baseRoute}/${ResetPasswordArgsNavTypeProvider.getNavType().serializeValue(resetPasswordArgs)}"
  )

  @Composable
  override fun DestinationScope<NavArgs>.Content() {
    ResetPasswordScreen(
      resetPasswordArgs = navArgs.resetPasswordArgs,
      navigator = destinationsNavigator
    )
  }
}
