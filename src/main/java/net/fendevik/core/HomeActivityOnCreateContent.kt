/*
 * Composes the home activity's top-level content. It collects the game countdown, shows the
 * location permission request while a location fetch is under way, and then wraps the home
 * scaffold in the app theme. The sheet states, scope, colour state, rating state and lifecycle
 * event come in through the constructor and are passed to the scaffold unchanged, together with
 * the countdown State collected here.
 */
package net.fendevik.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import net.fendevik.core.basecomponents.GeneralRequestPermissions
import net.fendevik.core.theme.FendevikAppTheme
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.rating.presentation.states.OrderNotRatedState

class HomeActivityOnCreateContent(
    private val activity: HomeActivity,
    private val navigationBarColor: MutableState<Color>,
    private val orderNotRated: OrderNotRatedState,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val secondSheetState: ModalBottomSheetState,
    private val event: Lifecycle.Event
) {
    @Composable
    fun renderContent() {
        // Until gameCountdown emits, the count reads 300. The State object itself is passed on, so
        // the scaffold reads the latest value whenever it recomposes.
        val count = activity.homeViewModel.gameCountdown.collectAsState(300)
        // This runs before and outside the theme, so while isFetchingLocation() is true the
        // permission request is composed in addition to the themed scaffold, not in place of it.
        if (LocationServiceImpl.isFetchingLocation()) GeneralRequestPermissions { activity.LocationContent() }

        // darkTheme is true only when the intent's extras hold openTR set to true. A missing key,
        // or no extras bundle at all, gives false.
        FendevikAppTheme(
            darkTheme = activity.intent.extras?.getBoolean("openTR") == true,
            primaryColor = activity.statusBarColor
        ) {
            HomeActivityOnCreateScaffold(
                activity = activity,
                navigationBarColor = navigationBarColor,
                orderNotRated = orderNotRated,
                scope = scope,
                sheetState = sheetState,
                secondSheetState = secondSheetState,
                countState = count,
                event = event
            ).renderScaffold()
        }
    }

}
