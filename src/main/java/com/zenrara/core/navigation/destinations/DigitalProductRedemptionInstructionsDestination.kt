/*
 * Defines a bottom-sheet destination that shows a digital product's redemption instructions, and
 * it carries the instruction text itself in the route rather than an id. createRoute serializes
 * the text into the path segment after baseRoute. argsFrom reads it back from the bundle by the
 * same "instructions" key. Content hands it, with a CustomerOrdersView taken from the
 * dependencies, to the instructions composable.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.core.navigation.presentation.orderDetails.DigitalProductRedemptionInstructions
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination showing the redemption instructions of a digital product.
 */
object DigitalProductRedemptionInstructionsDestination :
    CustomerDestination<DigitalProductRedemptionInstructionsDestination.NavArgs> {
    data class NavArgs(
        val instructions: String,
    )

    override val baseRoute = "digital_product_redemption_instructions"

    /**
     * The {instructions} placeholder, the declared argument name and the key used in argsFrom and
     * createRoute must all be the same string.
     */
    override val route = "$baseRoute/{instructions}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    override val arguments = listOf(
        navArgument("instructions") {
            type = DestinationsStringNavType
        }
    )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // Absent instructions throw a RuntimeException, so the sheet never renders with a null
        // text.
        val instructions = DestinationsStringNavType.safeGet(bundle, "instructions")
            ?: throw RuntimeException("'instructions' argument is mandatory, but was not present!")

        return NavArgs(
            instructions = instructions,
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val navArgs = navArgs
        val instructions = navArgs.instructions

        DigitalProductRedemptionInstructions(
            dependencies.require<CustomerOrdersView>(),
            instructions
        )
    }

    /**
     * Builds the direction to this destination for the given instructions.
     */
    fun createRoute(
        instructions: String,
    ) : Direction {
        // The text passes through the string nav type's serializer before it is joined into the
        // path, which pairs with safeGet on the reading side.
        return Direction("$baseRoute/${DestinationsStringNavType.serializeValue("instructions", instructions)}")
    }
}
