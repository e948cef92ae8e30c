/*
 * Describes the provider point destination, whose two String arguments, provider and cartId, are
 * both required path segments. buildRoute writes them into the path, and argsFrom reads them back
 * from the Bundle and throws if either is missing. Content then passes them to
 * ProviderPointScreenV2.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.v2.earnpoint.ProviderPointScreenV2

object ProviderPointScreenV2Destination : ComposeDestinationSpec<ProviderPointScreenV2Destination.NavArgs> {

    override val baseRoute = "provider_point_screen_v2"

    /**
     * Expands to provider_point_screen_v2/{provider}/{cartId}.
     */
    override val route = "$baseRoute/{${"provider"}}/{${"cartId"}}"

    public data class NavArgs(
        val provider: String,
        val cartId: String,
    )

    // Built anew on each access
    override val arguments: List<NamedNavArgument>
        get() =
            listOf(
                navArgument("provider") {
                    /**
                     * Neither argument has a nullable flag or default, so both are required, as
                     * their path positions imply.
                     */
                    type = DestinationsStringNavType
                },
                navArgument("cartId") {
                    type = DestinationsStringNavType
                },
            )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs = this.navArgs
        val provider = navArgs.provider
        val cartId = navArgs.cartId
        val navigator = destinationsNavigator
        ProviderPointScreenV2(
            navigator = navigator,
            provider = provider,
            cartId = cartId,
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        var providerArgValue: String? = DestinationsStringNavType.safeGet(bundle, "provider")
        // The checks run in order, so a Bundle missing both reports provider first; throwing keeps
        // the non-null NavArgs fields valid.
        if (providerArgValue == null) {
            throw RuntimeException("'provider' argument is mandatory, but was not present!")
        }
        var cartIdArgValue: String? = DestinationsStringNavType.safeGet(bundle, "cartId")
        if (cartIdArgValue == null) {
            throw RuntimeException("'cartId' argument is mandatory, but was not present!")
        }
        return NavArgs(
            provider = providerArgValue,
            cartId = cartIdArgValue,
        )
    }

    /**
     * For example, provider and cartId serialized as P and C give provider_point_screen_v2/P/C.
     */
    public fun buildRoute(provider: String, cartId: String): Direction {
        val providerArgValue = DestinationsStringNavType.serializeValue("provider", provider)
        val cartIdArgValue = DestinationsStringNavType.serializeValue("cartId", cartId)
        return Direction("$baseRoute/$providerArgValue/$cartIdArgValue")
    }
}
