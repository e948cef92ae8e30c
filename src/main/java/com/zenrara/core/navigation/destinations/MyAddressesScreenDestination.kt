/*
 * Declares the argument-free my-addresses destination, whose route is just its base route. It
 * renders MyAddressesScreen with an address navigator resolved from the dependency container.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.address.MyAddressesScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object MyAddressesScreenDestination : DirectionDestination {

    override val baseRoute = "my_addresses_screen"

    override val route = baseRoute

    override val style: DestinationStyle = NavAnimations

    @Composable
    override fun DestinationScope<Unit>.Content() {
        MyAddressesScreen(
            addressNavigator = buildDependencies().require()
        )
    }

    /**
     * The object itself serves as the Direction, so calling it navigates to the plain route with
     * nothing to serialize.
     */
    operator fun invoke(): Direction = this
}
