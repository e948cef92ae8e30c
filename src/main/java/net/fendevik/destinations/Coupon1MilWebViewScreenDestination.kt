package net.fendevik.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.e
import net.fendevik.sidemenu.presentation.components.Coupon1MilWebViewScreen

object Coupon1MilWebViewScreenDestination : TypedDestination<Coupon1MilWebViewScreenDestination.NavArgs> {

    override val routeName = "coupon1_mil_web_view_screen"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("title") {
                type = e.o
                defaultValue = ""
            },
            navArgument("url") {
                type = e.o
            },
        )

    /**
     * url is the required path segment; title is a query argument with a default, so a route may
     * omit it.
     */
    override val routePattern = "$routeName/{url}?title={title}"

    /**
     * Arguments are passed by name, so the route constructor's (url, title) order need not match.
     */
    operator fun invoke(
        title: String,
        url: String,
    ): com.ramcosta.composedestinations.spec.c = Coupon1MilWebViewScreenRoute(
        title = title,
        url = url,
    )

    override fun fromBackStackEntry(navBackStackEntry: NavBackStackEntry): NavArgs {
        // title is not nullable, so its default fills it when the route omits it. The throw is
        // reached only if neither is present.
        return NavArgs(
            title = e.o.j(navBackStackEntry, "title")
                ?: throw RuntimeException("'title' argument is not mandatory and not nullable but was not present!"),
            url = e.o.j(navBackStackEntry, "url")
                ?: throw RuntimeException("'url' argument is mandatory, but was not present!"),
        )
    }

    @Composable
    override fun com.ramcosta.composedestinations.scope.a<NavArgs>.Content(
        dependenciesContainerBuilder: @Composable com.ramcosta.composedestinations.navigation.a<NavArgs>.() -> Unit
    ) {
        // the scope's c() holds the nav args, b() the navigator
        val navArgs = c()
        Coupon1MilWebViewScreen(
            navigator = b(),
            title = navArgs.title,
            url = navArgs.url,
        )
    }

    data class NavArgs(
        val title: String,
        val url: String,
    )
}
