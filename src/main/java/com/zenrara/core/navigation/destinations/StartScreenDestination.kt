/*
 * Defines the start destination, which takes no arguments. It resolves a MainLifecycleListener
 * from the destination's dependencies and passes it to StartScreen as its navigator.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.main.StartScreen
import com.zenrara.main.MainLifecycleListener
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * Start screen destination.
 */
object StartScreenDestination : ScreenDestination {

    /**
     * This is both the base route and the full route, because nothing is appended for arguments.
     */
    private const val ROUTE = "start_screen"

    override val baseRoute: String
        get() = ROUTE

    override val route: String
        get() = ROUTE

    override val arguments: List<NamedNavArgument>
        get() = super.arguments

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    /**
     * Among these destinations, only the sign-out and shipping type screens use bottom-sheet
     * style; this one shares the NavAnimations transitions of the rest.
     */
    override val style: DestinationStyle = NavAnimations

    override fun argsFrom(bundle: Bundle?) = super.argsFrom(bundle)

    @Composable
    override fun DestinationScope<Unit>.Content() {

        // MainLifecycleListener must be registered in the dependency container, and StartScreen's
        // navigation requests go to that instance.
        val mainLifecycleListener = buildDependencies()
            .require<MainLifecycleListener>() as MainLifecycleListener

        StartScreen(
            navigator = mainLifecycleListener,
        )
    }
}
