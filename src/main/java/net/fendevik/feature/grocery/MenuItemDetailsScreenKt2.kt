/*
 * Shows the menu item details bottom sheet for a product. MenuItemDetailsScreen collects the view
 * model's uiState and asks the view model to initialize while visible. It hands the state to
 * HandleMenuItemDetailsState, which picks a loading view, an error sheet or the details sheet.
 * Dismissal calls the caller's onDismiss, then resets the view model's prices, quantity, variant
 * index and uiState. Events go to viewModel.onEvent.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.update
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant
import net.fendevik.core.ui.bottomsheet.FendevikBottomSheet
import net.fendevik.core.ui.loading.Loading
import com.fendevik.evolv.foundation.theme.EvolvTheme
import org.koin.androidx.compose.koinViewModel

/**
 * Delegates to the list state; MenuItemDetailsContent wraps the result in derived state.
 */
private fun getFirstVisibleItemIndex(
    listState: LazyListState
): Int {
    return listState.r()
}

/**
 * Runs the caller's callback first, then sets prices back to 0.0 and rebuilds uiState from only
 * the retained config and settings, so every other state field drops the item it held.
 */
private fun resetViewModelState(
    onDismiss: (() -> Unit)?, viewModel: GroceryItemViewModel
) {
    onDismiss?.invoke()
    viewModel.basePrice = 0.0
    viewModel.optionsPrice = 0.0
    viewModel.modifiersPrice = 0.0
    viewModel.quantity.g(1)
    viewModel.totalPrice.n(0.0)
    viewModel.selectedVariantIndex.g(0)
    viewModel.uiState.update {
        MenuItemDetailsState(
            viewModel.uiState.value.retainedConfig,
            viewModel.uiState.value.retainedSettings
        )
    }
}

private fun sendScreenEvent(viewModel: GroceryItemViewModel, screenEvents: GroceryFilterOption) {
    viewModel.onEvent(screenEvents)
}

@Composable
fun MenuItemDetailsContent(
    modifier: Modifier,
    state: MenuItemDetailsState,
    restaurantId: String,
    isVisible: Boolean = false,
    itemDetailsContent: CartItemInput,
    onDismiss: (() -> Unit)? = null,
    onEvent: (GroceryFilterOption) -> Unit
) {

    val context = LocalContext.current
    // Keyed on nothing, so this state keeps the first itemDetailsContent; a later different
    // argument reaches the sheet only as initialContent.
    val itemDetailsContentState = remember { mutableStateOf(itemDetailsContent) }
    val listState = rememberLazyListState()

    // derivedStateOf means readers are notified only when the computed index changes, not on every
    // change of the state it reads.
    val firstVisibleItemIndex = remember {
        derivedStateOf {
            getFirstVisibleItemIndex(listState)
        }
    }

    // Draggable sheet with zero padding, centered content and no top padding; dismiss requests go
    // straight to onDismiss.
    FendevikBottomSheet(
        containerColor = EvolvTheme.colors.background.surface.primary,
        onDismissRequest = onDismiss,
        isDraggableEnabled = true,
        showZeroPadding = true,
        contentPadding = PaddingValues(top = 0.dp),
        horizontalAlignment = Arrangement.Center,
        null,
        content = {

            MenuItemDetailsSheetContent(
                modifier = modifier,
                isVisible = isVisible,
                state = state,
                onEvent = onEvent,
                listState = listState,
                onDismiss = onDismiss,
                initialContent = itemDetailsContent,
                context = context,
                restaurantId = restaurantId,
                firstVisibleItemIndex = firstVisibleItemIndex,
                itemDetailsContentState = itemDetailsContentState
            )
        }
    )
}

@Composable
fun HandleMenuItemDetailsState(
    state: MenuItemDetailsState,
    isVisible: Boolean = false,
    restaurantId: String,
    isEnabled: Boolean = false,
    onDismiss: (() -> Unit)? = null,
    modifier: Modifier,
    onEvent: (GroceryFilterOption) -> Unit
) {
    // Nothing is composed while hidden. Branch order matters: with isLoading true and an error
    // also set, only Loading shows, and with none of the three cases true nothing shows.
    if (isVisible) {
        when {
            state.isLoading -> Loading()

            // The error sheet is padded by the theme's medium spacing on top and large spacing at
            // the bottom, unlike the details sheet.
            state.error != null ->
                FendevikBottomSheet(
                    containerColor = EvolvTheme.colors.background.surface.primary,
                    onDismissRequest = onDismiss,
                    isDraggableEnabled = true,
                    showZeroPadding = true,
                    contentPadding = PaddingValues(
                        top = EvolvTheme.spacing.medium,
                        bottom = EvolvTheme.spacing.large
                    ),
                    horizontalAlignment = Arrangement.Center,
                    null,
                    content = { HandleMenuItemDetailsSheet(state, onEvent) }
                )

            // The outer isEnabled, not isVisible, becomes the sheet's isVisible, and the modifier
            // is widened to full width.
            state.menuItemDetails != null -> MenuItemDetailsContent(
                modifier = modifier.fillMaxWidth(),
                state = state,
                restaurantId = restaurantId,
                isVisible = isEnabled,
                itemDetailsContent = state.menuItemDetails.content,
                onDismiss = onDismiss,
                onEvent = onEvent
            )
        }
    }
}

@Composable
fun MenuItemDetailsScreen(
    isVisible: Boolean,
    productId: String,
    restaurant: DomainCartRestaurant,
    currency: String,
    isEnabled: Boolean,
    viewModel: GroceryItemViewModel = koinViewModel(),
    onDismiss: (() -> Unit)? = null
) {

    val uiState by viewModel.uiState.collectAsState()

    // Relaunches when isVisible or productId changes, but loads only while visible; restaurant or
    // currency changes alone do not relaunch.
    LaunchedEffect(isVisible, productId) {
        if (!isVisible) return@LaunchedEffect
        viewModel.initialize(productId, restaurant, currency)
    }

    // onDismiss here is always a lambda, so the reset runs even when the caller passed no
    // onDismiss.
    HandleMenuItemDetailsState(
        state = uiState,
        isVisible = isVisible,
        restaurantId = restaurant.id,
        isEnabled = isEnabled,
        onDismiss = {
            resetViewModelState(onDismiss, viewModel)
        },
        modifier = Modifier,
        onEvent = {
            sendScreenEvent(viewModel, it)
        },
    )
}
