/*
 * Lays out the home screen in a Scaffold and then, in the same composition, acts on requests and
 * flags held in homeViewModel and on the activity. The floating slot drives the national-day
 * countdown from countState, and the activity's isLoading and setupDone flags link that slot to
 * the game-over popup further down. The navigation blocks choose between menu, grocery, explore
 * and web view destinations using FeatureFlags and the partner type. The rating and
 * optional-update sheets are opened by launching show() in the passed scope while the sheet is
 * being composed.
 */
package net.fendevik.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.appupdate.presentation.OptionalUpdateBottomSheet
import net.fendevik.core.basecomponents.ForceUpdateScreen
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.destinations.ExploreScreenDestination
import net.fendevik.destinations.GroceryStoreScreenDestination
import net.fendevik.destinations.MenuScreenDestination
import net.fendevik.destinations.MenuScreenV2Destination
import net.fendevik.destinations.NewMenuPageDestination
import net.fendevik.destinations.WebViewScreenDestination
import net.fendevik.extensions.navigate
import net.fendevik.extensions.openAppStore
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.R
import net.fendevik.core.common.extensions.isNotNull
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.presentation.components.GameOverPopup
import net.fendevik.nationalday.presentation.components.GameCountDown
import net.fendevik.rating.presentation.RatingBottomSheet
import net.fendevik.rating.presentation.states.OrderNotRatedState

/**
 * Builds the home scaffold, then on every recomposition acts on pending requests held in
 * homeViewModel. Each navigation request is cleared right after navigating so it fires once rather
 * than on every recomposition.
 */
class HomeActivityOnCreateScaffold(
    private val activity: HomeActivity,
    private val navigationBarColor: MutableState<Color>,
    private val orderNotRated: OrderNotRatedState,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val secondSheetState: ModalBottomSheetState,
    private val countState: State<Int>,
    private val event: Lifecycle.Event
) {

    /**
     * Must run in a composable context. Each call both emits UI and, during composition, navigates
     * and writes activity flags, so its effect depends entirely on the state read in that pass.
     */
    @Composable
    fun renderScaffold() {

        // The modifier paints activity.navigationBarColor behind the scaffold, while
        // backgroundColor reads the value of the MutableState passed to this class; the two are
        // read from different places.
        Scaffold(
            Modifier
                .fillMaxWidth()
                .background(activity.navigationBarColor)
                .navigationBarsPadding(),
            bottomBar = { activity.bottomBarContent() },
            floatingActionButton =
            {
                //Render Game Count Down
                if (!activity.homeRouteState.value && FeatureFlags.isNationalDayEnabled) {
                    // Game countdown states: 0 while the game is active and no result is showing
                    // raises isLoading, which shows GameOverPopup below; a positive count after
                    // setup shows the countdown unless gameCardCount is 12; -3 resets both flags.
                    // Any other value renders nothing.
                    if (GameState.cards.isNotEmpty()) {
                        // Example: with a count of 0, isLoading false and GameState.active true,
                        // isLoading becomes true and the game-over block below shows the popup.
                        // While isLoading stays true this branch no longer matches, so the flag is
                        // not set again. With a count of 45, setupDone true and gameCardCount 11,
                        // the countdown shows; a gameCardCount of 12 hides it.
                        if (countState.readCount() == 0
                            && !activity.isLoading.value
                            && GameState.active
                        ) activity.isLoading.value = true
                        else if (countState.readCount() > 0
                            && activity.setupDone.value
                            && activity.homeViewModel.gameCardCount != 12
                        )
                            // The 85dp bottom padding applies only when isBottomBarVisible is
                            // false. The count is passed as a function so the countdown reads the
                            // current value itself.
                            GameCountDown(
                                modifier = if (!activity.isBottomBarVisible.value) Modifier.padding(
                                    bottom = 85.dp
                                ) else Modifier,
                                countDownTimer = { countState.readCount() },
                            )
                        else if (countState.readCount() == -3)
                            // After -3, setupDone must be set again before the countdown can
                            // show.
                            activity.apply {
                                isLoading.value = false
                                setupDone.value = false
                            }
                    }
                }
            },
            backgroundColor = navigationBarColor.value,
        ) { innerPadding ->
            activity.FendevikContent(
                innerPadding, event, activity, navigationBarColor
            )
        }
        //Navigate To Menu Screen With Search Query Value
        if (activity.homeViewModel.searchQuery.value.isNotEmpty()) {
            // Both routes get the search query as the second argument, with the first and third
            // null. The flag only picks NewMenuPageDestination over MenuScreenDestination.
            if (FeatureFlags.isNewMenuPageEnabled)
                activity.navigator?.navigate(
                    NewMenuPageDestination.createRoute(
                        null, activity.homeViewModel.searchQuery.value, null
                    )
                )
            else
                activity.navigator?.navigate(
                    MenuScreenDestination.buildRoute(
                        null, activity.homeViewModel.searchQuery.value, null
                    )
                )

            // The query is cleared even when navigator is null, so a query seen before a navigator
            // exists is dropped rather than retried.
            activity.homeViewModel.clearSearchQuery()
        }

        //Navigate To Menu Screen With Partner id Value
        if (activity.homeViewModel.partnerName.value.isNotEmpty() && activity.homeViewModel.partnerType.value != 0 && !activity.homeRouteState.value) {

            // Reached only with a non-empty partner name, a partnerType other than 0 and
            // homeRouteState false. While homeRouteState is true the request stays pending until a
            // pass where it is false.
            if (FeatureFlags.isMenuScreenV2Enabled) {
                // Under MenuScreenV2 the partner type picks the destination, with partnerName used
                // as the store id. A type matching neither Restaurant nor Grocery navigates
                // nowhere, yet the selection is still cleared below.
                when (activity.homeViewModel.partnerType.value) {
                    PartnerType.Restaurant.id -> {
                        activity.apply {
                            navigator?.navigate(
                                MenuScreenV2Destination.buildRoute(
                                    menuStore = null,
                                    storeId = homeViewModel.partnerName.value,
                                    itemId = null
                                )
                            )
                        }
                    }
                    // The grocery store opens with no item, menu store or category, and with
                    // shouldPopBackStack false.
                    PartnerType.Grocery.id -> {
                        activity.apply {
                            navigator?.navigate(
                                GroceryStoreScreenDestination.route(
                                    storeId = homeViewModel.partnerName.value,
                                    itemId = null,
                                    menuStore = null,
                                    groceryCategory = null,
                                    shouldPopBackStack = false
                                )
                            )
                        }
                    }
                }
            } else {
                // Without MenuScreenV2 the partner type is ignored, and partnerName goes into the
                // same argument slot that the search query uses above.
                if (FeatureFlags.isNewMenuPageEnabled)
                    activity.navigator?.navigate(
                        NewMenuPageDestination.createRoute(
                            null, activity.homeViewModel.partnerName.value, null
                        )
                    )
                else
                    activity.navigator?.navigate(
                        MenuScreenDestination.buildRoute(
                            null, activity.homeViewModel.partnerName.value, null
                        )
                    )
            }

            // This runs whichever branch was taken, including the no-match case and a null
            // navigator.
            activity.homeViewModel.clearPartnerSelection()
        }

        //Navigate To Menu Screen with menuItemId and PartnerId
        if (activity.homeViewModel.selectedItem.value.isNotNull()) {

            // A selected item with an empty menuItemId is neither navigated to nor cleared. It
            // stays in selectedItem and is checked again on every recomposition.
            if (activity.homeViewModel.selectedItem.value!!.menuItemId.isNotEmpty()) {
                // The ids are read into locals once, so every route below uses the values from
                // this pass.
                val menuItemId = activity.homeViewModel.selectedItem.value!!.menuItemId
                val partnerId = activity.homeViewModel.selectedItem.value!!.partnerId

                // This follows the same flag split as the partner request, but the item's own
                // partnerType picks the V2 destination and menuItemId is passed as the item id.
                if (FeatureFlags.isMenuScreenV2Enabled) {
                    when (activity.homeViewModel.selectedItem.value!!.partnerType) {
                        PartnerType.Restaurant.id -> {
                            activity.apply {
                                navigator?.navigate(
                                    MenuScreenV2Destination.buildRoute(
                                        menuStore = null,
                                        storeId = partnerId,
                                        itemId = menuItemId
                                    )
                                )
                            }
                        }
                        PartnerType.Grocery.id -> {
                            activity.apply {
                                navigator?.navigate(
                                    GroceryStoreScreenDestination.route(
                                        storeId = partnerId,
                                        itemId = menuItemId,
                                        menuStore = null,
                                        groceryCategory = null,
                                        shouldPopBackStack = false
                                    )
                                )
                            }
                        }
                    }
                } else {
                    // The older routes take a null first argument, then partnerId, then
                    // menuItemId.
                    if (FeatureFlags.isNewMenuPageEnabled)
                        activity.navigator?.navigate(
                            NewMenuPageDestination.createRoute(
                                null, partnerId, menuItemId
                            )
                        )
                    else
                        activity.navigator?.navigate(
                            MenuScreenDestination.buildRoute(
                                null, partnerId, menuItemId
                            )
                        )
                }
                // Clearing happens only after an item with a non-empty menuItemId has been
                // handled.
                activity.homeViewModel.clearPendingMenuItem()
            }
        }

        // Explore takes no route arguments; the boolean flag alone triggers it.
        if (activity.homeViewModel.exploreRequested.value) {
            activity.navigator?.navigate(
                ExploreScreenDestination.buildRoute()
            )
            activity.homeViewModel.clearExplore()
        }

        //Navigate To Web View Screen
        if (activity.homeViewModel.webViewRequested.value) {
            // The title comes from a string resource; the URL is whatever homeViewModel holds when the
            // request is seen.
            val title = activity.getString(R.string.privacy_policy)
            // The URL is passed as read, with no emptiness check, unlike the search and partner
            // requests above.
            val url = activity.homeViewModel.webViewUrl
            activity.navigator?.navigate(
                WebViewScreenDestination(title, url)
            )
            // As with the other requests, the flag is cleared even when navigator is null.
            activity.homeViewModel.clearWebView()
        }

        //Render Rating Sheet
        if (orderNotRated.orderNotRatedList.isNotEmpty()) {

            // show() is launched again on every composition while the list is non-empty. The sheet
            // always shows the first unrated order, at index 0.
            scope.launch { sheetState.show() }

            RatingBottomSheet(
                modalBottomSheetState = sheetState,
                orderNotRatedResponse = orderNotRated.orderNotRatedList[0],
                ratingViewModel = activity.ratingViewModel
            )
        }

        //Render Game Results
        if (activity.isLoading.value) {
            // Tapping the popup lowers isLoading, which removes the popup on the next
            // recomposition.
            GameOverPopup(
                currentStep = activity.homeViewModel.gameCardCount,
                onDismiss = { activity.isLoading.value = false }
            )

            // GameState.reset() and the setupDone reset run on every composition while isLoading
            // is true, not only the first. Because setupDone goes false, the countdown branch
            // above cannot show until setupDone is set again.
            GameState.reset()
            activity.setupDone.value = false
        }

        // ForceUpdateScreen's only action opens the app store; nothing in this method clears
        // showForceUpdate.
        if (activity.homeViewModel.showForceUpdate.value) {
            ForceUpdateScreen(onUpdateClick = {
                activity.openAppStore()
            })
        }

        if (activity.homeViewModel.showOptionalUpdate.value) {
            // As with the rating sheet, show() is relaunched on every composition while
            // showOptionalUpdate stays true.
            scope.launch { secondSheetState.show() }
            OptionalUpdateBottomSheet(
                modalBottomSheetState = secondSheetState,
                title = stringResource(id = R.string.update_bottom_sheet_title),
                desc = stringResource(id = R.string.update_version_text),
                updateButtonText = stringResource(id = R.string.update_bottom_sheet_update_button_text),
                onUpdateClick = {
                    scope.launch { secondSheetState.hide() }
                    activity.apply {
                        // On update, the hide is launched first, then confirmSheetAction runs
                        // before openAppStore. On later, confirmSheetAction runs and then the hide
                        // is launched, so both buttons confirm and close the sheet.
                        homeViewModel.confirmSheetAction()
                        openAppStore()
                    }
                },
                onLaterClick = {
                    activity.homeViewModel.confirmSheetAction()
                    scope.launch { secondSheetState.hide() }
                },
            )
        }

    }

    //Current game count value
    private fun State<Int>.readCount(): Int = value
}
