/*
 * Declares the web-view destination, with a required url in the path and three optional query
 * strings, successUrl, failUrl and dismissUrl, which default to null. createRoute encodes each one
 * through DestinationsStringNavType under its argument name. argsFrom decodes them from the Bundle
 * and requires url. Content passes all four, with a navigator from the destination's dependencies,
 * to the WebView composable.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.common.components.webview.WebView
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object WebViewDestination : CustomerDestination<WebViewDestination.NavArgs> {
    override val baseRoute: String = "web_view"
    /**
     * url is a path segment and so must be present, while the other three are query parameters
     * that may be omitted. Because url fills a single segment, createRoute encodes it rather than
     * inserting it raw.
     */
    override val route: String =
        "$baseRoute/{url}?successUrl={successUrl}&failUrl={failUrl}&dismissUrl={dismissUrl}"
    override val style: DestinationStyle = NavAnimations
    /**
     * Only url lacks nullable and a default, which matches it being the one field argsFrom refuses
     * to leave null.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                "url",
                builder = {
                    type = DestinationsStringNavType
                },
            ),
            navArgument(
                "successUrl",
                builder = {
                    type = DestinationsStringNavType
                    nullable = true
                    defaultValue = null
                },
            ),
            navArgument(
                "failUrl",
                builder = {
                    type = DestinationsStringNavType
                    nullable = true
                    defaultValue = null
                },
            ),
            navArgument(
                "dismissUrl",
                builder = {
                    type = DestinationsStringNavType
                    nullable = true
                    defaultValue = null
                },
            ),
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content(
    ) {
        val dependenciesContainer = buildDependencies()
        val args = navArgs
        WebView(
            navigator = dependenciesContainer.require(),
            url = args.url,
            successUrl = args.successUrl,
            failUrl = args.failUrl,
            dismissUrl = args.dismissUrl,
        )
    }

    data class NavArgs(
        val url: String,
        val successUrl: String?,
        val failUrl: String?,
        val dismissUrl: String?,
    )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            url = DestinationsStringNavType.safeGet(bundle, "url")
                ?: throw RuntimeException("'url' argument is mandatory, but was not present!"),
            successUrl = DestinationsStringNavType.safeGet(bundle, "successUrl"),
            failUrl = DestinationsStringNavType.safeGet(bundle, "failUrl"),
            dismissUrl = DestinationsStringNavType.safeGet(bundle, "dismissUrl"),
        )
    }

    /**
     * Callers often pass only url. Each null callback is still handed to serializeValue, so the
     * built query string always names all three keys in the same order as route.
     */
    fun createRoute(
        url: String,
        successUrl: String? = null,
        failUrl: String? = null,
        dismissUrl: String? = null,
    ): Direction =
        Direction("$baseRoute/${DestinationsStringNavType.serializeValue("url", url)}?successUrl=${DestinationsStringNavType.serializeValue("successUrl", successUrl)}&failUrl=${DestinationsStringNavType.serializeValue("failUrl", failUrl)}&dismissUrl=${DestinationsStringNavType.serializeValue("dismissUrl", dismissUrl)}")
}
