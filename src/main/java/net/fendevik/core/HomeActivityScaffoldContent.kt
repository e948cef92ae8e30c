/*
 * Places the navigation host inside the scaffold and ties the destination listener and status
 * colour to lifecycle events. Each new event restarts the effect. It acts only on resume and stop,
 * and other events do nothing.
 */
package net.fendevik.core

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.Lifecycle
import com.ramcosta.composedestinations.DestinationsNavHost
import net.fendevik.NavigationGraphs

@Composable
internal fun HomeActivity.FendevikContent(
    innerPadding: PaddingValues,
    event: Lifecycle.Event,
    activity: HomeActivity,
    statusColor: MutableState<Color>,
) {

    // The destination listener is attached on resume and detached on stop
    LaunchedEffect(key1 = event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // The status colour is set back to white on every resume.
            statusColor.value = Color.White
            activity.navController.addOnDestinationChangedListener(activity.destinationChangedListener)
        } else if (event == Lifecycle.Event.ON_STOP) {
            activity.navController.removeOnDestinationChangedListener(activity.destinationChangedListener)
        }
    }

    // Each padding side is added only when its flag is true, taking that side from the scaffold's
    // inner padding. Otherwise an empty Modifier leaves that edge unpadded.
    DestinationsNavHost(
        NavigationGraphs.INSTANCE.rootGraph,
        modifier = Modifier
            .then(if (activity.isTopBarVisible) Modifier.padding(bottom = innerPadding.calculateBottomPadding()) else Modifier)
            .then(if (activity.isNavigationVisible) Modifier.padding(top = innerPadding.calculateTopPadding()) else Modifier),
        navController = activity.navController,
    )
}
