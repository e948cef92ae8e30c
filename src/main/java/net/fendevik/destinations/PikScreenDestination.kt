/*
 * Registers the Pik screen as a destination with a single optional query argument, deepLinkPath.
 * The argument is declared in arguments, read back from a Bundle by argsFrom, written by route()
 * and passed to PikScreen.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.v2.pik.presentation.ui.PikScreen

object PikScreenDestination : ComposeDestinationSpec<PikScreenDestination.NavArgs> {
  override val baseRoute: String = "pik_screen"

  /**
   * As a query parameter, deepLinkPath can be left out, and the route still matches with a null
   * value.
   */
  override val route: String = "$baseRoute?deepLinkPath={deepLinkPath}"

  override val arguments: List<NamedNavArgument>
    get() =
      listOf(
          navArgument("deepLinkPath") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
          },
      )

  data class NavArgs(
      val deepLinkPath: String? = null,
  )

  override fun argsFrom(bundle: Bundle?): NavArgs {
    return NavArgs(
        deepLinkPath = DestinationsStringNavType.safeGet(bundle, "deepLinkPath"),
    )
  }

  fun route(
      deepLinkPath: String? = null,
  ): Direction =
      Direction(
          "$baseRoute?" +
          "deepLinkPath=" + DestinationsStringNavType.serializeValue("deepLinkPath", deepLinkPath) +
          ""
      )

  @Composable
  override fun DestinationScope<NavArgs>.Content() {
    val args = navArgs

    PikScreen(
        navigator = destinationsNavigator,
        deepLinkPath = args.deepLinkPath,
    )
  }
}
