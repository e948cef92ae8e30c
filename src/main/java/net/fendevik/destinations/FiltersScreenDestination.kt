/*
 * Declares the filters screen as a destination with no arguments, whose route is its base name,
 * and renders FiltersScreen with the navigator.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.searchresults.presentation.filters.FiltersScreen

public object FiltersScreenDestination : ArgsDestinationSpec {
    override val baseRoute: String = "filters_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {val navigator = destinationsNavigator
        FiltersScreen(navigator=navigator)
    }
}
