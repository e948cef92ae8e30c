/*
 * Extension helpers that expose the NavController's current destination, and a route's start
 * destination, typed as ComposeDestinationSpec by casting the library's destination types.
 */
package net.fendevik

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavController
import com.ramcosta.composedestinations.spec.Route
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import com.ramcosta.composedestinations.utils.startDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.fendevik.destinations.ComposeDestinationSpec

@Composable
fun NavController.appCurrentDestinationAsState(): State<ComposeDestinationSpec<*>?> {
    // The state is null until the flow emits its first destination, so callers must handle null on
    // the first composition.
    return currentDestinationFlow().collectAsState(initial = null)
}

fun NavController.currentDestinationFlow(): Flow<ComposeDestinationSpec<*>> {
    // A destination that is not a ComposeDestinationSpec makes this cast throw ClassCastException
    // when the flow emits it.
    return currentDestinationFlow.map { it as ComposeDestinationSpec<*> }
}

fun Route.toTypedDestination(): ComposeDestinationSpec<*> {
    // This cast also throws for a start destination of another type.
    return startDestination as ComposeDestinationSpec<*>
}
