/*
 * Sets up the main screen destination with a required Boolean path argument and an optional Intent
 * query argument. The Boolean decides whether the traffic monitor sheet starts shown. argsFrom
 * decodes both into NavArgs. Content passes them to MainScreen together with view models and
 * callbacks resolved from the dependency container. Unlike the other typed destination objects
 * here, it declares no invoke builder.
 */
package com.zenrara.core.navigation.destinations

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.navtype.intentNavType
import com.zenrara.core.navigation.presentation.main.MainScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

object MainScreenDestination : TypedDestination<MainScreenDestination.NavArgs> {

    override val baseRoute = "main_screen"

    /**
     * The Boolean is a path segment and must be present; the intent is a query parameter that can
     * be omitted.
     */
    override val route = "$baseRoute/{showTrafficMonitorSheet}?intent={intent}"

    override val style: DestinationStyle = NavAnimations

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("intent") {
                type = intentNavType
                nullable = true
                // An absent intent decodes to null, and MainScreen receives that null unchanged.
                defaultValue = null
            },
            navArgument("showTrafficMonitorSheet") {
                type = DestinationsBooleanNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        // Destructuring follows NavArgs order (intent, then flag), not the order in the route.
        val (intent, showTrafficMonitorSheet) = navArgs
        // View models and callbacks are supplied through the dependency container.
        MainScreen(
            mainViewModel = dependenciesContainer.require(),
            ratingViewModel = dependenciesContainer.require(),
            onBackPressed = dependenciesContainer.require(),
            onHomeClick = dependenciesContainer.require(),
            intent = intent,
            trafficMonitorSheetShown = showTrafficMonitorSheet,
            onClosedTrafficMonitorSheet = dependenciesContainer.require(),
            onOpenTrafficMonitorSheetTile = dependenciesContainer.require()
        )
    }

    /**
     * Only showTrafficMonitorSheet is enforced: a Bundle lacking it throws, while a missing intent
     * simply stays null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            intent = intentNavType.safeGet(bundle, "intent"),
            showTrafficMonitorSheet = DestinationsBooleanNavType.safeGet(bundle, "showTrafficMonitorSheet")
                ?: throw RuntimeException("'showTrafficMonitorSheet' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(
        val intent: Intent?,
        val showTrafficMonitorSheet: Boolean
    )
}
