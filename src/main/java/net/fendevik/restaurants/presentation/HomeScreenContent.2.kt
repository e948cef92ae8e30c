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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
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
import net.fendevik.DrawableIds
import net.fendevik.core.HomeActivity
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.LocationAccessView
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.shareddomain.exceptions.AppError
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.bottomNavigationHeight
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.destinations.AddressScreenDestination
import net.fendevik.destinations.MenuScreenDestination
import net.fendevik.destinations.NewMenuPageDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup
import net.fendevik.restaurants.presentation.components.HomeLocationHeader
import net.fendevik.restaurants.presentation.components.OrderTypesTabs
import net.fendevik.restaurants.presentation.components.ScrollToTopView
import net.fendevik.restaurants.presentation.states.SingleRestaurantState

/**
 * Holds the shared state for the home screen. renderContent shows exactly one main body: the
 * restaurant list when showGameFlag is set, a skeleton when only showDialogFlag is set, and
 * otherwise the location access view.
 */
class HomeScreenContent(
    private val listState: LazyListState,
    private val singleRestaurantState: State<SingleRestaurantState>,
    private val navigator: DestinationsNavigator,
    private val viewModel: HomeViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val activity: HomeActivity,
    private val scope: CoroutineScope,
    private val context: Context,
    private val onEvent: (Direction) -> Unit,
    private val isWide: Boolean,
    private val showGameFlag: MutableState<Boolean>,
    private val showCardFlag: MutableState<Boolean>,
    private val showDialogFlag: MutableState<Boolean>,
    private val showPopupFlag: MutableState<Boolean>,
    private val cardState: State<NationalDayState>
) {

    @Composable
    fun renderContent(contentPadding: PaddingValues) {
        Box(modifier = Modifier) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
            ) {
                Box(modifier = Modifier) {
                    // Logo/Icon for Home: National Day and/or Foundation Day image based on flags
                    if (FeatureFlags.isNationalDayEnabled) {
                        Image(
                            painter = painterResource(id = DrawableIds.nationalDayLogo),
                            contentDescription = "national day Image",
                            modifier =
                                Modifier
                                    .height(if (isWide) 120.dp else 60.dp)
                                    .fillMaxWidth()
                                    .animateContentSize(animationSpec = tween(500)),
                            contentScale = ContentScale.Crop
                        )
                    }

                    // Also shown while AppConfig.isLoading without the Foundation Day flag. In
                    // that case the secondary logo is used, because the primary logo is picked
                    // only when the flag is on.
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
                                    .height(if (isWide) 120.dp else 60.dp)
                                    .fillMaxWidth()
                                    .animateContentSize(animationSpec = tween(500)),
                            contentScale = ContentScale.Crop
                        )
                    }

                    Column(modifier = Modifier) {
                        // A null value before the flow emits counts as logged out.
                        val isLoggedIn = viewModel.loggedInFlow.value ?: false
                        // Must match the conditions that draw a logo above, so the header knows an
                        // image sits behind it.
                        val showIcon = FeatureFlags.isNationalDayEnabled ||
                            FeatureFlags.isFoundationDayEnabled ||
                            AppConfig.isLoading
                        HomeLocationHeader(
                            isLoggedIn,
                            showIcon,
                            dropUnlessResumed {
                                onEvent(AddressScreenDestination())
                                viewModel.logHomeLocationPressed()
                            }
                        )

                        AnimatedVisibility(
                            visible = isWide,
                            enter = expandVertically(animationSpec = tween(400)),
                            exit = shrinkVertically(animationSpec = tween())
                        ) {
                            HomeHeaderContent(onEvent = onEvent, showGameFlag = showGameFlag)
                        }

                        // The banner needs all three at once: the view model flag, the wide layout
                        // and showGameFlag.
                        AnimatedVisibility(
                            visible = viewModel.isHeaderBannerVisible.value && isWide && showGameFlag.value,
                            enter = expandVertically(animationSpec = tween(400)),
                            exit = shrinkVertically(animationSpec = tween())
                        ) {
                            HomeHeaderBanner(viewModel = viewModel, navigator = navigator)
                        }
                    }
                }

                if (showGameFlag.value) {
                    // The State holders are captured once each time this branch enters
                    // composition. Reads below go through .value, so they still see updates.
                    val restaurantsState = remember { viewModel.restaurantsState }
                    val bannersState = remember { viewModel.bannersState }
                    val cuisinesState = remember { viewModel.cuisinesState }

                    // Register/unregister lifecycle observer tied to the provided lifecycle owner
                    DisposableEffect(lifecycleOwner) {
                        val observer = LifecycleEventObserver { _, event ->
                            if (event == Lifecycle.Event.ON_RESUME) {
                                // Banners, restaurants and data are reloaded on resume only when
                                // refreshLoggedInState() returns true.
                                if (viewModel.refreshLoggedInState()) {
                                    viewModel.getBanners()
                                    viewModel.refreshRestaurants()
                                    viewModel.refreshData()
                                }
                                // Any non-null shared order type is applied on every resume, and
                                // refreshData runs after it is set.
                                HomeViewModel.sharedOrderType?.let { orderType ->
                                    viewModel.setOrderType(orderType) {
                                        viewModel.refreshData()
                                    }
                                }
                                // This scope is independent of the composition, so onDispose does
                                // not cancel it. Every ON_RESUME starts another collector.
                                CoroutineScope(Dispatchers.IO).launch {
                                    viewModel.isAppUpdateAvailable.collect {
                                        // The update request is launched only while the activity
                                        // is alive and the view model allows it. The game card is
                                        // then hidden.
                                        if (
                                            activity.isFinishing.not() &&
                                            activity.isDestroyed.not() &&
                                            viewModel.getCanRequestUpdate()
                                        ) {
                                            activity.appUpdateRequest.launch(it)
                                            showCardFlag.value = false
                                        }
                                    }
                                }
                            }
                        }
                        lifecycleOwner.lifecycle.addObserver(observer)
                        onDispose {
                            lifecycleOwner.lifecycle.removeObserver(observer)
                        }
                    }

                    // Mirror the restaurants loading state into the skeleton flag
                    LaunchedEffect(true) {
                        snapshotFlow { restaurantsState.value.isLoading }.collect {
                            showDialogFlag.value = it
                        }
                    }

                    // Scroll back to the top once loading is done on first setup
                    LaunchedEffect(showDialogFlag.value) {
                        if (!showDialogFlag.value && viewModel.verifyFirstTimeSetup()) {
                            scope.launch {
                                listState.scrollToItem(index = 0)
                            }
                        }
                    }

                    // Scroll back to the top if permission is newly granted
                    LaunchedEffect(LocationServiceImpl.permissionGranted) {
                        if (
                            LocationServiceImpl.permissionGranted == true &&
                            viewModel.verifyFirstTimeSetup() &&
                            listState.firstVisibleItemIndex > 3
                        ) {
                            scope.launch {
                                listState.animateScrollToItem(index = 0)
                            }
                        }
                    }

                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(bottom = bottomNavigationHeight),
                        state = listState,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        item(key = "ItemOrderTypes") {
                            CreateOrderTypes(viewModel, activity, restaurantsState.value)
                        }

                        item(key = "ItemHomeBanner") {
                            CreateHomeBannerComposable(
                                bannersState.value,
                                viewModel,
                                navigator,
                                context,
                                activity,
                                onEvent
                            )
                        }

                        item(key = "ItemCuisinesList") {
                            CreateCuisines(cuisinesState.value, viewModel, navigator, onEvent)
                        }

                        // While an error is set, no restaurants are listed. API and cancellation
                        // errors leave an empty item; any other error shows a retry footer.
                        if (restaurantsState.value.error != null) {
                            when (restaurantsState.value.error) {
                                is AppError.ApiError -> item { }
                                is AppError.CancelledError -> item { }
                                else -> item {
                                    RetryFooterItem(viewModel::refreshRestaurants)
                                }
                            }
                        } else {
                            // During the initial load a single spinner, pushed down 100dp,
                            // replaces the whole list.
                            if (restaurantsState.value.isLoading) {
                                item { LazyLoading(top = 100.dp) }
                            } else {
                                val restaurants = restaurantsState.value.restaurantsList
                                itemsIndexed(
                                    items = restaurants,
                                    // Stable key for a restaurant list item
                                    key = { index, item -> "$index.${item.restaurantId}" }
                                ) { index, _ ->
                                    val item = restaurantsState.value.restaurantsList[index]
                                    CreateRestaurantsItem(
                                        restaurant = item,
                                        currency = viewModel.currency,
                                        modifier = Modifier.fillMaxWidth(),
                                        trackRestaurantViewed = { restId, name ->
                                            viewModel.trackRestaurantViewed(restId, name, index.toString())
                                        },
                                        trackRestaurantClicked = { restId, name, type ->
                                            viewModel.trackRestaurantClickedOnHome(restId, name, type)
                                        },
                                        trackNotifyMeClicked = { restaurant, entityId ->
                                            viewModel.trackNotifyMeClicked(restaurant.restaurantName, entityId)
                                        },
                                        trackFavoriteClicked = { id, isFav ->
                                            if (isFav) {
                                                viewModel.addRestaurantToFav(id)
                                            } else {
                                                viewModel.removeRestaurantFromFav(id)
                                            }
                                        },
                                        isUserLoggedIn = viewModel.isUserLoggedIn(),
                                        onEvent = onEvent
                                    )
                                }
                            }
                            // The load-more spinner is appended after the rows that are already
                            // loaded.
                            if (restaurantsState.value.isLoadingMore) {
                                item { LazyLoading() }
                            }
                        }
                    }
                } else if (showDialogFlag.value) {
                    // Placeholder tabs with a no-op handler, so taps do nothing while loading.
                    OrderTypesTabs(viewModel.orderTypes, viewModel.selectedOrderType.value) { }
                    BaseShimmer { BannerPlaceholder() }
                    BaseShimmer { CuisinesPlaceholder() }
                    BaseShimmer { RestaurantsPlaceholder() }
                } else {
                    LocationAccessView(
                        LocationServiceImpl.isLocationEnabled(),
                        onEnableLocation = dropUnlessResumed {
                            onEvent(AddressScreenDestination())
                            viewModel.showAddress.value = true
                        }
                    )
                }
            }

            // Drawn after the column inside the Box, so it sits on top of the list.
            ScrollToTopView(listState = listState)

            // Opens the menu as soon as the selected restaurant is loaded
            if (singleRestaurantState.value.isLoading) {
                FullScreenLoading()
            } else if (singleRestaurantState.value.restaurant != null) {
                if (FeatureFlags.isNewMenuEnabled) {
                    navigator.navigate(NewMenuPageDestination(viewModel.singleRestaurantState.value.restaurant!!))
                } else {
                    navigator.navigate(MenuScreenDestination(viewModel.singleRestaurantState.value.restaurant!!))
                }
                viewModel.clearSingleRestaurant()
            }

            // Same pattern for the pending restaurant: navigate once, then clear.
            if (viewModel.pendingRestaurantState.value.isLoading) {
                FullScreenLoading()
            } else if (viewModel.pendingRestaurantState.value.restaurant != null) {
                if (FeatureFlags.isNewMenuEnabled) {
                    viewModel.pendingRestaurantState.value.restaurant?.let {
                        navigator.navigate(NewMenuPageDestination(it))
                    }
                } else {
                    navigator.navigate(MenuScreenDestination(viewModel.pendingRestaurantState.value.restaurant!!))
                }
                viewModel.clearPendingRestaurant()
            }

            // The unbounded wrap and the 40dp offset let part of the rotated card hang past the
            // right edge.
            if (showCardFlag.value) {
                viewModel.userCard?.let { card ->
                    Box(
                        modifier =
                            Modifier
                                .wrapContentSize(Alignment.CenterEnd, unbounded = true)
                                .offset(x = 40.dp)
                                .align(Alignment.CenterEnd)
                    ) {
                        GameCard(
                            modifier =
                                Modifier
                                    .size(100.dp)
                                    .rotate(25f),
                            card = card,
                            onClick = {
                                scope.launch {
                                    // The flags change only after redeemCard returns. If it
                                    // throws, the card stays and no popup opens.
                                    viewModel.redeemCard(activity, card)
                                    showCardFlag.value = false
                                    showPopupFlag.value = true
                                }
                            }
                        )
                    }
                }
            }

            if (showPopupFlag.value) {
                RedeemGiftCardPopup(
                    imageUrl = cardState.value.imageUrl,
                    title = cardState.value.title,
                    description = cardState.value.description,
                    position = viewModel.currentStage,
                    isExpired = viewModel.currentStage == 6 || viewModel.currentStage == 12,
                    onDismiss = {
                        showPopupFlag.value = false
                    },
                )
            }
        }
    }
}
