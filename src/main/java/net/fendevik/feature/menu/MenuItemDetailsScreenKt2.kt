/*
 * Shows a menu item's details in a bottom sheet driven by MenuItemViewModel state.
 * MenuItemDetailsScreen collects the view model's uiState, asks for details when the sheet is
 * visible, and hands the state to HandleMenuItemDetailsState, which picks a loading, error or
 * details view. Sheet events go back to the view model through dispatchScreenEvent. Closing runs
 * resetMenuItemDetails, which calls the caller's onClose and then clears the view model's price,
 * calorie, quantity and details state so the next item starts fresh.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import kotlinx.coroutines.flow.update
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant
import net.fendevik.core.ui.bottomsheet.FendevikBottomSheet
import net.fendevik.core.ui.loading.Loading
import org.koin.androidx.compose.koinViewModel

@Composable
fun HandleMenuItemDetailsState(
    state: MenuItemDetailsState,
    isVisible: Boolean = false,
    restaurantId: String,
    isSharedMenuItemEnabled: Boolean = false,
    onClose: (() -> Unit)? = null,
    modifier: Modifier,
    onEvent: (MenuEvent) -> Unit,
) {
    // When not visible nothing is composed, even if the state still holds details.
    if (isVisible) {
        // Branches are checked in order, so loading wins over an error and an error wins over
        // loaded details; if none applies, nothing is shown.
        when {
            state.isLoading -> {
                Loading()
            }

            state.error != null -> {
                FendevikBottomSheet(
                    containerColor = EvolvTheme.colors.bg.primary.color,
                    onDismissRequest = onClose,
                    skipPartiallyExpanded = true,
                    contentPadding = PaddingValues(
                        top = EvolvTheme.spacing.medium,
                        bottom = EvolvTheme.spacing.xLarge
                    ),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // The result of HandleMenuItemDetailsStateContent is applied to the sheet's
                    // own scope through the (this) call.
                    HandleMenuItemDetailsStateContent(
                        state = state,
                        onEvent = onEvent,
                    )(this)
                }
            }

            // This null check is what lets menuItemDetails.content be read directly below.
            state.menuItemDetails != null -> {
                MenuItemDetailsContent(
                    modifier = modifier.fillMaxWidth(),
                    state = state,
                    restaurantId = restaurantId,
                    isSharedMenuItemEnabled = isSharedMenuItemEnabled,
                    itemDetailsContent = state.menuItemDetails.content,
                    onClose = onClose,
                    onEvent = onEvent
                )
            }
        }
    }
}

@Composable
fun MenuItemDetailsContent(
    modifier: Modifier,
    state: MenuItemDetailsState,
    restaurantId: String,
    isSharedMenuItemEnabled: Boolean = false,
    itemDetailsContent: ItemDetailsContent,
    onClose: (() -> Unit)? = null,
    onEvent: (MenuEvent) -> Unit
) {
    val context = LocalContext.current
    // Remembered without a key, so this keeps the first itemDetailsContent passed in; later values
    // of that parameter do not replace it.
    val mutableItemDetailState = remember { mutableStateOf(itemDetailsContent) }
    val scrollState = rememberLazyListState()
    // derivedStateOf only notifies readers when the first visible index actually changes, not on
    // every scroll offset change.
    val firstItemIsVisible = remember {
        derivedStateOf { scrollState.firstVisibleItemIndex }
    }
    FendevikBottomSheet(
        containerColor = EvolvTheme.colors.bg.primary.color,
        skipPartiallyExpanded = true,
        onDismissRequest = onClose,
        verticalArrangement = Arrangement.Top,
        contentPadding = PaddingValues(top = 0.dp)
    ) {
        // The sheet object is built again on each recomposition and its Content is drawn inside
        // the bottom sheet's scope; onClose is wrapped so a null callback becomes a no-op.
        with(
            MenuItemDetailsSheet(
                modifier = modifier,
                isOpen = isSharedMenuItemEnabled,
                viewState = state,
                onShareRequested = onEvent,
                listState = scrollState,
                onClose = { onClose?.invoke() },
                menuState = itemDetailsContent,
                context = context,
                currencyCode = restaurantId,
                cartCount = firstItemIsVisible,
                shareState = mutableItemDetailState
            )
        ) { Content() }

    }
}

@Composable
fun MenuItemDetailsScreen(
    isVisible: Boolean,
    productId: String,
    restaurant: DomainCartRestaurant,
    currency: String,
    isSharedMenuItemEnabled: Boolean,
    viewModel: MenuItemViewModel = koinViewModel(),
    onClose: (() -> Unit)? = null,
) {
    // Each new uiState value recomposes the screen with the latest state.
    val state by viewModel.uiState.collectAsState()
    // This runs again whenever isVisible or productId changes, but a details request is only
    // sent while the screen is visible.
    LaunchedEffect(key1 = isVisible, productId) {
        if (!isVisible) return@LaunchedEffect
        viewModel.onEvent(
            GetMenuItemDetails(
                productId = productId,
                restaurant = restaurant,
                currency = currency
            )
        )
    }
    // Closing always goes through resetMenuItemDetails, whatever the caller passes as onClose, and
    // sheet events reach the view model unchanged.
    HandleMenuItemDetailsState(
        modifier = Modifier,
        state = state,
        isVisible = isVisible,
        restaurantId = restaurant.id,
        isSharedMenuItemEnabled = isSharedMenuItemEnabled,
        onClose = { resetMenuItemDetails(onClose, viewModel) },
        onEvent = { screenEvent -> dispatchScreenEvent(viewModel, screenEvent) }
    )
}

fun resetMenuItemDetails(onClose: (() -> Unit)?, viewModel: MenuItemViewModel) {
    // The caller's callback runs before any reset, so it still sees the old price, quantity and
    // details values.
    onClose?.invoke()
    viewModel.offerPrice = 0.0
    viewModel.calories = 0.0
    viewModel.calorieStep = 0
    // Quantity goes back to 1, not 0, while the price and calories return to 0.
    viewModel.quantityState.intValue = 1
    viewModel.totalPriceState.doubleValue = 0.0
    // Keeps only the restaurant and the two flags, clearing everything else in the details state
    viewModel.uiState.update {
        MenuItemDetailsState(it.isSharedMenuItemEnabled, it.isNestedVariantsEnabled).copy(restaurant = it.restaurant)
    }
}

/**
 * Passes sheet events to the view model with no filtering or mapping.
 */
fun dispatchScreenEvent(viewModel: MenuItemViewModel, screenEvents: MenuEvent) {
    viewModel.onEvent(screenEvents)
}
