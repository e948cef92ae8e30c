/*
 * Builds the restaurants home screen from state that is held by HomeViewModel and by MutableState
 * flags the caller owns. HomeScreenContent picks one main body from shouldLoad and isReloading,
 * then draws overlays on top of it: scroll-to-top, loading screens, the national-day card and the
 * gift popup. Effects inside the list body reload banners, restaurants and cuisines through the
 * view model and then clear the flag or permission value that started them. Navigation for a
 * loaded restaurant runs during composition and is followed at once by a state reset. The private
 * helpers at the end hold the bodies of those effects and click handlers.
 */
package net.fendevik.restaurants.presentation

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.dropUnlessResumed
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.fendevik.DrawableIds
import net.fendevik.core.HomeActivity
import net.fendevik.core.basecomponents.AlertLocationPermissionScreen
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.ThemeSizes
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.destinations.AddressScreenDestination
import net.fendevik.destinations.BannerWebViewDestination
import net.fendevik.destinations.MenuScreenDestination
import net.fendevik.destinations.NewMenuPageDestination
import net.fendevik.destinations.ReelsScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup
import net.fendevik.reels.ReelsFloatingActionButton
import net.fendevik.restaurants.presentation.components.EOYAnimationButton
import net.fendevik.restaurants.presentation.components.OrdersTypes
import net.fendevik.restaurants.presentation.components.ScrollToTopView
import net.fendevik.restaurants.presentation.components.TopAppBar
import net.fendevik.restaurants.presentation.states.GeneralRestaurantState
import net.fendevik.restaurants.presentation.states.SingleRestaurantState
import net.fendevik.shakewin.presentation.components.OpenInstructionsFloatingButton

/**
 * The home screen's floating buttons: the end-of-year button, or the reels button once the list
 * is shown, and the shake-and-win instructions button.
 */
@Composable
internal fun HomeFloatingActionButton(
    viewModel: HomeViewModel,
    scope: CoroutineScope,
    navigator: DestinationsNavigator,
    listState: LazyListState,
    sheetState: ModalBottomSheetState,
    flag: MutableState<Boolean>,
) {
    // At most one of the end-of-year and reels buttons appears, and the first branch wins when
    // both of its conditions hold. When neither flag is on, nothing is drawn here.
    when {
        FeatureFlags.isRemoteFeature53 && viewModel.isLoggedIn() -> {
            EOYAnimationButton { navigateWithScope(scope, navigator, viewModel) }
        }

        // This branch is reached only when feature 53 is off or the user is not logged in; the
        // reels button also needs flag to be true.
        FeatureFlags.isRemoteFeature36 -> {
            if (flag.value) {
                ReelsFloatingActionButton(
                    viewModel.isLocationEnabled(),
                    onClick = { clearAndNavigateHome(viewModel, navigator) }
                )
            }
        }
    }
    // This check is separate from the when above, so the instructions button can appear next to
    // either button. Reading firstVisibleItemIndex here recomposes on scroll, and the button hides
    // once item 0 has left the top of the list.
    if (FeatureFlags.isRemoteFeature60 &&
        viewModel.isLoggedIn() &&
        listState.firstVisibleItemIndex == 0
    ) {
        OpenInstructionsFloatingButton(onClick = {
            showInstructionsSheet(scope, viewModel, sheetState)
        })
    }
}

/**
 * The home body. It shows exactly one main body: the restaurant list when shouldLoad is set (the
 * location is known), otherwise the location access view. Pulling to refresh, a new address or
 * an empty list set isReloading, and the list reloads from it.
 */
@Composable
internal fun HomeScreenContent(
    contentPadding: PaddingValues,
    listState: LazyListState,
    singleRestaurantState: State<SingleRestaurantState>,
    navigator: DestinationsNavigator,
    viewModel: HomeViewModel,
    lifecycleOwner: LifecycleOwner,
    activity: HomeActivity,
    scope: CoroutineScope,
    context: Context,
    onEvent: (Direction) -> Unit,
    isScrollingUp: Boolean,
    shouldLoad: MutableState<Boolean>,
    showCardFlag: MutableState<Boolean>,
    isReloading: MutableState<Boolean>,
    showPopupFlag: MutableState<Boolean>,
    cardState: State<UserCard>
) {
    // The outer Box stacks its children, so everything after the Column is drawn over the list in
    // source order.
    Box(modifier = Modifier) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
        ) {
            Box(modifier = Modifier) {
                // Logo/Icon for Home: National Day and/or Foundation Day image based on flags
                if (FeatureFlags.isNationalDayEnabled) {
                    // When isScrollingUp flips, the height switches between 120 dp and 60 dp, and
                    // animateContentSize eases the change over 500 ms.
                    Image(
                        painter = painterResource(id = DrawableIds.nationalDayLogo),
                        contentDescription = "national day Image",
                        modifier =
                            Modifier
                                .height(if (isScrollingUp) 120.dp else 60.dp)
                                .fillMaxWidth()
                                .animateContentSize(animationSpec = tween(500)),
                        contentScale = ContentScale.Crop
                    )
                }

                // With foundation day off but AppConfig.isLoading true, the secondary logo is
                // used. When both day flags are on, both images are placed in the same Box and
                // overlap.
                if (FeatureFlags.isFoundationDayEnabled || AppConfig.isLoading) {
                    Image(
                        painter = painterResource(
                            id = if (FeatureFlags.isFoundationDayEnabled) {
                                DrawableIds.foundationDayLogo
                            } else {
                                DrawableIds.foundationDaySecondaryLogo
                            }
                        ),
                        contentDescription = "foundation day Image",
                        modifier =
                            Modifier
                                .height(if (isScrollingUp) 120.dp else 60.dp)
                                .fillMaxWidth()
                                .animateContentSize(animationSpec = tween(500)),
                        contentScale = ContentScale.Crop
                    )
                }

                Column(modifier = Modifier) {
                    val isLoggedIn = viewModel.loggedInState.value
                    // showIcon is true under exactly the conditions where one of the logos above
                    // is drawn.
                    val showIcon = FeatureFlags.isNationalDayEnabled ||
                        FeatureFlags.isFoundationDayEnabled ||
                        AppConfig.isLoading
                    TopAppBar(
                        isLoggedIn,
                        showIcon,
                        dropUnlessResumed {
                            onEvent(AddressScreenDestination.buildRoute())
                            viewModel.logHomeLocationPressed()
                        }
                    )

                    AnimatedVisibility(
                        visible = isScrollingUp,
                        enter = expandVertically(animationSpec = tween(400)),
                        exit = shrinkVertically(animationSpec = tween())
                    ) {
                        with(SearchBarContent(onEvent, shouldLoad)) { RenderSearchBar() }
                    }

                    // The alert needs all three at once: the view model flag, the list scrolled
                    // up and shouldLoad.
                    AnimatedVisibility(
                        visible = viewModel.showPrimeExpiryAlert.value && isScrollingUp && shouldLoad.value,
                        enter = expandVertically(animationSpec = tween(400)),
                        exit = shrinkVertically(animationSpec = tween())
                    ) {
                        with(HeaderActionsContent(viewModel, navigator)) { renderHeaderActions() }
                    }
                }
            }

            // Only this branch registers the lifecycle observer and the reload effects, so none of
            // them run in the placeholder or permission bodies.
            if (shouldLoad.value) {
                // remember caches the State holders for as long as this branch stays composed.
                // Their values are read through .value below, so updates still recompose the list.
                val restaurantsState = remember { viewModel.categoryRestaurantState }
                val bannersState = remember { viewModel.bannerState }
                val cuisinesState = remember { viewModel.cuisinesState }

                // Register/unregister lifecycle observer tied to the provided lifecycle owner
                DisposableEffect(lifecycleOwner) {
                    // The observer runs on every lifecycle event but only acts on ON_RESUME, so
                    // returning to the screen is the trigger.
                    val observer = LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_RESUME) {
                            // Banners, restaurants and cuisines are reloaded on resume only when
                            // refreshLoggedInState() returns true.
                            if (viewModel.refreshLoggedInState()) {
                                viewModel.getBanners()
                                viewModel.getRestaurants()
                                viewModel.getCuisines()
                            }
                            // Any non-null shared order type is applied on every resume, and the
                            // restaurants reload after it is set.
                            HomeViewModel.sharedOrderType?.let { orderType ->
                                viewModel.setOrderType(orderType) {
                                    viewModel.getRestaurants()
                                }
                            }
                        }
                    }
                    // The observer is added for every run of this effect, and the effect runs
                    // again whenever lifecycleOwner changes.
                    lifecycleOwner.lifecycle.addObserver(observer)
                    // DisposableEffect requires this last expression to be its dispose result. It
                    // runs when lifecycleOwner changes or this branch leaves composition.
                    LifecycleObserverDisposable(lifecycleOwner, observer)
                }

                // An empty list without an error asks for a load through the reloading flag.
                LaunchedEffect(Unit) {
                    // Keyed on Unit, so the check runs once each time the branch enters
                    // composition, against the state at that moment.
                    syncRefreshFlag(restaurantsState, isReloading)
                }

                // A set reloading flag reloads the list and scrolls back to the top.
                LaunchedEffect(isReloading.value) {
                    // Keyed on the flag value, so the effect runs again on every change. When
                    // resetIfFlagSet sets the flag back to false, one extra run finds it false and
                    // does nothing.
                    resetIfFlagSet(viewModel, scope, isReloading, listState)
                }

                // The same once the location permission is newly granted.
                LaunchedEffect(LocationServiceImpl.getPermissionGranted()) {
                    // The key is read during composition, so the effect runs again only when a
                    // recomposition sees a different value from LocationServiceImpl.
                    resetIfPermissionGranted(viewModel, scope, listState)
                }

                // The national-day card shows once the activity is ready and the game is on.
                LaunchedEffect(Unit) {
                    // This effect runs in a LaunchedEffect coroutine, so it is cancelled if this
                    // branch leaves composition before the activity callback fires.
                    observeNationalDay(activity, viewModel, showCardFlag)
                }

                // The bottom padding equal to the app bar height keeps the last rows from being
                // hidden under the bar.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = ThemeSizes.appBarHeight),
                    state = listState,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The three header items use fixed keys, so they keep their identity and
                    // scroll position whatever happens to the restaurant rows below.
                    item(key = "ItemOrderTypes") {
                        with(OrderTypesItem(viewModel, activity, restaurantsState)) { renderOrderTypes() }
                    }

                    item(key = "ItemHomeBanner") {
                        with(BannersItem(bannersState, viewModel, navigator, context, activity, onEvent)) {
                            renderBanners()
                        }
                    }

                    item(key = "ItemCuisinesList") {
                        with(CuisinesItem(cuisinesState, viewModel, navigator, onEvent)) { renderCuisines() }
                    }

                    // While an error is set, no restaurants are listed. An unsupported location
                    // and an empty area have their own messages; any other error shows a retry
                    // footer.
                    if (restaurantsState.value.error != null) {
                        // ApiError.Unsupported and ApiError.NotFound are compared as single
                        // values. Any other error, including other ApiError values, falls to the
                        // retry footer.
                        when (restaurantsState.value.error) {
                            ApiError.Unsupported -> item(content = HomeScreenLambdas.lambda3)
                            ApiError.NotFound -> item(content = HomeScreenLambdas.lambda4)
                            else -> item {
                                with(RetryFooterItem(viewModel)) { renderFooter() }
                            }
                        }
                    } else {
                        // During the initial load shimmer rows replace the whole list.
                        if (restaurantsState.value.isLoading) {
                            item(content = HomeScreenLambdas.lambda6)
                        } else {
                            val restaurants = restaurantsState.value.restaurantsList
                            // The key joins the index and the id. For example, index 2 with
                            // restaurantId 15 gives "2.15". A repeated id therefore still gets a
                            // unique key, but a restaurant that moves to another index gets a new
                            // key.
                            itemsIndexed(
                                items = restaurants,
                                // Stable key for a restaurant list item
                                key = { index, item -> "$index.${item.restaurantId}" }
                            ) { index, _ ->
                                with(ItemsIndexedComposeItem(restaurants, restaurantsState, viewModel, onEvent)) {
                                    composeItem(index)
                                }
                            }
                        }
                        // This check sits outside the isLoading if/else, so the load-more row is
                        // added after the rows, or after the shimmer if both flags are set.
                        if (restaurantsState.value.isLoadingMore) {
                            item(content = HomeScreenLambdas.lambda7)
                        }
                    }
                }
            } else if (isReloading.value) {
                OrdersTypes(viewModel.getOrderTypes(), viewModel.orderType.value) { }
                BaseShimmer(HomeScreenLambdas.lambda8)
                BaseShimmer(HomeScreenLambdas.lambda9)
                BaseShimmer(HomeScreenLambdas.lambda10)
            } else {
                // The first argument is true when location permission has not been granted.
                AlertLocationPermissionScreen(
                    !LocationServiceImpl.getPermissionGranted(),
                    onSetUpManually = dropUnlessResumed {
                        onEvent(AddressScreenDestination.buildRoute())
                    }
                )
            }
        }

        // It is placed after the Column inside the outer Box, so it is drawn over the list.
        ScrollToTopView(lazyListState = listState)

        // Opens the menu as soon as the restaurant of a cuisine is loaded
        if (singleRestaurantState.value.isLoading) {
            // navigate is called from the composition body. resetDialogState must follow at once,
            // because otherwise every recomposition that still sees the restaurant would navigate
            // again.
            FullScreenLoading()
        } else if (singleRestaurantState.value.restaurant != null) {
            if (FeatureFlags.isNewMenuEnabled) {
                // The !! holds because the else-if above has just found restaurant non-null in the
                // same state.
                navigator.navigate(NewMenuPageDestination.createRoute(singleRestaurantState.value.restaurant!!))
            } else {
                navigator.navigate(MenuScreenDestination.buildRoute(singleRestaurantState.value.restaurant!!))
            }
            viewModel.resetDialogState()
        }

        // Same pattern for the restaurant of a banner: navigate once, then clear.
        if (viewModel.primeBannerState.value.isLoading) {
            FullScreenLoading()
        } else if (viewModel.primeBannerState.value.restaurant != null) {
            if (FeatureFlags.isNewMenuEnabled) {
                // Here let skips the call on null, while the other branch relies on the else-if
                // check and uses !!.
                viewModel.primeBannerState.value.restaurant?.let {
                    navigator.navigate(NewMenuPageDestination.createRoute(it))
                }
            } else {
                navigator.navigate(MenuScreenDestination.buildRoute(viewModel.primeBannerState.value.restaurant!!))
            }
            // Clearing the state after navigating makes this a one-shot trigger, the same as
            // resetDialogState above.
            viewModel.resetPrimeBannerState()
        }

        // The card is shown only when the flag is set and getCurrentNationalDayCard returns a
        // non-null card.
        if (showCardFlag.value) {
            viewModel.getCurrentNationalDayCard()?.let { card ->
                Box(
                    modifier =
                        Modifier
                            .wrapContentSize(Alignment.CenterEnd, unbounded = true)
                            .offset(x = 40.dp)
                            .align(Alignment.CenterEnd)
                ) {
                    // The enclosing Box wraps its content unbounded and is shifted 40 dp to the
                    // right. Together with the 25 degree rotation, this lets the 100 dp card hang
                    // partly past the screen's right edge.
                    GameCard(
                        modifier =
                            Modifier
                                .size(100.dp)
                                .rotate(25f),
                        itemData = card,
                        onItemClick = {
                            scope.launch {
                                // The card is verified through the activity; its callback selects
                                // the card, hides it and opens the popup.
                                verifyCardEffect(activity, card, viewModel, showPopupFlag, showCardFlag)
                            }
                        }
                    )
                }
            }
        }

        if (showPopupFlag.value) {
            // isCompleted is true only at a count of 6 or 12: for example, 7 gives false and 12
            // gives true. getNationalDayCount is called once for progress and once for each of
            // these two comparisons.
            RedeemGiftCardPopup(
                imageUrl = cardState.value.imageURL,
                title = cardState.value.title,
                desc = cardState.value.description,
                progress = viewModel.getNationalDayCount(),
                isCompleted = viewModel.getNationalDayCount() == 6 || viewModel.getNationalDayCount() == 12,
                onDismiss = {
                    showPopupFlag.value = false
                },
            )
        }
    }
}

/**
 * The URL is read from the view model inside the Main context, at the moment navigation happens
 * rather than when the button is composed.
 */
private fun navigateWithScope(
    scope: CoroutineScope,
    navigator: DestinationsNavigator,
    viewModel: HomeViewModel
) {
    // The launch lets the click handler return at once, and withContext(Dispatchers.Main) makes
    // sure navigate runs on the main thread.
    scope.launch {
        withContext(Dispatchers.Main) {
            navigator.navigate(BannerWebViewDestination.buildRoute(viewModel.getEndOfYearUrl()))
        }
    }
}

private suspend fun observeNationalDay(
    activity: HomeActivity,
    viewModel: HomeViewModel,
    flag: MutableState<Boolean>
) {
    // The block passed to awaitReady only sets the flag. Nothing on this path ever sets it back to
    // false.
    activity.awaitReady {
        setVisibleIfNeeded(viewModel, flag)
    }
}

private fun setVisibleIfNeeded(model: HomeViewModel, flag: MutableState<Boolean>) {
    // This can only set the flag to true; when the national day is not active, the existing value
    // is left as it is.
    if (model.isNationalDayActive()) flag.value = true
}

private fun syncRefreshFlag(state: State<GeneralRestaurantState>, flag: MutableState<Boolean>) {
    // For example, an empty list with a null error sets the flag, but an empty list with
    // ApiError.NotFound leaves it alone, so an empty area does not loop into reloads.
    if (state.value.restaurantsList.isEmpty() && state.value.error == null) {
        flag.value = true
    }
}

private fun clearAndNavigateHome(vm: HomeViewModel, navigator: DestinationsNavigator) {
    // The press is logged before navigating. The route opens reels with spot "Home" and with the
    // bottom bar shown exactly when feature 38 is off.
    vm.logBitesPressed()
    navigator.navigate(
        ReelsScreenDestination.buildRoute(
            showBottomBar = !FeatureFlags.isRemoteFeature38,
            spot = "Home",
        ),
    )
}

/**
 * This is called from the instructions button. The fetch starts before the sheet is shown, so the
 * sheet can pick up the instructions as they arrive.
 */
private fun showInstructionsSheet(
    scope: CoroutineScope,
    viewModel: HomeViewModel,
    sheetState: ModalBottomSheetState,
) {
    // The sheet shows the play count of the instructions asked for here. show() suspends until
    // the sheet animation ends, so it is launched; the click is logged at once without waiting
    // for it.
    viewModel.getShakeWinInstructions()
    scope.launch {
        sheetState.show()
    }
    viewModel.logShakeWinInstructionClicked()
}

/**
 * Restaurants are requested first, then banners and cuisines, and the list is scrolled back to the
 * top.
 */
private fun resetIfFlagSet(
    viewModel: HomeViewModel,
    scope: CoroutineScope,
    flag: MutableState<Boolean>,
    listState: LazyListState,
) {
    if (flag.value) {
        viewModel.getRestaurants()
        viewModel.getBanners()
        viewModel.getCuisines()
        // scrollToItem suspends, so it is launched in the given scope and does not block clearing
        // the flag below.
        scope.launch { listState.scrollToItem(0) }
        // Clearing the flag is what changes the key of the caller's LaunchedEffect. The next run
        // then sees false and exits.
        flag.value = false
    }
}

/**
 * This mirrors resetIfFlagSet, but the trigger is the stored permission value instead of a Compose
 * flag.
 */
private fun resetIfPermissionGranted(
    viewModel: HomeViewModel,
    scope: CoroutineScope,
    listState: LazyListState,
) {
    if (LocationServiceImpl.getPermissionGranted()) {
        viewModel.getRestaurants()
        viewModel.getBanners()
        viewModel.getCuisines()
        scope.launch { listState.scrollToItem(0) }
        // Setting the stored value back to false uses up the grant, so a later effect run keyed on
        // false does not reload again.
        LocationServiceImpl.setPermissionGranted(false)
    }
}
