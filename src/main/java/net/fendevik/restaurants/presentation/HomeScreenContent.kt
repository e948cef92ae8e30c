package net.fendevik.restaurants.presentation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.fendevik.core.HomeActivity
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.destinations.BannerWebViewDestination
import net.fendevik.destinations.ReelsScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.reels.ReelsFloatingActionButton
import net.fendevik.restaurants.presentation.components.EOYAnimationButton
import net.fendevik.restaurants.presentation.states.GeneralRestaurantState
import net.fendevik.shakewin.presentation.components.OpenInstructionsFloatingButton

internal class HomeScreenContent(
    private val viewModel: HomeViewModel,
    private val scope: CoroutineScope,
    private val navigator: DestinationsNavigator,
    private val listState: LazyListState,
    private val sheetState: ModalBottomSheetState,
    private val flag: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        // The first matching branch wins, so when feature 53 is on and the user is logged in, the
        // reels button is never shown.
        when {
            FeatureFlags.isRemoteFeature53 && viewModel.isLoggedIn -> {
                EOYAnimationButton { navigateWithScope(scope, navigator, viewModel) }
            }

            FeatureFlags.isRemoteFeature36 -> {
                if (isSheetOpen(flag)) {
                    ReelsFloatingActionButton(
                        visible = viewModel.isLocationEnabled,
                        onClick = { clearAndNavigateHome(viewModel, navigator) }
                    )
                }
            }
        }
        // This is a separate check, so the instructions button can appear alongside either button
        // above, but only while the list sits at its first item.
        if (FeatureFlags.isRemoteFeature60 &&
            viewModel.isLoggedIn &&
            listState.firstVisibleItemIndex == 0
        ) {
            viewModel.shakeWinInstructions
            OpenInstructionsFloatingButton(onClick = {
                dismissSheetAndReset(scope, viewModel, sheetState)
            })
        }
    }
}

private fun navigateWithScope(
    scope: CoroutineScope,
    navigator: DestinationsNavigator,
    viewModel: HomeViewModel
) {
    scope.launch {
        // Navigation runs on the main thread whatever dispatcher the scope uses.
        withContext(Dispatchers.Main) {
            navigator.navigate(BannerWebViewDestination.buildRoute(viewModel.endOfYearUrl))
        }
    }
}

private suspend fun observeNationalDay(
    activity: HomeActivity,
    viewModel: HomeViewModel,
    flag: MutableState<Boolean>
) {
    activity.awaitReady {
        setVisibleIfNeeded(viewModel, flag)
    }
}

private fun setVisibleIfNeeded(model: HomeViewModel, flag: MutableState<Boolean>) {
    // This only ever sets the flag to true and never clears it.
    if (model.isNationalDayActive) setVisibleFlag(flag, true)
}

private fun syncRefreshFlag(state: State<GeneralRestaurantState>, flag: MutableState<Boolean>) {
    // An error leaves the flag untouched, so a failed load does not request another refresh by
    // itself.
    if (state.value.restaurantsList.isEmpty() && state.value.error == null) {
        setRefreshFlag(flag, true)
    }
}

private fun clearAndNavigateHome(vm: HomeViewModel, navigator: DestinationsNavigator) {
    vm.logBitesPressed()
    navigator.navigate(
        ReelsScreenDestination.buildRoute(
            hideBottomNav = FeatureFlags.isRemoteFeature38,
            referrer = "Home",
        ),
    )
}

private fun dismissSheetAndReset(
    scope: CoroutineScope,
    viewModel: HomeViewModel,
    sheetState: ModalBottomSheetState,
) {
    // hide() suspends until the sheet animation ends, so it is launched; the click is logged at
    // once without waiting for it.
    scope.launch {
        sheetState.hide()
    }
    viewModel.logShakeWinInstructionClicked()
}

private fun resetIfFlagSet(
    viewModel: HomeViewModel,
    scope: CoroutineScope,
    flag: MutableState<Boolean>,
    listState: LazyListState,
) {
    if (isFlagSet(flag)) {
        viewModel.refreshRestaurants()
        viewModel.banners
        viewModel.updateFilterState()
        scope.launch { listState.scrollToItem(0) }
        // Cleared after the refresh steps so they run once per time the flag is set; the scroll
        // may still be in progress.
        setRefreshFlag(flag, false)
    }
}

private fun resetIfPermissionGranted(
    viewModel: HomeViewModel,
    scope: CoroutineScope,
    listState: LazyListState,
) {
    if (LocationServiceImpl.isPermissionGranted()) {
        viewModel.refreshRestaurants()
        viewModel.banners
        viewModel.updateFilterState()
        scope.launch { listState.scrollToItem(0) }
        // Reset to false so one grant triggers exactly one refresh and scroll to top.
        LocationServiceImpl.setPermissionGranted(false)
    }
}
