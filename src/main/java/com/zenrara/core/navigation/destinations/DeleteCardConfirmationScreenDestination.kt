/*
 * Declares the card-deletion confirmation destination, keyed by a single string cardId that
 * travels as one route segment. invoke encodes the id into the route, argsFrom recovers it from
 * the Bundle under the same name, and Content passes it, along with a container dependency, to
 * DeleteCardConfirmationScreen.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.zenrara.core.navigation.presentation.payment.DeleteCardConfirmationScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object DeleteCardConfirmationScreenDestination : CustomerDestination<DeleteCardConfirmationScreenDestination.NavArgs> {
    data class NavArgs(
        val cardId: String
    )

    override val baseRoute: String = "delete_card_confirmation_screen"

    override val route: String = "$baseRoute/{cardId}"

    override val style: DestinationStyle = DestinationStyle.Default

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("cardId") {
                type = DestinationsStringNavType
            }
        )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            cardId = DestinationsStringNavType.safeGet(bundle, "cardId") ?: throw RuntimeException("'cardId' argument is mandatory, but was not present!")
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        val cardId = navArgs.cardId
        DeleteCardConfirmationScreen(
            dependenciesContainerBuilder.require(),
            cardId = cardId
        )
    }

    /**
     * The string type's serializeValue takes the argument name as well as the value; the id must
     * occupy exactly the one segment after baseRoute to match {cardId}.
     */
    operator fun invoke(cardId: String): Direction = Direction(baseRoute + "/" + DestinationsStringNavType.serializeValue("cardId", cardId))
}
