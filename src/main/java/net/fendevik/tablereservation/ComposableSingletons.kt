/*
 * Holds the composable lambdas for the table-reservation activity's content. One builds the
 * navigation host inside the app theme, and the other supplies an entry-screen destination as an
 * injectable dependency.
 */
package net.fendevik.tablereservation

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import net.fendevik.TRNavGraphs
import net.fendevik.destinations.TREntryScreenDestination
import net.fendevik.tablereservation.ui.theme.TableReservationTheme

object ComposableSingletons {

    object TableReservationActivityKt {
        // Registers the entry screen direction as a dependency available to all destinations.
        val destinationsNavHostLambda: @Composable DependenciesContainerBuilder<*>.() -> Unit = {
            dependency(TREntryScreenDestination())
        }

        /**
         * The nav controller is remembered so it survives recomposition, and navigation starts
         * from the root graph.
         */
        val contentLambda: @Composable () -> Unit = {
            val navController = rememberNavController()
            TableReservationTheme {
                // The host runs the dependencies builder for its destinations, so a screen that
                // takes a TREntryScreenDestination parameter receives the instance created in
                // destinationsNavHostLambda.
                DestinationsNavHost(
                    navGraph = TRNavGraphs.root,
                    navController = navController,
                    dependenciesContainerBuilder = destinationsNavHostLambda
                )
            }
        }

    }

}
