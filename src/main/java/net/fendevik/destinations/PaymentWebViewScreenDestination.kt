/*
 * Defines a destination that passes a title and a url to PaymentWebViewScreen and lets that screen
 * send a Boolean back to its caller through resultBackNavigator. The url travels as a required
 * path segment and the title as an optional query parameter. invoke writes both into the route,
 * and argsFrom reads them back from the Bundle for Content.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.core.payment.presentation.components.PaymentWebViewScreen

object PaymentWebViewScreenDestination : ComposeDestinationSpec<PaymentWebViewScreenDestination.NavArgs> {
    data class NavArgs(
        val title: String,
        val url: String,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        PaymentWebViewScreen(
            navigator = destinationsNavigator,
            title = args.title,
            url = args.url,
            resultBackNavigator = resultBackNavigator<Boolean>()
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("title") {
                type = DestinationsStringNavType
                // When the title query parameter is omitted, this empty-string default fills in
                // the title, so the non-null title read in argsFrom does not throw.
                defaultValue = ""
            },
            navArgument("url") {
                type = DestinationsStringNavType
            }
        )
    override val baseRoute: String = "payment_web_view_screen"
    override val route: String = "$baseRoute/{url}?title={title}"
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            title = DestinationsStringNavType.safeGet(bundle, "title")
                ?: throw RuntimeException("'title' argument is not mandatory and not nullable but was not present!"),
            url = DestinationsStringNavType.safeGet(bundle, "url")
                ?: throw RuntimeException("'url' argument is mandatory, but was not present!")
        )
    }

    operator fun invoke(title: String = "", url: String): Direction {
      // The url goes into the path and the title after ?title=, which matches the template order.
      // A caller that omits title still sends the empty default explicitly, for example
      // payment_web_view_screen/(serialized url)?title=(serialized empty string).
      return Direction("$baseRoute/${DestinationsStringNavType.serializeValue("url", url)}?title=${DestinationsStringNavType.serializeValue("title", title)}")
    }

}
