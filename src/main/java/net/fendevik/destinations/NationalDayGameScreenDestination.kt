package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.nationalday.presentation.NationalDayGameScreen

/**
 * Destination Object: NationalDayGameScreenDestination
 * This file contains the route definition, arguments, and rendering logic for the destination.
 */
object NationalDayGameScreenDestination : ArgsDestinationSpec {
    private const val ROUTE = "national_day_game_screen"

    override val route: String get() = ROUTE

    override val baseRoute: String get() = ROUTE

    @Composable
    override fun DestinationScope<Unit>.Content() {
        NationalDayGameScreen(navigator = destinationsNavigator,)
    }

    /**
     * The object itself serves as the Direction. This works because the route has no placeholders
     * to fill in.
     */
    fun asSpec(): Direction {
        return this
    }
}
