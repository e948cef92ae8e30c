/*
 * Builds the keyword search screen. Typed text goes through the search bar to the view model, and
 * the restaurants/items switch re-runs the search for the current query in the other mode. The
 * view model's state then picks what fills the body: search history, loading shimmers, a paged
 * result list, a no-results illustration or a plain message. The saved locals searchQuery and
 * isQueryChanged are shared by the search bar, the switch and the history callbacks, and every
 * path that changes the results also scrolls the shared listState back to the top. A national day
 * game card and its gift popup are drawn over the content, and a scroll-to-top control is driven
 * by the same list state.
 */
package net.fendevik.searchresults.presentation.keywordsearch

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import kotlinx.coroutines.launch

import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.basecomponents.SearchBar
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.ThemeColors.accent
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.core.theme.ThemeColors
import net.fendevik.extensions.popBackStack
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup
import net.fendevik.restaurants.presentation.components.RestaurantShimmer
import net.fendevik.restaurants.presentation.components.ScrollToTopView
import net.fendevik.restaurants.presentation.states.GeneralRestaurantState
import net.fendevik.searchresults.domain.model.SearchType
import net.fendevik.searchresults.presentation.components.ButtonSwitch
import net.fendevik.searchresults.presentation.components.RestaurantWithItemShimmer
import net.fendevik.searchresults.presentation.components.SearchHistory
import net.fendevik.searchresults.presentation.components.SearchResultCount

/**
 * Entry composable. When iconsResId is given, a banner image is drawn and the search header gets a
 * transparent background. Otherwise the header uses the app background colour.
 */
@Composable
fun SearchScreen(
    navigator: DestinationsNavigator,
    iconsResId: Int? = null,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    // A hard cast: the composition local must provide a HomeActivity, or this throws
    // ClassCastException. The activity is needed later to verify a national day card.
    val activity = LocalHomeActivity.current as HomeActivity

    // Read through .value all over the body, so any change to this state recomposes the branch
    // that depends on it.
    val restaurantsState = viewModel.getRestaurantsState()
    // rememberSaveable keeps the typed query across configuration changes, so the switch and
    // paging calls keep searching the same term.
    var searchQuery by rememberSaveable {
        mutableStateOf("")
    }

    val listState: LazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Set when the query changes, consumed by the next search type switch
    var isQueryChanged by rememberSaveable {
        mutableStateOf(false)
    }
    // showHeader means the restaurants tab is selected and showFoods means the items tab is. Both
    // click handlers set them as opposites, and the screen starts on restaurants.
    var showHeader by rememberSaveable {
        mutableStateOf(true)
    }
    var showFoods by rememberSaveable {
        mutableStateOf(false)
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    val currentLifecycleEvent = rememberLifecycleEvent()
    // Plain remember, not saveable, so these overlay flags reset on recreation. The resume effect
    // below turns the game card back on.
    var showNationalDayGame by remember {
        mutableStateOf(false)
    }
    var showGetGiftPopup by remember {
        mutableStateOf(false)
    }
    // Delegated to the view model's selected-card state, so the popup reads whatever card
    // setSelectedCard last stored.
    val selectedCard by remember {
        viewModel.getSelectedCardState()
    }
    // Keyed on the lifecycle event, so it runs again on every event change. Only ON_RESUME with
    // national day items shows the card. Nothing here hides it; it goes away only after a
    // successful verification.
    LaunchedEffect(currentLifecycleEvent) {
        if (currentLifecycleEvent == Lifecycle.Event.ON_RESUME && viewModel.hasNationalDayItems()) {
            showNationalDayGame = true
        }
    }

    // Emitted before the Box at the top level of this composable, so where it lands depends on the
    // caller's layout. The 500 ms tween animates any size change.
    iconsResId?.let {
        Image(
            painter = painterResource(iconsResId),
            contentDescription = "foundation day Image",
            modifier = Modifier
                .height(102.dp)
                .fillMaxWidth()
                .animateContentSize(
                    animationSpec = tween(
                        durationMillis = 500
                    )
                ),
            contentScale = ContentScale.Crop,
        )
    }
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column {
            // safeDrawingPadding keeps the search bar and switch clear of the system bars and
            // display cutouts.
            Column(
                modifier = Modifier
                    .background(
                        if (iconsResId != null) Color.Transparent
                        else AppColors.backgroundColor()
                    )
                    .safeDrawingPadding(),
            ) {
                Row {
                    SearchBar(
                        query = stringResource(R.string.searchHint),
                        trailingEnabled = true,
                        focusable = true,
                        onQueryChange = { textQuery ->
                            if (searchQuery != textQuery) {
                                // Runs only when the text really differs. It tells the view model,
                                // stores the query, marks it changed for the next tab switch and
                                // resets the list to the top.
                                viewModel.onSearchTermChanged(textQuery)
                                searchQuery = textQuery
                                isQueryChanged = true
                                coroutineScope.launch {
                                    // scrollToItem is a suspend function, so it is launched in the
                                    // composition-bound scope rather than called directly.
                                    listState.scrollToItem(0)
                                }
                            }
                        }, onClose = {
                            navigator.popBackStack()
                        }, leadingIcon = {
                            viewModel.resetSearchResults()
                            viewModel.logHomeSearchCleared()
                            searchQuery = ""
                        }, placeholder = searchQuery,
                        enabled = true,
                        trailingIcon = {
                            viewModel.search(
                                searchTerm = searchQuery,
                                isNewSearchTerm = true,
                            )
                        }
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp)
                ) {
                    // The left button is restaurants and the right is items. Each handler hides
                    // the keyboard, flips the two tab flags and calls onSearchTypeChanged with the
                    // current query and isQueryChanged. It then clears the flag, so only the first
                    // switch after an edit reports a changed query.
                    ButtonSwitch(
                        leftButtonName = stringResource(R.string.restaurants),
                        rightButtonName = stringResource(R.string.items),
                        isLeftSelected = showHeader,
                        isRightSelected = showFoods,
                        backgroundColor = when {
                            // The when picks the first true branch. If iconsResId is set and both
                            // theme flags are on, the Hudson check wins and gives primary. Without
                            // an icon every branch fails and the switch uses accent.
                            iconsResId != null && FeatureFlags.isHudsonThemeEnabled -> ThemeColors.primary
                            iconsResId != null && FeatureFlags.isProgramThemeEnabled -> ThemeColors.primaryVariant
                            iconsResId != null && AppConfig.isLoading -> AppColors.MainBrand()
                            else -> accent
                        },
                        onLiftButtonClicked = {
                            keyboardController?.hide()
                            showHeader = true
                            showFoods = false
                            viewModel.onSearchTypeChanged(
                                SearchType.SearchRestaurants,
                                searchQuery,
                                isQueryChanged
                            )
                            isQueryChanged = false
                            coroutineScope.launch {
                                // A new search type returns a fresh list, so the position is reset
                                // to the first row.
                                listState.scrollToItem(0)
                            }
                        },
                        onRightButtonClicked = {
                            keyboardController?.hide()
                            showFoods = true
                            showHeader = false
                            viewModel.onSearchTypeChanged(
                                SearchType.SearchItems,
                                searchQuery,
                                isQueryChanged
                            )
                            isQueryChanged = false
                            coroutineScope.launch {
                                listState.scrollToItem(0)
                            }
                        }
                    )
                }
            }

            // History shows only when the result state equals a newly built default
            // GeneralRestaurantState, there is stored history and the query is empty. Any search
            // state or typed text falls through to the results branch.
            if (
                restaurantsState.value == GeneralRestaurantState() &&
                viewModel.getSearchHistoryItems().isNotEmpty() &&
                searchQuery.isEmpty()
            ) {
                // Tapping a keyword hides the keyboard, copies the keyword into the query and
                // marks it changed for the next tab switch. It then searches with the view model's
                // default isNewSearchTerm.
                SearchHistory(
                    searchHistory = viewModel.getSearchHistoryItems(),
                    deleteFromHistory = { keyword ->
                        viewModel.deleteSearchTerm(keyword)
                    },
                    deleteAllSearchHistory = {
                        viewModel.clearAllSearchHistory()
                    },
                    onClick = { keyword ->
                        keyboardController?.hide()
                        isQueryChanged = true
                        searchQuery = keyword
                        viewModel.search(
                            searchTerm = keyword,
                        )
                    }
                )
            } else {
                when {
                    // Either the state's own loading flag or the view model's separate loading
                    // state is enough to show placeholders instead of results.
                    restaurantsState.value.isLoading || viewModel.getIsLoadingState().value -> {
                        Column {
                            // Eleven placeholder rows. The shimmer shape follows the current
                            // search type, and if the type is neither value only the divider is
                            // drawn.
                            repeat(11) { _ ->
                                BaseShimmer {
                                    if (viewModel.getSearchTypeState().value == SearchType.SearchRestaurants) {
                                        RestaurantShimmer(
                                            it
                                        )
                                    } else if (viewModel.getSearchTypeState().value == SearchType.SearchItems) {
                                        RestaurantWithItemShimmer(
                                            it
                                        )
                                    }
                                    Divider(
                                        color = AppColors.lightGray(),
                                        thickness = 1.3.dp,
                                    )
                                }
                            }
                        }
                    }

                    else -> {
                        when {
                            // Any results at all win over the empty and message cases, even while
                            // a later page is still loading.
                            restaurantsState.value.restaurantsList.isNotEmpty() -> {
                                SearchResultCount(
                                    restaurantsState.value.totalNumberOfRestaurants
                                )
                                LazyColumn(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .pointerInput(Unit) {
                                            // Hide the keyboard when the list is touched
                                            awaitPointerEventScope {
                                                // The loop runs for as long as the modifier is
                                                // attached. awaitPointerEvent suspends until the
                                                // next event, and the loop hides the keyboard on
                                                // every event, taps and drags alike. The events are
                                                // not consumed, so the list still scrolls.
                                                while (true) {
                                                    awaitPointerEvent()
                                                    keyboardController?.hide()
                                                }
                                            }
                                        },
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    state = listState,
                                ) {
                                    // Both branches page through the same restaurantsList. Only
                                    // the row composable changes: plain restaurant rows or
                                    // restaurant-with-item rows.
                                    if (viewModel.getSearchTypeState().value == SearchType.SearchRestaurants) {
                                        val restaurantsList =
                                            restaurantsState.value.restaurantsList
                                        // The key joins the index and the restaurant id, for
                                        // example index 3 and id 42 give "3.42". The same
                                        // restaurant at two positions therefore still gets
                                        // distinct keys.
                                        itemsIndexed(
                                            items = restaurantsList,
                                            key = { index, restaurant ->
                                                "$index." + restaurant.restaurantId
                                            }
                                        ) { index, item ->
                                            if (index == restaurantsState.value.restaurantsList.lastIndex &&
                                                !restaurantsState.value.endReached
                                            ) {
                                                // Paging trigger: when the last row is composed and
                                                // the state says more pages exist, the next page is
                                                // requested for the same query. This repeats each
                                                // time the new last row appears, until endReached is
                                                // set.
                                                viewModel.search(searchQuery)
                                            }
                                            RestaurantRow(
                                                restaurant = item,
                                                navigator = navigator,
                                            )
                                        }
                                    } else {
                                        // Same paging rule as the restaurant branch, applied to
                                        // the item rows.
                                        val itemsList = restaurantsState.value.restaurantsList
                                        itemsIndexed(
                                            items = itemsList,
                                            key = { index, item ->
                                                "$index." + item.restaurantId
                                            }
                                        ) { index, item ->
                                            if (index == restaurantsState.value.restaurantsList.lastIndex &&
                                                !restaurantsState.value.endReached
                                            ) {
                                                viewModel.search(searchQuery)
                                            }
                                            RestaurantWithItemRow(
                                                restaurant = item,
                                                navigator = navigator,
                                            )
                                        }
                                    }
                                    // While a further page loads, a spinner is appended as one
                                    // extra row after the results.
                                    if (restaurantsState.value.isLoadingMore) {
                                        item {
                                            CircularProgressIndicator()
                                        }
                                    }
                                }
                            }

                            // The no-results illustration needs an empty list, a finished search
                            // and a query of at least three characters. A two-letter query such as
                            // "ab" with no results skips this and lands in the message branch.
                            restaurantsState.value.restaurantsList.isEmpty() &&
                                restaurantsState.value.endReached &&
                                searchQuery.length >= 3 -> {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth(),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    Image(
                                        painter = painterResource(R.drawable.ic_small_b2_illu),
                                        contentDescription = stringResource(R.string.nomatchingresults),
                                        modifier = Modifier
                                            .padding(top = 100.dp)
                                    )
                                    Text(
                                        text = stringResource(R.string.nomatchingresults),
                                        modifier = Modifier
                                            .padding(top = 30.dp),
                                        color = AppColors.textGray(),
                                        fontFamily = getCurrentFontFamily(),
                                        fontWeight = FontWeight.Medium,
                                        fontSize = 14.sp,
                                        textAlign = TextAlign.Center,
                                    )
                                }
                            }

                            else -> {
                                // Only a non-empty message is shown, so the !! below cannot see
                                // null. With no message this branch draws nothing.
                                if (restaurantsState.value.message.isNullOrEmpty().not()) {
                                    Text(
                                        text = restaurantsState.value.message!!,
                                        modifier = Modifier.fillMaxWidth()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // The card overlays the content at the left centre. Unbounded wrapContentSize lets it
        // measure past the Box's constraints, and the -40 dp offset pushes part of it off the left
        // edge.
        if (showNationalDayGame) {
            viewModel.getNationalDayCard()?.let { card ->
                Box(
                    modifier = Modifier
                        .wrapContentSize(Alignment.CenterStart, unbounded = true)
                        .offset(x = (-40).dp)
                        .align(Alignment.CenterStart)
                ) {
                    // On tap, the activity verifies the card's id and key in a coroutine. Only its
                    // completion callback changes screen state.
                    GameCard(
                        modifier = Modifier
                            .size(100.dp)
                            .rotate(-25f),
                        itemData = card,
                        onItemClick = {
                            coroutineScope.launch {
                                // Once the activity has verified the card: hide the card, then
                                // show the popup once the card is selected.
                                activity.verifyCard(card.cardId, card.key) {
                                    // The card is hidden first. The popup flag is set only from
                                    // setSelectedCard's callback, so the popup reads the newly
                                    // stored card.
                                    showNationalDayGame = false
                                    viewModel.setSelectedCard(card) { showGetGiftPopup = true }
                                }
                            }
                        }
                    )
                }
            }
        }

        if (showGetGiftPopup) {
            // These fields come from the view model's selected-card state, captured when the popup
            // flag turned true.
            val imageUrl = selectedCard.imageURL
            val title = selectedCard.title
            val descriptionText = selectedCard.description
            val layersCount = viewModel.getNationalDayCount()
            // The popup is marked complete only when the count is exactly 6 or 12. For example, a
            // count of 6 gives true and 7 gives false.
            val isFilledLayers = viewModel.getNationalDayCount() == 6 || viewModel.getNationalDayCount() == 12

            RedeemGiftCardPopup(
                imageUrl = imageUrl,
                title = title,
                desc = descriptionText,
                progress = layersCount,
                isCompleted = isFilledLayers,
                onDismiss = { showGetGiftPopup = false }
            )
        }
    }
    // Emitted after the Box at the top level of this composable. It shares listState with the
    // results list, so it follows the same scroll position.
    net.fendevik.restaurants.presentation.components.ScrollToTopView(listState)
}
