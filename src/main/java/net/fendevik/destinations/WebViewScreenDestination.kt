/*
 * Describes the web-view destination, whose title and url are both query arguments. It decodes
 * them from a Bundle into NavArgs, builds routes from them in invoke and shows the web view screen
 * with them.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.core.basecomponents.WebViewScreen

object WebViewScreenDestination : ComposeDestinationSpec<WebViewScreenDestination.NavArgs> {
    override val route = "web_view_screen?title={title}&url={url}"
    override val baseRoute = "web_view_screen"

    override val arguments: List<androidx.navigation.NamedNavArgument>
        get() = listOf(
            navArgument("title") {
                type = DestinationsStringNavType
                // The default lets a route without a title still match, so argsFrom normally finds
                // a title value; only an absent value throws.
                defaultValue = ""
            }, navArgument("url") {
                type = DestinationsStringNavType
                nullable = true
            }
        )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            title = DestinationsStringNavType.safeGet(bundle, "title")
                ?: throw kotlin.RuntimeException("'title' argument is not mandatory and not nullable but was not present!"),
            url = DestinationsStringNavType.safeGet(bundle, "url")
        )
    }

    data class NavArgs(val title: String, val url: String?)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        WebViewScreen(
            destinationsNavigator, title = args.title, args.url
        )
    }

    // region Invoke

    operator fun invoke(
        title: String = "",
        url: String?
    ): Direction {
        // Both query keys are always written, each encoded with its key name passed to the String
        // nav type. For example, title t and url u give web_view_screen?title=<serialized
        // t>&url=<serialized u>.
        return Direction(
            route = "$baseRoute?" + "title=${
                DestinationsStringNavType.serializeValue(
                    "title",
                    title
                )
            }&" + "url=${
                DestinationsStringNavType.serializeValue(
                    "url",
                    url
                )
            }"
        )
    }
    // endregion
}
