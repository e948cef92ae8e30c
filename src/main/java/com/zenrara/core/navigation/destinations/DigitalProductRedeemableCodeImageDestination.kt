package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.core.navigation.presentation.orderDetails.DigitalProductRedeemableCodeImage
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.c
import com.ramcosta.composedestinations.spec.o
import com.ramcosta.composedestinations.spec.r

/**
 * Destination showing the image of a digital product's redeemable code.
 */
object DigitalProductRedeemableCodeImageDestination :
    CustomerDestination<DigitalProductRedeemableCodeImageDestination.NavArgs> {
    data class NavArgs(
        val imageUrl: String,
    )

    private val route = "digital_product_redeemable_code_image"

    /**
     * The whole URL has to fit in the single {imageUrl} segment. A raw slash would split it, and
     * the pattern would no longer match.
     */
    private val fullRoute = "$route/{imageUrl}"

    private val style: c = com.ramcosta.composedestinations.spec.d.a

    override fun a(): String = fullRoute

    override fun b(): String = route

    override fun e(): c = style

    override val arguments = listOf(
        navArgument("imageUrl") {
            d(com.ramcosta.composedestinations.navargs.primitives.f.t_2)
        }
    )

    override fun k(bundle: Bundle?): NavArgs {
        // If the lookup gives null, this throws RuntimeException rather than showing the screen
        // without an image.
        val imageUrl = com.ramcosta.composedestinations.navargs.primitives.f.t_2
            .k(bundle, "imageUrl")
            ?: throw RuntimeException("'imageUrl' argument is mandatory, but was not present!")

        return NavArgs(
            imageUrl = imageUrl,
        )
    }

    @Composable
    override fun b<NavArgs>.Content() {
        val dependencies = g()
        val navArgs = h()
        val imageUrl = navArgs.imageUrl

        // The as-cast throws ClassCastException if g() returns another type.
        DigitalProductRedeemableCodeImage(
            (dependencies as com.ramcosta.composedestinations.navigation.c).c(CustomerOrdersView::class, false),
            imageUrl
        )
    }

    /**
     * Builds the direction to this destination for the given image.
     */
    fun createRoute(
        imageUrl: String,
    ) : o {
        // The value goes through q() with its argument name instead of being inserted raw, because
        // of the one-segment rule on fullRoute.
        return r.a("$route/${com.ramcosta.composedestinations.navargs.primitives.f.t_2.q("imageUrl", imageUrl)}")
    }
}
