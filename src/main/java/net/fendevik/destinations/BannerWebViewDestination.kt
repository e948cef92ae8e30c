/*
 * Binds the banner_web_view route, which carries one string argument named url, to the
 * BannerWebView screen. A caller builds a Direction with buildRoute, and the navigation host
 * matches it against route. argsFrom turns the resulting bundle back into NavArgs, and Content
 * hands the url and the navigator to the screen.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.spec.Direction
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.restaurants.presentation.components.BannerWebView

object BannerWebViewDestination : ComposeDestinationSpec<BannerWebViewDestination.NavArgs> {
    private const val ROUTE: String = "banner_web_view"
    private const val ROUTE_PATTERN: String = "$ROUTE/{url}"

    override val route: String
        get() = ROUTE_PATTERN

    override val baseRoute: String
        get() = ROUTE

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("url") { urlArgument() }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        BannerWebView(
            destinationsNavigator,
            args.url
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val url: String? = DestinationsStringNavType.safeGet(bundle, "url")
        // The url argument declares no default value, so a missing url fails hard here instead of
        // falling back to something.
        if (url == null) throw RuntimeException("'url' argument is mandatory, but was not present!")
        return NavArgs(url)
    }

    fun buildRoute(url: String): Direction {
        // The serialized url fills the single {url} segment, so buildRoute must use the same key
        // name as arguments and argsFrom.
        return Direction(baseRoute + "/" + DestinationsStringNavType.serializeValue("url", url))
    }

    private fun NavArgumentBuilder.urlArgument() {
        type = DestinationsStringNavType
    }

    data class NavArgs(
        val url: String
    )

}
