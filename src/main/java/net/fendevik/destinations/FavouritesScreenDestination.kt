/*
 * Declares the favourites screen as an argument-free destination and wires two result channels
 * into FavouritesScreen: a Boolean coming back from MenuScreenDestination and a BaseLatLng coming
 * back from AddressScreenDestination.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.myfavorites.presentation.FavouritesScreen

public object FavouritesScreenDestination : ArgsDestinationSpec {
    override val baseRoute: String = "favourites_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {val navigator = destinationsNavigator
        // Each recipient is keyed by the sending destination and the result type, so both must
        // match what that sender returns.
        val menuResult = resultRecipient<MenuScreenDestination, Boolean>()
        val addressResult = resultRecipient<AddressScreenDestination, BaseLatLng>()
        FavouritesScreen(navigator=navigator,resultRecipient=menuResult,locationResultRecipient=addressResult)
    }
}
