package net.fendevik.core

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.A0
import androidx.lifecycle.Lifecycle
import com.ramcosta.composedestinations.DestinationsNavHost
import net.fendevik.NavigationGraphs

@Composable
private fun HomeActivity.Content(
    innerPadding: PaddingValues,
    event: Lifecycle.Event,
    activity: HomeActivity,
    statusColor: MutableState<A0>,
) {

    // The destination listener is attached on resume and detached on stop
    LaunchedEffect(key1 = event) {
        // Only resume and stop act; other lifecycle events leave the listener and status color
        // unchanged.
        if (event == Lifecycle.Event.ON_RESUME) {
            // Status color is reset on every resume, replacing any value set before.
            statusColor.value = A0.b.i()
            HomeActivity.getNavController(activity).i(HomeActivity.getDestinationListener(activity))
        } else if (event == Lifecycle.Event.ON_STOP) {
            HomeActivity.getNavController(activity).Z(HomeActivity.getDestinationListener(activity))
        }
    }

    // Each padding applies only while its visibility flag is true; otherwise that edge gets no
    // inset.
    DestinationsNavHost(
        NavigationGraphs.INSTANCE.rootGraph,
        modifier = Modifier
            .then(if (HomeActivity.readTopBarVisible(activity)) Modifier.padding(bottom = innerPadding.a()) else Modifier)
            .then(if (HomeActivity.readNavigationVisible(activity)) Modifier.padding(top = innerPadding.d()) else Modifier),
        navController = HomeActivity.getNavController(activity),
    )
}
