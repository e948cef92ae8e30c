/*
 * Shows a paged list of restaurants for one search query, with an optional "Leap" style, a card
 * game overlay and a redeem popup layered in one Box. The query is sent to SearchResultsViewModel
 * once, and its pagingData flow feeds the LazyColumn. The view model also keeps the scroll
 * position, which is saved before navigating to a menu and restored on the next entry. A resume
 * can reveal the game card; clicking it verifies the card through HomeActivity, stores the
 * selected card in the view model, then swaps the game for the popup, which reads the card details
 * and count back from the view model.
 */
package net.fendevik.searchresults.presentation.typedsearch

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.LoadState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.ThemeColors.backgroundColor
import net.fendevik.core.theme.ThemeColors.infoColor
import net.fendevik.core.theme.ThemeColors.surfaceLight
import net.fendevik.destinations.MenuScreenDestination
import net.fendevik.destinations.NewMenuPageDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup
import net.fendevik.restaurants.presentation.components.HomeRestaurantListItem
import net.fendevik.restaurants.presentation.components.ScrollToTopView
import net.fendevik.restaurants.presentation.states.ScrollPositionState
import net.fendevik.searchresults.domain.model.SearchQuery
import net.fendevik.searchresults.domain.model.SearchType

@Composable
fun SearchResultsScreen(
    searchQuery: SearchQuery,
    navigator: DestinationsNavigator,
    model: SearchResultsViewModel = hiltViewModel()
) {
    // The cast throws if the provided local is not a HomeActivity; the instance is needed later
    // for verifyCard in the game overlay.
    val activity = LocalHomeActivity.current as HomeActivity
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so the query is sent only when this composable enters composition, not when
    // searchQuery changes during recomposition.
    LaunchedEffect(Unit) { model.updateSearchQuery(searchQuery) }
    val listState = rememberLazyListState()
    val pagingData = model.pagingData.collectAsLazyPagingItems()
    val lifecycleEvent = rememberLifecycleEvent()
    val showGame = remember { mutableStateOf(false) }
    val showRedeemPopup = remember { mutableStateOf(false) }
    // Holds the view model's selectedCardState object rather than a copy of its value, so the
    // popup reads whichever card is current when it is shown.
    val redeemInfo = remember { model.selectedCardState }

    // Runs once per entry: after an 80 ms wait it jumps to the index and pixel offset last saved
    // by setScrollPosition. For example, position 12 with offset 30 puts item 12 at the top,
    // shifted up by 30 px.
    LaunchedEffect(Unit) {
        delay(80)
        listState.scrollToItem(
            model.scrollPositionState.value.position,
            model.scrollPositionState.value.offset
        )
    }

    // Re-keyed on every lifecycle event, so the check repeats on each resume. It only ever turns
    // the game on; the overlay is hidden again only from the card's verify callback.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME && model.hasEmptySpecialCards() &&
            searchQuery.searchType == SearchType.ByAttribute
        ) {
            showGame.value = true
        }
    }
    // Box to layer the content and the popup
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (searchQuery.attributeName.equals("Leap", ignoreCase = true)) {
                    backgroundColor
                } else {
                    surfaceLight
                }
            )
    ) {

        // The logo is the first Box child, so the Column drawn after it sits on top; with the
        // transparent top bar chosen below, the logo shows through behind the title area.
        if (searchQuery.attributeName.equals("Leap", ignoreCase = true)) {
            Image(
                painter = painterResource(id = R.drawable.brand_logo),
                contentDescription = "Contoso logo",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(250.dp),
                contentScale = ContentScale.Fit
            )
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Attribute searches use the attribute name as the title, and every other search type
            // uses the banner text.
            val title = if (searchQuery.searchType == SearchType.ByAttribute) {
                searchQuery.attributeName
            } else {
                searchQuery.bannerText
            }
            // The bar is opaque surfaceLight only when the attribute is not "Leap"
            // (case-insensitive) and AppConfig.isLoading is false; either condition alone makes it
            // transparent.
            val topBarColor = if (!searchQuery.attributeName.equals("Leap", ignoreCase = true) &&
                !AppConfig.isLoading
            ) {
                surfaceLight
            } else {
                Color.Transparent
            }
            BaseTopAppBar(
                navigator = navigator,
                title = title,
                showBackIcon = true,
                containerColor = topBarColor
            )

            LazyColumn(
                state = listState,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Keys join the index and the restaurantId. For example, index 3 with id 42 gives
                // "3.42", so the same restaurant at two positions still gets distinct keys, and a
                // slot not yet loaded gets "3.null".
                items(
                    count = pagingData.itemCount,
                    key = { index -> "$index.${pagingData[index]?.restaurantId}" }
                ) { index ->
                    val restaurant = pagingData[index]

                    // Null slots render nothing, so slots that are not yet loaded take no space
                    // until their item arrives.
                    if (restaurant != null) {
                        val shouldGoProfile = searchQuery.attributeName.equals("Leap", ignoreCase = true)
                        HomeRestaurantListItem(
                            restaurant = restaurant,
                            isHighlighted = shouldGoProfile,
                        ) {
                            model.logRestaurantClick(restaurant, index, pagingData.itemCount)
                            // The position is saved before navigating so that, when this screen is
                            // composed again, the scroll restore effect above can return to it.
                            model.setScrollPosition(
                                ScrollPositionState(
                                    position = listState.firstVisibleItemIndex,
                                    offset = listState.firstVisibleItemScrollOffset
                                )
                            )
                            // The flag picks which menu destination receives the same restaurant,
                            // converted by toMenuRestaurant.
                            if (FeatureFlags.isNewMenuPageEnabled) {
                                navigator.navigate(
                                    NewMenuPageDestination.createRoute(
                                        restaurant.toMenuRestaurant()
                                    )
                                )
                            } else {
                                navigator.navigate(
                                    MenuScreenDestination.buildRoute(
                                        restaurant.toMenuRestaurant()
                                    )
                                )
                            }
                        }
                        Divider(
                            color = infoColor
                        )
                    }
                }

                when {
                    // Order matters here: a refresh shows placeholders even if stale items remain,
                    // an append adds one loading row, and a finished empty result shows the empty
                    // message.
                    pagingData.loadState.refresh is LoadState.Loading -> item(content = SearchResultsComposables.placeholderLambda)
                    pagingData.loadState.append is LoadState.Loading -> item(content = SearchResultsComposables.loadingLambda)
                    // Reached only when neither refresh nor append is loading, so a failed refresh
                    // that leaves no items also shows the empty message.
                    pagingData.itemCount == 0 -> item(content = SearchResultsComposables.emptyStateLambda)
                }
            }

            ScrollToTopView(lazyListState = listState)
        }

        // Game overlay
        if (showGame.value) {
            // The card is looked up again on each recomposition; when none is returned, nothing is
            // drawn even though showGame stays true.
            val card = model.getFirstNonSpecialCard()
            if (card != null) {
                // Unbounded wrapContentSize lets the 100 dp card exceed the Box bounds, and the 40
                // dp x offset pushes part of it past the right edge.
                Box(
                    modifier = Modifier
                        .wrapContentSize(Alignment.CenterEnd, unbounded = true)
                        .offset(x = 40.dp)
                        .align(Alignment.CenterEnd)
                ) {
                    GameCard(
                        Modifier
                            .size(100.dp)
                            .rotate(25f),
                        card
                    ) {
                        // Once the activity has verified the card, show the redeem popup and hide the game
                        scope.launch {
                            activity.verifyCard(card.cardId, card.key) {
                                // The selected card is looked up again here instead of reusing
                                // card, and both flags flip only inside setSelectedCard's
                                // callback.
                                model.setSelectedCard(model.getFirstNonSpecialCard()) {
                                    showRedeemPopup.value = true
                                    showGame.value = false
                                }
                            }
                        }
                    }
                }
            }
        }

        // Redeem popup
        if (showRedeemPopup.value) {
            // Dismissing clears only showRedeemPopup; the game stays hidden until a later resume
            // sets showGame again.
            RedeemGiftCardPopup(
                title = redeemInfo.value.title,
                desc = redeemInfo.value.description,
                imageUrl = redeemInfo.value.imageURL,
                progress = model.getCardCount(),
                isCompleted = model.getCardCount() == 6 || model.getCardCount() == 12,
                onDismiss = { showRedeemPopup.value = false }
            )
        }
    }
}
