/*
 * Builds the app's main shell and wires it to navigation, connectivity, rating and deep-link
 * state. The first MainScreen owns the nav controller and the bottom-sheet navigator. It watches
 * the view-model and sheet state, then passes the controller, the current destination and the
 * connectivity state to the second overload, so both act on one back stack. The second overload
 * draws a Scaffold whose bottom bar follows the current destination, and hosts the destination
 * graph with tenant-dependent providers. It also overlays the offline screen and, outside
 * production, a traffic-monitor sheet. Incoming intents reach the controller 500 ms after they
 * arrive, through the main looper.
 */
package com.zenrara.core.navigation.presentation.main

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustDeeplink
import com.zenrara.connectivityStatus.presentation.ConnectivityStatusViewModel
import com.zenrara.connectivityStatus.presentation.data.ConnectivityStatus
import com.zenrara.connectivityStatus.presentation.data.ConnectivityStatusViewState
import com.zenrara.core.designSystem.components.PikModalBottomSheet
import com.zenrara.core.navigation.NavGraphs
import com.zenrara.core.navigation.appCurrentDestinationAsState
import com.zenrara.core.navigation.common.components.bottomNavigation.BottomNavDestinations
import com.zenrara.core.navigation.common.components.bottomNavigation.BottomNavigation
import com.zenrara.core.navigation.destinations.CustomerDestination
import com.zenrara.core.navigation.destinations.HomeScreenDestination
import com.zenrara.core.navigation.destinations.ProfileScreenDestination
import com.zenrara.core.navigation.destinations.RatingScreenDestination
import com.zenrara.core.navigation.destinations.StartScreenDestination
import com.zenrara.core.navigation.destinations.StoreListScreenDestination
import com.zenrara.core.navigation.destinations.StoreScreenDestination
import com.zenrara.core.navigation.dependencyProviders.UiDependencyProvider
import com.zenrara.core.navigation.dependencyProviders.WalletDependencyProvider
import com.zenrara.core.navigation.dependencyProviders.WishlistDependencyProvider
import com.zenrara.core.navigation.dependencyProviders.AddressDependencyProvider
import com.zenrara.core.navigation.dependencyProviders.AuthenticationDependencyProvider
import com.zenrara.core.navigation.dependencyProviders.BranchesDependencyProvider
import com.zenrara.core.navigation.dependencyProviders.CartDependencyProvider
import com.zenrara.core.navigation.dependencyProviders.CategoriesDependencyProvider
import com.zenrara.core.navigation.dependencyProviders.ContactUsDependencyProvider
import com.zenrara.core.navigation.dependencyProviders.HomeDependencyProvider
import com.zenrara.core.navigation.dependencyProviders.MainDependencyProvider
import com.zenrara.core.navigation.dependencyProviders.OrdersDependencyProvider
import com.zenrara.core.navigation.dependencyProviders.PaymentDependencyProvider
import com.zenrara.core.navigation.dependencyProviders.ProfileDependencyProvider
import com.zenrara.core.navigation.dependencyProviders.SearchDependencyProvider
import com.zenrara.core.navigation.dependencyProviders.StaticContentDependencyProvider
import com.zenrara.core.session.Session
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.ui.common.NoInternetConnection
import com.zenrara.main.presentation.MainViewState
import com.zenrara.main.presentation.TrafficMonitor
import com.zenrara.rating.presentation.RatingViewState
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.rememberAnimatedNavHostEngine
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Stateful entry point: it creates the navigation objects, reacts to connectivity, rating and
 * sheet changes, and forwards intents as deep links before delegating the layout to the overload
 * below.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterialNavigationApi::class)
@Composable
fun MainScreen(
    mainViewState: MainViewState,
    ratingViewState: RatingViewState,
    onDismissRatingSheet: () -> Unit,
    onDismissSuccessSheet: () -> Unit,
    intent: Intent? = null,
    isTrafficMonitorEnabled: Boolean,
    onDismissTrafficMonitorSheet: () -> Unit,
    onLoginRequired: () -> Unit,
) {
    val bottomSheetNavigator = rememberBottomSheetNavigator(animationSpec = tween())
    val navController = rememberNavController()
    // Registers the sheet navigator on the controller's provider, so graph destinations styled as
    // bottom sheets have a navigator to run on and are shown by ModalBottomSheetLayout in the
    // overload.
    navController.navigatorProvider.addNavigator(bottomSheetNavigator)

    val currentDestination by navController.appCurrentDestinationAsState()
    // A single State object tracks the latest intent, so the deep-link effect keyed on it is not
    // restarted when a new intent arrives; its snapshotFlow sees the new value instead.
    val intentState = rememberUpdatedState(intent)
    val context = LocalContext.current

    val connectivityStatusViewModel = viewModel<ConnectivityStatusViewModel>()
    // Until uiState emits, a default ConnectivityStatusViewState stands in, so the first frame
    // never waits on the view model.
    val connectivityStatusState =
        connectivityStatusViewModel.uiState.collectAsState(ConnectivityStatusViewState()).value

    // This check runs during composition, not in an effect. While on the start screen nothing
    // happens and Online is not sent, so the request stays pending until the user leaves that
    // screen.
    if (connectivityStatusState.navigateToHome &&
        navController.currentDestination?.route != StartScreenDestination.route
    ) {
        // Navigating to Home with popUpTo Home inclusive replaces any existing Home entry, so one
        // Home remains at the top of the stack.
        navController.navigate(BottomNavDestinations.Home.direction.route) {
            popUpTo(BottomNavDestinations.Home.direction.route) {
                inclusive = true
            }
        }
        // Reporting Online once the reset is done hands control back to the view model.
        connectivityStatusViewModel.onEvent(ConnectivityStatus.Online.instance)
    }

    // Keyed on the flag: when it turns true the effect waits 5 s and then opens the rating
    // destination. If the flag turns false within those 5 s, the effect is cancelled and nothing
    // opens.
    LaunchedEffect(key1 = ratingViewState.showPikRatingDialog) {
        if (ratingViewState.showPikRatingDialog) {
            delay(5000)
            navController.navigate(RatingScreenDestination.route)
        }
    }

    // This runs on every sheet state change. The first run, at first composition when the sheet
    // starts Hidden, closes no sheet: a rating asked for before the shop starts (it waits for the
    // host's location) is kept for the prompt above. On Hidden, rating dismissal takes precedence,
    // so at most one callback fires per change.
    var sheetStateSeen by remember { mutableStateOf(false) }
    LaunchedEffect(bottomSheetNavigator.navigatorSheetState.currentValue) {
        if (!sheetStateSeen) {
            sheetStateSeen = true
        } else if (bottomSheetNavigator.navigatorSheetState.currentValue == ModalBottomSheetValue.Hidden &&
            ratingViewState.showPikRatingDialog
        ) {
            // Example: the sheet goes from Expanded to Hidden while both rating flags are true,
            // and only onDismissRatingSheet is called.
            onDismissRatingSheet()
        } else if (bottomSheetNavigator.navigatorSheetState.currentValue == ModalBottomSheetValue.Hidden &&
            ratingViewState.showRatingSuccessDialog
        ) {
            onDismissSuccessSheet()
        }
    }

    // Retry from the offline screen is reported to the connectivity view model as an Offline
    // event.
    MainScreen(
        mainViewState = mainViewState,
        connectivityStatusState = connectivityStatusState,
        bottomSheetNavigator = bottomSheetNavigator,
        currentDestination = currentDestination,
        navController = navController,
        onRetryClicked = { connectivityStatusViewModel.onEvent(ConnectivityStatus.Offline.instance) },
        isTrafficMonitorEnabled = isTrafficMonitorEnabled,
        onDismissTrafficMonitorSheet = onDismissTrafficMonitorSheet,
        onLoginRequired = onLoginRequired
    )

    // Null intents are filtered out. Each new non-null intent schedules one deep-link attempt on
    // the main looper, 500 ms later. Exceptions thrown while scheduling are caught by runCatching
    // and dropped.
    LaunchedEffect(intentState) {
        snapshotFlow { intentState.value }.filterNotNull().collect { intent ->
            runCatching {
                // Adjust links are resolved first, then handled as a regular deep link
                if (intent.data?.toString()?.contains("go.link") == true) {
                    // The resolver answers through a callback with a link string. That string is
                    // parsed into a VIEW intent and then follows the same delayed path as a plain
                    // link.
                    Adjust.processAndResolveDeeplink(AdjustDeeplink(intent.data), context) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            navController.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                        }, 500)
                    }
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        navController.handleDeepLink(intent)
                    }, 500)
                }
            }
        }
    }
}

/**
 * Layout-only overload: it takes the controller and sheet navigator from the caller and keeps only
 * bar visibility and the traffic-monitor sheet state of its own.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialNavigationApi::class, ExperimentalAnimationApi::class)
@Composable
fun MainScreen(
    mainViewState: MainViewState,
    connectivityStatusState: ConnectivityStatusViewState,
    bottomSheetNavigator: BottomSheetNavigator,
    currentDestination: CustomerDestination<*>?,
    navController: NavHostController,
    onRetryClicked: () -> Unit,
    isTrafficMonitorEnabled: Boolean,
    onDismissTrafficMonitorSheet: () -> Unit,
    onLoginRequired: () -> Unit
) {
    // Source of the tenant and environment strings read further down in this function.
    val sessionLocalStore = SessionLocalStoreImpl()
    val scope = rememberCoroutineScope()
    // Saved across configuration changes. The bar starts visible and is then driven by the
    // destination effect below.
    var visible by rememberSaveable { mutableStateOf(true) }
    // With the partial state skipped, the traffic-monitor sheet is either fully open or hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // A null destination has a null route, which is in no list entry, so the bar hides.
    LaunchedEffect(currentDestination) {
        val newVisibility = when {
            // Bottom sheets keep the bar's current visibility
            currentDestination?.style == DestinationStyleBottomSheet -> visible
            else -> currentDestination?.route in listOf(
                BottomNavDestinations.Home.direction.route,
                BottomNavDestinations.Stores.direction.route,
                BottomNavDestinations.Categories.direction.route,
                BottomNavDestinations.Carts.direction.route,
                BottomNavDestinations.Account.direction.route,
                ProfileScreenDestination.route,
                StoreScreenDestination.route,
                StoreListScreenDestination.route
            )
        }
        // Only showing is delayed. Going from a detail screen to Home hides nothing and shows the
        // bar 500 ms later, while leaving Home hides it at once. If the destination changes during
        // the wait, the effect restarts and the pending show is dropped.
        if (newVisibility && !visible) {
            delay(500)
        }
        visible = newVisibility
    }

    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetBackgroundColor = MaterialTheme.colorScheme.primary,
        scrimColor = Color.Black.copy(alpha = 0.6f)
    ) {
        // The bar receives the visibility flag, the cart count, a selection predicate and a click
        // handler.
        Scaffold(
            bottomBar = {
                BottomNavigation(
                    visible,
                    mainViewState.cartCount,
                    { navBarDest, lastNavBarSelectedDest ->
                        (currentDestination == StoreScreenDestination && navBarDest == lastNavBarSelectedDest) ||
                            (navBarDest.direction.route.contains(ProfileScreenDestination.baseRoute) &&
                                currentDestination?.route?.contains(ProfileScreenDestination.baseRoute) == true) ||
                            (navBarDest.direction.route.contains(StoreListScreenDestination.baseRoute) &&
                                currentDestination?.route?.contains(StoreListScreenDestination.baseRoute) == true) ||
                            currentDestination == navBarDest.direction
                    }
                ) { item ->
                    navController.navigate(item.direction.route) {
                        // Popping up to Home, not inclusive, keeps Home as the stack's root under
                        // each tab, so back from any tab returns there.
                        popUpTo(HomeScreenDestination.route) {
                            inclusive = false
                        }
                        // Single-top stops a second copy of a destination being pushed when its
                        // tab is tapped while already showing.
                        launchSingleTop = true
                    }
                }
            }
        ) {
            // Bottom inset is applied only while the bar is visible, so content stretches to the
            // screen edge when the bar is hidden.
            Box(
                Modifier.padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = if (visible) it.calculateBottomPadding() else 0.dp
                )
            ) {
                // Every provider gets the same flag: whether the session tenant is the host app (FENDEVIK),
                // ignoring case: there the host activity handles back. The tenant is read again for each provider.
                DestinationsNavHost(
                    navGraph = NavGraphs.rootGraph,
                    engine = rememberAnimatedNavHostEngine(),
                    navController = navController,
                    dependenciesContainerBuilder = {
                        AddressDependencyProvider(sessionLocalStore.tenant.equals(Session.Tenant.FENDEVIK.name, ignoreCase = true))
                        AuthenticationDependencyProvider(
                            sessionLocalStore.tenant.equals(Session.Tenant.FENDEVIK.name, ignoreCase = true),
                            onLoginRequired
                        )
                        BranchesDependencyProvider(sessionLocalStore.tenant.equals(Session.Tenant.FENDEVIK.name, ignoreCase = true))
                        CategoriesDependencyProvider(sessionLocalStore.tenant.equals(Session.Tenant.FENDEVIK.name, ignoreCase = true))
                        CartDependencyProvider(sessionLocalStore.tenant.equals(Session.Tenant.FENDEVIK.name, ignoreCase = true))
                        ContactUsDependencyProvider(sessionLocalStore.tenant.equals(Session.Tenant.FENDEVIK.name, ignoreCase = true))
                        HomeDependencyProvider(sessionLocalStore.tenant.equals(Session.Tenant.FENDEVIK.name, ignoreCase = true))
                        MainDependencyProvider(sessionLocalStore.tenant.equals(Session.Tenant.FENDEVIK.name, ignoreCase = true))
                        ProfileDependencyProvider(sessionLocalStore.tenant.equals(Session.Tenant.FENDEVIK.name, ignoreCase = true))
                        OrdersDependencyProvider(sessionLocalStore.tenant.equals(Session.Tenant.FENDEVIK.name, ignoreCase = true))
                        PaymentDependencyProvider(sessionLocalStore.tenant.equals(Session.Tenant.FENDEVIK.name, ignoreCase = true))
                        SearchDependencyProvider(sessionLocalStore.tenant.equals(Session.Tenant.FENDEVIK.name, ignoreCase = true))
                        StaticContentDependencyProvider(sessionLocalStore.tenant.equals(Session.Tenant.FENDEVIK.name, ignoreCase = true))
                        UiDependencyProvider(sessionLocalStore.tenant.equals(Session.Tenant.FENDEVIK.name, ignoreCase = true))
                        WalletDependencyProvider(sessionLocalStore.tenant.equals(Session.Tenant.FENDEVIK.name, ignoreCase = true))
                        WishlistDependencyProvider(sessionLocalStore.tenant.equals(Session.Tenant.FENDEVIK.name, ignoreCase = true))
                    }
                )
            }
        }
    }

    // Placed after the layout, so the offline screen draws on top of it, fading in and out with
    // the view-model flag.
    AnimatedVisibility(
        visible = connectivityStatusState.showNoNetworkScreen,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // isLoading is passed through so the offline screen can reflect a retry in progress.
        NoInternetConnection(onRetryClicked, connectivityStatusState.isLoading)
    }

    // The environment check is an exact, case-sensitive comparison, and the sheet also needs the
    // caller's flag. For example, "production" in lower case still shows the sheet when the flag
    // is on.
    if (sessionLocalStore.environment != "PRODUCTION" && isTrafficMonitorEnabled) {
        PikModalBottomSheet(
            modalBottomSheetState = sheetState,
            onDismissRequest = {
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // The dismiss callback runs only after the hide coroutine completes with the
                    // sheet no longer visible. If the hide ends with the sheet still showing, the
                    // caller is not told.
                    if (!sheetState.isVisible) {
                        onDismissTrafficMonitorSheet()
                    }
                }
            }
        ) {
            // The monitor's own close action uses the same hide-then-notify sequence as a swipe or
            // scrim dismissal.
            TrafficMonitor(
                onDismissTrafficMonitorSheet = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            onDismissTrafficMonitorSheet()
                        }
                    }
                }
            )
        }
    }
}
