/*
 * Adapts a NavController to the DestinationsNavigator interface. Each Direction overload reduces
 * the Direction to its route string and calls the matching route overload. Only the route
 * overloads reach the controller, after the onlyIfResumed check. The back-stack methods pass
 * straight through, with Route objects reduced to their route strings.
 */
package net.fendevik.extensions

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.Route

/**
 * A DestinationsNavigator over a NavController, for HomeActivity, which navigates from outside the
 * nav host (deep links, bottom bar). compose-destinations 1.10 makes one only for a destination's
 * own back-stack entry, so onlyIfResumed here looks at the current entry.
 */
fun NavController.toDestinationsNavigator(): DestinationsNavigator = ControllerNavigator(this)

private class ControllerNavigator(private val navController: NavController) : DestinationsNavigator {

    // True when onlyIfResumed is false; otherwise true only when the top entry is RESUMED. An
    // empty back stack makes the state null, so the result is false and the call is dropped.
    private fun mayNavigate(onlyIfResumed: Boolean) = !onlyIfResumed ||
        navController.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED

    override fun navigate(direction: Direction, onlyIfResumed: Boolean, builder: NavOptionsBuilder.() -> Unit) =
        navigate(direction.route, onlyIfResumed, builder)

    override fun navigate(route: String, onlyIfResumed: Boolean, builder: NavOptionsBuilder.() -> Unit) {
        // A refused navigation is dropped silently, not queued for later.
        if (mayNavigate(onlyIfResumed)) navController.navigate(route, builder)
    }

    // The NavOptions form follows the same path: the Direction becomes its route, and the resume
    // check runs in the overload below.
    override fun navigate(
        direction: Direction, onlyIfResumed: Boolean, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?,
    ) = navigate(direction.route, onlyIfResumed, navOptions, navigatorExtras)

    override fun navigate(
        route: String, onlyIfResumed: Boolean, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?,
    ) {
        if (mayNavigate(onlyIfResumed)) navController.navigate(route, navOptions, navigatorExtras)
    }

    // The controller's results come back unchanged; for example, popBackStack returns false when
    // nothing was popped.
    override fun navigateUp() = navController.navigateUp()

    override fun popBackStack() = navController.popBackStack()

    override fun popBackStack(route: Route, inclusive: Boolean, saveState: Boolean) =
        navController.popBackStack(route.route, inclusive, saveState)

    override fun popBackStack(route: String, inclusive: Boolean, saveState: Boolean) =
        navController.popBackStack(route, inclusive, saveState)

    override fun clearBackStack(route: Route) = navController.clearBackStack(route.route)

    override fun clearBackStack(route: String) = navController.clearBackStack(route)
}
