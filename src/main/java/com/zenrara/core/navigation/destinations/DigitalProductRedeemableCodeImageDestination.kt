/*
 * Defines a bottom-sheet destination that shows the image of a digital product's redeemable code,
 * with the image URL as its one route argument. createRoute writes the URL into the route path,
 * which the navigation library matches against the {imageUrl} placeholder. argsFrom turns the
 * stored bundle back into NavArgs, and Content passes the URL and a CustomerOrdersView dependency
 * to the image composable.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.core.navigation.presentation.orderDetails.DigitalProductRedeemableCodeImage
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination showing the image of a digital product's redeemable code.
 */
object DigitalProductRedeemableCodeImageDestination :
    CustomerDestination<DigitalProductRedeemableCodeImageDestination.NavArgs> {
    data class NavArgs(
        val imageUrl: String,
    )

    override val baseRoute = "digital_product_redeemable_code_image"

    /**
     * The placeholder name must match the argument name declared below and the key read in
     * argsFrom, or the value is not found.
     */
    override val route = "$baseRoute/{imageUrl}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    override val arguments = listOf(
        navArgument("imageUrl") {
            type = DestinationsStringNavType
        }
    )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing or null value throws a RuntimeException instead of rendering the sheet without
        // an image.
        val imageUrl = DestinationsStringNavType.safeGet(bundle, "imageUrl")
            ?: throw RuntimeException("'imageUrl' argument is mandatory, but was not present!")

        return NavArgs(
            imageUrl = imageUrl,
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val navArgs = navArgs
        val imageUrl = navArgs.imageUrl

        DigitalProductRedeemableCodeImage(
            dependencies.require<CustomerOrdersView>(),
            imageUrl
        )
    }

    /**
     * Builds the direction to this destination for the given image.
     */
    fun createRoute(
        imageUrl: String,
    ) : Direction {
        // Serializes through the same string nav type that argsFrom reads with, so the value
        // written here is the one recovered there.
        return Direction("$baseRoute/${DestinationsStringNavType.serializeValue("imageUrl", imageUrl)}")
    }
}
