/*
 * Registers the splash screen under a route equal to its base name, with no arguments, and hands
 * it only the navigator.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.v2.splash.SplashScreen

object SplashScreenDestination : ArgsDestinationSpec {
    override val baseRoute: String = "splash_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SplashScreen(
            navigator = destinationsNavigator,
        )
    }
}
