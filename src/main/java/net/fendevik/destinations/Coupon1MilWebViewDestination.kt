/*
 * Defines a navigation destination that opens Coupon1MilWebViewScreen with a url and a title.
 * toRoute builds a concrete route that matches the route pattern. The argument list declares both
 * values as strings, argsFrom reads them back from the Bundle, and Content passes them to the
 * screen.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.sidemenu.presentation.components.Coupon1MilWebViewScreen

object Coupon1MilWebViewDestination: ComposeDestinationSpec<Coupon1MilWebViewDestination.NavArgs> {

  data class NavArgs(
    val title: String,
    val url: String
  )

  override val baseRoute: String = "coupon1_mil_web_view_screen"

  /**
   * url is a path segment, so it is required. title sits in the query part after '?'. toRoute must
   * fill these same placeholders in the same places.
   */
  override val route: String = "${baseRoute}/{url}?title={title}"

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("title") {
        configureTitleArgument(this)
      },
      navArgument("url") {
        configureUrlArgument(this)
      }
    )

  private fun configureTitleArgument(navArgument: NavArgumentBuilder) {
    navArgument.type = DestinationsStringNavType
    // If the title query parameter is absent, the argument falls back to an empty string.
    navArgument.defaultValue = ""
  }

  private fun configureUrlArgument(navArgument: NavArgumentBuilder) {
    navArgument.type = DestinationsStringNavType
  }

  override fun argsFrom(bundle: Bundle?) = NavArgs(
    title = DestinationsStringNavType.safeGet(bundle, "title") ?: run {
      "'title' argument is not mandatory and not nullable but was not present!".let {
        throw RuntimeException(it)
      }
    },
    url = DestinationsStringNavType.safeGet(bundle, "url")
      ?: throw RuntimeException("'url' argument is mandatory, but was not present!")
  )

  /**
   * Each value goes through serializeValue so it can sit inside the route. For example, the title
   * Deals produces coupon1_mil_web_view_screen/<encoded url>?title=Deals.
   */
  fun toRoute(title: String, url: String): Direction = Direction(
    route = "${baseRoute}/${DestinationsStringNavType.serializeValue("url", url)}?title=${DestinationsStringNavType.serializeValue("title", title)}"
  )

  @Composable
  override fun DestinationScope<NavArgs>.Content() {
    with(navArgs) {
      Coupon1MilWebViewScreen(
        navigator = destinationsNavigator,
        title = title,
        url = url
      )
    }
  }
}
