/*
 * Shows one of two splash variants, chosen by a remote feature flag, and gives each variant its
 * navigation callbacks. Every exit route pops the splash destination inclusively, so pressing back
 * on the next screen never returns to the splash.
 */
package net.fendevik.v2.splash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavOptionsBuilder
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.util.navigateToHome
import net.fendevik.destinations.SplashScreenDestination
import net.fendevik.destinations.TREntryScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.v2.splash.components.SplashScreenV1
import net.fendevik.v2.splash.components.SplashScreenV2

@Composable
fun SplashScreen(
    navigator: DestinationsNavigator
) {
    // The flag is read on each composition. The V2 variant only ever leads home, while V1 can also
    // lead to the TR entry screen.
    if (FeatureFlags.isRemoteFeature09) {
        val onNavigateHome = remember(navigator) {
            { navigateHomeFromSplash(navigator) }
        }

        SplashScreenV2(
            onFinished = onNavigateHome,
        )
    } else {
        val onNavigateHome = remember(navigator) {
            { navigateHomeFromSplashLegacy(navigator) }
        }
        val onNavigateAuth = remember(navigator) {
            { navigateToAuth(navigator) }
        }

        SplashScreenV1(
            navigateToHome = onNavigateHome,
            navigateToTREntry = onNavigateAuth,
        )
    }
}

private fun navigateHomeFromSplash(navigator: DestinationsNavigator) {
    navigator.navigateToHome({ configureHomeNavigation() })
}

/**
 * The inclusive popUpTo removes the splash entry itself along with anything above it, rather than
 * leaving it beneath home.
 */
private fun NavOptionsBuilder.configureHomeNavigation() {
    popUpTo(SplashScreenDestination.route) { inclusive = true }
}

private fun navigateHomeFromSplashLegacy(navigator: DestinationsNavigator) {
    navigator.navigateToHome({ configureHomeNavigationLegacy() })
}

private fun NavOptionsBuilder.configureHomeNavigationLegacy() {
    // Uses the same pop options as the V2 path. The two home routes differ only in which splash
    // composable triggers them.
    popUpTo(SplashScreenDestination.route) { inclusive = true }
}

private fun navigateToAuth(navigator: DestinationsNavigator) {
    // Goes to the TR entry route with the same splash-clearing options that are used for home.
    navigator.navigate(TREntryScreenDestination.buildRoute()) { popUpTo(SplashScreenDestination.route) { inclusive = true } }
}
