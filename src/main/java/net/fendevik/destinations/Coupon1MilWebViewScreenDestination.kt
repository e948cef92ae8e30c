/*
 * Defines the coupon web view screen as a navigation destination. It declares a required url path
 * argument and an optional title query argument, reads them back from a Bundle into NavArgs, and
 * renders Coupon1MilWebViewScreen with them. invoke wraps the arguments in a
 * Coupon1MilWebViewScreenRoute, so callers never build the route string by hand.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import net.fendevik.sidemenu.presentation.components.Coupon1MilWebViewScreen

object Coupon1MilWebViewScreenDestination : ComposeDestinationSpec<Coupon1MilWebViewScreenDestination.NavArgs> {

    override val baseRoute = "coupon1_mil_web_view_screen"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("title") {
                type = DestinationsStringNavType
                // The empty default lets a route leave out title.
                defaultValue = ""
            },
            navArgument("url") {
                type = DestinationsStringNavType
            },
        )

    /**
     * The placeholders name the arguments declared above: url is a path segment and title a query
     * parameter, in the same order Coupon1MilWebViewScreenRoute writes them.
     */
    override val route = "$baseRoute/{url}?title={title}"

    operator fun invoke(
        title: String,
        url: String,
    ): com.ramcosta.composedestinations.spec.Direction = Coupon1MilWebViewScreenRoute(
        title = title,
        url = url,
    )

    /**
     * If either value is missing, this throws a RuntimeException rather than falling back to a
     * default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            title = DestinationsStringNavType.safeGet(bundle, "title")
                ?: throw RuntimeException("'title' argument is not mandatory and not nullable but was not present!"),
            url = DestinationsStringNavType.safeGet(bundle, "url")
                ?: throw RuntimeException("'url' argument is mandatory, but was not present!"),
        )
    }

    @Composable
    override fun com.ramcosta.composedestinations.scope.DestinationScope<NavArgs>.Content() {
        val navArgs = navArgs
        Coupon1MilWebViewScreen(
            navigator = destinationsNavigator,
            title = navArgs.title,
            url = navArgs.url,
        )
    }

    data class NavArgs(
        val title: String,
        val url: String,
    )
}
