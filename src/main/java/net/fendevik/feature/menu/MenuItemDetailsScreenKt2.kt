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
import net.fendevik.core.ui.bottomsheet.AppBottomSheet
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
    // When the screen is hidden, nothing is composed, even if the state holds loaded details.
    if (isVisible) {
        // The order sets the priority: loading beats error, and error beats details. If all three
        // are unset, nothing is drawn.
        when {
            state.isLoading -> {
                Loading()
            }

            state.error != null -> {
                AppBottomSheet(
                    backgroundColor = EvolvTheme.colors.semantic.surface.sheetBackground,
                    onDismissRequest = onClose,
                    enableStatusBarsPadding = true,
                    skipPartiallyExpanded = true,
                    contentPadding = PaddingValues(
                        top = EvolvTheme.spacing.medium,
                        bottom = EvolvTheme.spacing.xLarge
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = null
                ) {
                    HandleMenuItemDetailsStateContent(
                        state = state,
                        onEvent = onEvent,
                    )
                }
            }

            // Reading state.menuItemDetails directly relies on the null check in this branch.
            state.menuItemDetails != null -> {
                MenuItemDetailsContent(
                    modifier = modifier.fillMaxWidth(),
                    state = state,
                    restaurantId = restaurantId,
                    isSharedMenuItemEnabled = isSharedMenuItemEnabled,
                    itemDetailsContent = state.menuItemDetails.details,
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
    // There is no key, so this keeps the first itemDetailsContent for as long as it stays in
    // composition. Later values passed in do not reset it.
    val mutableItemDetailState = remember { mutableStateOf(itemDetailsContent) }
    val scrollState = rememberLazyListState()
    // This holds the first visible item index, not a Boolean. derivedStateOf only notifies readers
    // when that index changes, not on every scroll pixel.
    val firstItemIsVisible by remember {
        derivedStateOf { scrollState.firstVisibleItemIndex }
    }
    AppBottomSheet(
        backgroundColor = EvolvTheme.colors.semantic.surface.sheetBackground,
        enableStatusBarsPadding = true,
        skipPartiallyExpanded = true,
        onDismissRequest = onClose,
        horizontalAlignment = null,
        verticalArrangement = Arrangement.Top,
        contentPadding = PaddingValues(top = 0.dp)
    ) {
        MenuItemDetailsSheet(
            modifier = modifier,
            isSharedMenuItemEnabled = isSharedMenuItemEnabled,
            state = state,
            onEvent = onEvent,
            scrollState = scrollState,
            onClose = onClose,
            itemDetailsContent = itemDetailsContent,
            context = context,
            restaurantId = restaurantId,
            firstItemIsVisible = firstItemIsVisible,
            mutableItemDetailState = mutableItemDetailState
        )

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
    val state by viewModel.uiState.collectAsState()
    // This runs again whenever isVisible or productId changes, including when isVisible turns
    // false, so hiding the screen also fires a details request.
    LaunchedEffect(key1 = isVisible, productId) {
        viewModel.onEvent(
            GetMenuItemDetailsInput(
                productId = productId,
                restaurant = restaurant,
                currency = currency
            )
        )
    }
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
    // The caller's callback runs before the reset, so it still sees the old prices and counts.
    onClose?.invoke()
    viewModel.extrasPrice = 0.0
    viewModel.itemPrice = 0.0
    viewModel.totalPrice = 0.0
    viewModel.selectedExtrasCount = 0
    // Quantity goes back to 1, not 0, while every price and option counter returns to 0.
    viewModel.quantity.intValue = 1
    viewModel.totalPriceState.doubleValue = 0.0
    viewModel.requiredOptionsCount.intValue = 0
    viewModel.selectedRequiredOptionsCount.intValue = 0
    // Keeps only the restaurant and currency, clearing everything else in the details state
    viewModel.uiState.update {
        MenuItemDetailsState(viewModel.uiState.value.restaurant, viewModel.uiState.value.currency)
    }
}

fun dispatchScreenEvent(viewModel: MenuItemViewModel, screenEvents: MenuEvent) {
    viewModel.onEvent(screenEvents)
}
