/*
 * Declares the argument-free my-coupons destination, whose route equals its base route. It renders
 * MyCouponsScreen with a profile navigator resolved from the dependency container.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.coupons.MyCouponsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object MyCouponsScreenDestination : DirectionDestination {

    override val baseRoute = "my_coupons_screen"

    override val route = baseRoute

    override val style: DestinationStyle = NavAnimations

    @Composable
    override fun DestinationScope<Unit>.Content() {
        MyCouponsScreen(
            profileNavigator = buildDependencies().require()
        )
    }

    /**
     * Returning the object itself works because a route without arguments needs no serialization.
     */
    operator fun invoke(): Direction = this
}
