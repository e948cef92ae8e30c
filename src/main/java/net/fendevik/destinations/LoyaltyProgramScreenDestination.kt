/*
 * Registers the loyalty program screen as a navigation destination whose one argument,
 * cartItemsArgs, is optional. A caller builds a Direction with buildRoute. The route is matched
 * against route and arguments, argsFrom rebuilds NavArgs from the resulting Bundle, and Content
 * hands the args to LoyaltyProgramScreen. The screen gets a result back navigator typed to
 * LoyaltyOffer, so it can send a chosen offer back to the screen that opened it.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.loyalityprogram.domain.model.CartItemsArgs
import net.fendevik.loyalityprogram.domain.model.LoyaltyOffer
import net.fendevik.loyalityprogram.presentation.LoyaltyProgramScreen
import net.fendevik.navtype.CartItemsArgsNavTypeProvider

object LoyaltyProgramScreenDestination : ComposeDestinationSpec<LoyaltyProgramScreenDestination.NavArgs> {

    override val baseRoute: String = "loyalty_program_screen"

    /**
     * A query parameter rather than a path segment, so the baseRoute still matches when cartItemsArgs
     * is left out.
     */
    override val route: String = "$baseRoute?cartItemsArgs={cartItemsArgs}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                name = "cartItemsArgs",
            ) {
                // The same nav type is used here, in argsFrom and in buildRoute, so the serialized
                // form written into the route is the one read back.
                type = CartItemsArgsNavTypeProvider.getNavType()
                // Being nullable with a null default lets the destination open when no cart
                // arguments are supplied.
                nullable = true
                defaultValue = null
            }
        )

    data class NavArgs(
        val cartItemsArgs: CartItemsArgs?,
    )

    /**
     * The safeGet result is kept as it is, with no mandatory check, so a missing value yields
     * NavArgs with a null cartItemsArgs.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            cartItemsArgs = CartItemsArgsNavTypeProvider.getNavType().safeGet(bundle, "cartItemsArgs")
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val cartItemsArgs = navArgs.cartItemsArgs

        LoyaltyProgramScreen(
            navigator = resultBackNavigator<LoyaltyOffer>(),
            args = cartItemsArgs
        )
    }

    /**
     * Called with no argument, buildRoute still appends the query key, followed by whatever
     * serializeValue produces for null.
     */
    fun buildRoute(cartItemsArgs: CartItemsArgs? = null) =
        Direction(
            buildString {
                append(baseRoute)
                // The query key must match the placeholder name in route.
                append("?cartItemsArgs=")
                append(
                    CartItemsArgsNavTypeProvider.getNavType().serializeValue(cartItemsArgs)
                )
            }
        )
}
