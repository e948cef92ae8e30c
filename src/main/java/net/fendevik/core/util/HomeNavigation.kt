package net.fendevik.core.util

import androidx.navigation.NavOptionsBuilder
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.NavigationGraphs
import net.fendevik.destinations.HomeScreenDestination
import net.fendevik.destinations.HomeScreenV2Destination
import net.fendevik.extensions.navigateSafe
import net.fendevik.featureFlags.FeatureFlags

fun DestinationsNavigator.navigateToHome(
    builder: NavOptionsBuilder.() -> Unit = {},
) {
    when (FeatureFlags.isRemoteFeature09 && FeatureFlags.isRemoteFeature10) {
        true -> navigateSafe(
            direction = HomeScreenV2Destination,
            builder = builder
        )
        false -> navigateSafe(
            direction = HomeScreenDestination,
            builder = builder
        )
    }
}

/** Route of the home screen that navigateToHome opens: the same flags choose it. */
fun homeRoute(): String =
    if (FeatureFlags.isRemoteFeature09 && FeatureFlags.isRemoteFeature10) HomeScreenV2Destination.route
    else HomeScreenDestination.route

/** Route of the app's root nav graph: popping up to it clears the back stack. */
fun rootRoute(): String = NavigationGraphs.INSTANCE.rootGraph.route
