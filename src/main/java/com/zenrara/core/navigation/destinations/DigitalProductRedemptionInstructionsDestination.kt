package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.core.navigation.presentation.orderDetails.DigitalProductRedemptionInstructions
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.c
import com.ramcosta.composedestinations.spec.o
import com.ramcosta.composedestinations.spec.r

/**
 * Destination showing the redemption instructions of a digital product.
 */
object DigitalProductRedemptionInstructionsDestination :
    CustomerDestination<DigitalProductRedemptionInstructionsDestination.NavArgs> {
    data class NavArgs(
        val instructions: String,
    )

    private val route = "digital_product_redemption_instructions"

    /**
     * Free text fills the single {instructions} segment, so any slash, question mark or hash in it
     * must arrive encoded or the route will not match.
     */
    private val fullRoute = "$route/{instructions}"

    private val style: c = com.ramcosta.composedestinations.spec.d.a

    override fun a(): String = fullRoute

    override fun b(): String = route

    override fun e(): c = style

    override val arguments = listOf(
        navArgument("instructions") {
            d(com.ramcosta.composedestinations.navargs.primitives.f.t_2)
        }
    )

    override fun k(bundle: Bundle?): NavArgs {
        // If the lookup gives null, this throws RuntimeException, and the screen has no fallback
        // text.
        val instructions = com.ramcosta.composedestinations.navargs.primitives.f.t_2
            .k(bundle, "instructions")
            ?: throw RuntimeException("'instructions' argument is mandatory, but was not present!")

        return NavArgs(
            instructions = instructions,
        )
    }

    @Composable
    override fun b<NavArgs>.Content() {
        val dependencies = g()
        val navArgs = h()
        val instructions = navArgs.instructions

        // The as-cast throws ClassCastException if g() returns another type.
        DigitalProductRedemptionInstructions(
            (dependencies as com.ramcosta.composedestinations.navigation.c).c(CustomerOrdersView::class, false),
            instructions
        )
    }

    /**
     * Builds the direction to this destination for the given instructions.
     */
    fun createRoute(
        instructions: String,
    ) : o {
        // The text goes through q() with the argument name, not plain concatenation, so that it
        // fits into one path segment.
        return r.a("$route/${com.ramcosta.composedestinations.navargs.primitives.f.t_2.q("instructions", instructions)}")
    }
}
