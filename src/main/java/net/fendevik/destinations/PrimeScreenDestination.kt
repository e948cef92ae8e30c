package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.prime.presentation.PrimeScreen

object PrimeScreenDestination : DirectionDestination {

    override val route: String = "prime_screen"

    /**
     * There are no arguments, so the pattern is the bare route.
     */
    override val routePattern: String = route

    /**
     * The object is itself a Direction, so it is returned as is.
     */
    fun asDestinationSpec(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PrimeScreen(
            navigator = destinationsNavigator,
            resultRecipient = resultRecipient<MenuItemShareEvent, Boolean>()
        )
    }
}
