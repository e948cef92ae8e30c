/*
 * Builds the home screen from state held in HomeViewModel: a Scaffold inside SwipeRefresh,
 * followed by two modal bottom sheets for the shake-to-win game. Every navigation from the screen
 * goes through the navigate lambda, which stores the list scroll position before it leaves. A
 * reselected tab raises a flag that is consumed on the next composition to open search. A location
 * effect and the address-screen result both write model.loadingFlag. The address result also sets
 * the reloading state that drives the refresh indicator. bottomSheetState holds the instructions
 * sheet and instructionsSheetState holds the game sheet, so the names are crossed relative to
 * their content.
 */
package net.fendevik.restaurants.presentation

import android.Manifest
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FabPosition
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.bottomnavbar.CurrentTabClickHandler
import net.fendevik.core.HomeActivity
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.core.util.services.PermissionChecker
import net.fendevik.core.util.services.PermissionCheckerImpl
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.destinations.AddressScreenDestination
import net.fendevik.destinations.SearchScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.restaurants.presentation.components.isScrollingUp
import net.fendevik.restaurants.presentation.states.ScrollPositionState
import net.fendevik.shakewin.presentation.components.ShakeWinGameBottomSheet
import net.fendevik.shakewin.presentation.components.ShakeWinGameInstructionsBottomSheet

/**
 * Both location permissions are checked together in the effect below; holding them lets a location
 * fetch that is still running count as a reason to load.
 */
private val PermissionList = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION,
)

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Destination
@Composable
fun HomeScreen(
    navigator: DestinationsNavigator,
    model: HomeViewModel = hiltViewModel(),
    resultRecipient: ResultRecipient<AddressScreenDestination, BaseLatLng>,
) {
    // remember caches the model's state object from the first composition, so these locals keep
    // pointing at the same objects while the screen stays composed.
    val orderRatingState = remember { model.singleRestaurantState }
    val scrollState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val isReloadingAfterLocationChange = remember { model.reloadingState }
    // Written only by the tab click callback and cleared at the reselection check, so each
    // reselection causes one navigation.
    val isTabReselected = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val activity = LocalHomeActivity.current as HomeActivity
    val isDialogVisible = remember { mutableStateOf(false) }
    val isSheetVisible = remember { mutableStateOf(false) }
    val primeNationalDayCardState = remember { model.selectedCardState }
    // Kept in state with a default implementation, and read only inside the location effect.
    val permissionState = remember {
        mutableStateOf<PermissionChecker>(PermissionCheckerImpl())
    }

    val shouldLoad = remember { model.loadingFlag }
    // These use by delegation, so reading them reads .value and recomposes the screen when the
    // model updates them.
    val shakeWinUiState by remember { model.shakeWinState }
    val shakeWinInstructionsState by remember { model.shakeWinGameState }
    val isShakeWinLoading by remember { model.isLoading }

    val bottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )

    // Any move to Hidden resets the game state, including a swipe or scrim dismissal and not only
    // the close button; returning true never blocks a change.
    val instructionsSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { newState ->
            if (newState == ModalBottomSheetValue.Hidden) {
                model.resetShakeWinState()
            }
            true
        },
        skipHalfExpanded = true,
    )

    // Remembers the list position before leaving the screen
    val navigate: (Direction) -> Unit = { direction ->
        model.setScrollPosition(
            ScrollPositionState(scrollState.firstVisibleItemIndex, scrollState.firstVisibleItemScrollOffset),
        )
        navigator.navigate(direction)
    }

    // The callback only raises the flag; navigation happens during composition in the check below.
    CurrentTabClickHandler {
        isTabReselected.value = true
    }
    if (isTabReselected.value) {
        // The flag is cleared before navigating, so a recomposition that runs before it leaves
        // does not push search a second time.
        isTabReselected.value = false
        navigate(
            SearchScreenDestination.buildRoute(
                if (FeatureFlags.isSearchIconEnabled) {
                    R.drawable.ic_search_featured
                } else if (AppConfig.isLoading) {
                    R.drawable.ic_search_seasonal
                } else {
                    null
                },
            ),
        )
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    val showScrollToTop = scrollState.isScrollingUp(true)

    // Read during composition so that its value can key the effect below; a change restarts that
    // effect.
    val locationReady = LocationServiceImpl.getLocationReadyState().value

    // Because && binds tighter than ||, this computes ready || (permitted && fetching). For
    // example, not ready, permissions granted and still fetching gives true, while not ready and
    // not fetching gives false.
    LaunchedEffect(true, locationReady) {
        model.loadingFlag.value = LocationServiceImpl.getLocationReadyState().value ||
            permissionState.value.hasPermissions(activity, PermissionList) &&
            LocationServiceImpl.isFetchingLocation()
    }
    // The Unit key runs this once each time the screen enters composition.
    LaunchedEffect(Unit) {
        model.shouldShowPrimeExpiryAlert()
    }

    val scaffoldState = rememberScaffoldState()
    // The indicator mirrors the reloading state. A pull sets that state to true, and a cancelled
    // address result sets it back to false.
    val swipeRefreshState = rememberSwipeRefreshState(
        isRefreshing = isReloadingAfterLocationChange.value,
    )

    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = {
            isReloadingAfterLocationChange.value = true
        },
    ) {
        // The feature flag chooses whether the floating action button sits in the center or at the
        // end; the button gets the instructions sheet state so it can act on it.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            scaffoldState = scaffoldState,
            floatingActionButton = {
                HomeFloatingActionButton(model, scope, navigator, scrollState, bottomSheetState, shouldLoad)
            },
            floatingActionButtonPosition = if (FeatureFlags.isCenteredFab) FabPosition.Center else FabPosition.End,
        ) { paddingValues ->
            HomeScreenContent(
                paddingValues,
                scrollState,
                orderRatingState,
                navigator,
                model,
                lifecycleOwner,
                activity,
                scope,
                context,
                navigate,
                showScrollToTop,
                shouldLoad,
                isDialogVisible,
                isReloadingAfterLocationChange,
                isSheetVisible,
                primeNationalDayCardState,
            )
        }
    }
    // Content is empty, so this layout only overlays its sheet. The instructions sheet is also
    // passed whether it is visible, along with the play count, which may be null.
    ModalBottomSheetLayout(
        sheetContent = {
            ShakeWinGameInstructionsBottomSheet(
                shakeWinInstructionsState.instructionResponse?.numberOfPlay,
                bottomSheetState.isVisible,
            ) {
                // Each call suspends until its animation ends, so the game sheet opens only after
                // the instructions are hidden. The free trial is logged at once.
                scope.launch {
                    transitionSheetsAndReset(bottomSheetState, instructionsSheetState, model)
                }
                model.logShakeWinFreeTrialClicked()
            }
        },
        sheetState = bottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 200.dp, topEnd = 200.dp),
        sheetBackgroundColor = ThemeColors.sheetBackground,
        content = {},
    )

    // The game sheet receives its own visibility, the reward, an error text that falls back to an
    // empty string when toErrorMessage returns null, and the loading flag. It also receives two
    // callbacks, one to close and one to shake.
    ModalBottomSheetLayout(
        sheetContent = {
            ShakeWinGameBottomSheet(
                stringResource(R.string.shake_win_instructions_title),
                stringResource(R.string.shake_win_instructions_description),
                instructionsSheetState.isVisible,
                shakeWinUiState.playShakeWinReward,
                toErrorMessage(activity, shakeWinUiState.error) ?: "",
                isShakeWinLoading,
                {
                    // The close button resets state explicitly, besides hiding the sheet, and logs
                    // the abandoned game.
                    scope.launch { hideSheet(instructionsSheetState) }
                    model.resetShakeWinState()
                    model.logShakeWinAbandonment()
                },
                {
                    // A shake plays the game once, marks the reward as held (the sheet's flag:
                    // model.isLoading, cleared by resetShakeWinState) and is logged, as order
                    // details does.
                    model.resetShakeWinGameState()
                    model.playShakeWinGame()
                    model.isLoading.value = true
                    model.logShakeThePhone()
                },
            )
        },
        sheetState = instructionsSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = ThemeColors.sheetBackground,
        content = {},
    )

    // A result from the address screen carries the chosen coordinates.
    resultRecipient.onNavResult { result ->
        when (result) {
            // Backing out of the address screen only stops the refresh indicator.
            NavResult.Canceled -> {
                // The reloading state is cleared and loadingFlag is left as it was.
                isReloadingAfterLocationChange.value = false
            }

            is NavResult.Value -> {
                // Location is marked ready before the coordinates are handed to the model.
                LocationServiceImpl.markLocationReady()
                // The completion lambda is empty, so nothing on this screen waits for addLatLng to
                // finish.
                model.addLatLng(result.value) {
                }
                // Loading and reloading are both raised, so the refresh indicator shows while the
                // new location's content loads.
                model.loadingFlag.value = true
                isReloadingAfterLocationChange.value = true
            }
        }
    }
}
