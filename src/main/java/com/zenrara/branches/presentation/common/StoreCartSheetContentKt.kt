/*
 * Renders the cart bottom-sheet content for one store. On entry it asks CartViewModel to load the
 * cart by id, then draws from the collected CartsViewState either a loading indicator or the store
 * header, product list, note field, minimum-order progress and checkout buttons. User actions go
 * back to the view model as CartAction events, while item swipe and delete go to the caller's
 * callbacks as item ids. The note text lives only in local Compose state, capped at 120
 * characters, and is handed to the navigator once the state reports a pending checkout, after
 * which OnCheckoutHandled is sent. The add-note button sets a one-shot flag that an effect
 * consumes to scroll past the products and turn on the note field.
 */
package com.zenrara.branches.presentation.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.R
import com.zenrara.cart.domain.model.Cart
import com.zenrara.cart.presentation.CartViewModel
import com.zenrara.cart.presentation.data.CartAction
import com.zenrara.cart.presentation.data.CartsViewState
import com.zenrara.core.designSystem.R as DesignR
import com.zenrara.core.designSystem.components.ListLoadingIndicator
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikOutlinedButton
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.designSystem.components.PikUnderLinedTextField
import com.zenrara.core.designSystem.theme.negativeContainer
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.positiveContainer
import com.zenrara.core.designSystem.theme.positiveContent
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.ui.common.components.store.Store
import kotlinx.coroutines.launch

/**
 * Shows a length counter above an underlined text field. It never shortens the text itself, so the
 * caller's onValueChange must keep the limit (StoreCartSheetContent cuts to 120). The enabled
 * argument is passed on as the field's isFocused flag.
 */
@Composable
fun AddNoteView(
    modifier: Modifier = Modifier,
    noteValue: TextFieldValue,
    maxLength: Int,
    enabled: Boolean = false,
    onValueChange: (TextFieldValue) -> Unit,
) {
    // Counts the characters of the current text, so "Hi" with maxLength 120 shows "2/120".
    val length = noteValue.text.length

    Column(modifier = modifier) {
        Text(
            text = "${length}/${maxLength}",
            modifier = Modifier.align(Alignment.End),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )

        PikUnderLinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = noteValue,
            label = stringResource(R.string.note_hint),
            leadingIcon = DesignR.drawable.ic_note,
            iconTint = MaterialTheme.colorScheme.primary,
            isFocused = enabled,
            onValueChange = {
                onValueChange(it)
            })
    }
}

/**
 * cartId is used for the initial load and is also handed to every StoreCartItem. isExpanded goes
 * only to the items, and sheetVisible decides whether the outlined go-to-store button is drawn
 * next to checkout.
 */
@Composable
fun StoreCartSheetContent(
    modifier: Modifier = Modifier,
    cartId: Long,
    navigator: BranchesNavigator,
    isExpanded: Boolean,
    sheetVisible: Boolean = false,
    onSwipe: (Long) -> Unit,
    onDeleteButton: (Long) -> Unit,
) {
    // The scroll is launched in this composition scope, not in the effect's own coroutine.
    // Resetting scrollRequested restarts that effect, which cancels its coroutine, but a job in
    // this scope keeps running.
    val coroutineScope = rememberCoroutineScope()
    // Shared by the LazyColumn below and the scroll effect, so the effect can move the list to a
    // given item index.
    val listState = rememberLazyListState()

    // Turned on after the scroll reaches the note field. Nothing in this composable turns it off
    // again.
    var noteExpanded by remember { mutableStateOf(false) }
    // One-shot request flag: the add-note button sets it and the scroll effect clears it right
    // away.
    var scrollRequested by remember { mutableStateOf(false) }
    // Kept only in remembered local state. The view model never sees the typed note; it is read
    // only when checkout navigation fires.
    var noteValue by remember { mutableStateOf(TextFieldValue()) }

    val viewModel: CartViewModel = viewModel()
    // Until the first emission arrives, the default CartsViewState is shown. Reading .value here
    // makes the whole body recompose on each new state.
    val state = viewModel.state.collectAsState(initial = CartsViewState()).value

    // Keyed on Unit, so the load runs once when the composable enters composition. A later change
    // of the cartId argument does not trigger it again.
    LaunchedEffect(Unit) {
        viewModel.onEvent(CartAction.CartLoaded(cartId))
    }

    // Scrolls to the note field placed after the products, then enables it
    LaunchedEffect(scrollRequested) {
        // The effect also runs for the initial false value and again after the reset below, so
        // only a true value may act.
        if (scrollRequested) {
            scrollRequested = false

            // Products fill list indices 0 until size, so the note item sits at index
            // products.size; with 3 products the scroll goes to index 3. If no cart is selected,
            // the request is dropped and the flag stays cleared.
            state.selectedCart?.products?.let { products ->
                coroutineScope.launch {
                    listState.scrollToItem(products.size)
                    noteExpanded = true
                }
            }
        }
    }

    LaunchedEffect(state.selectedCart?.cartId) {
        // Each newly selected cart replaces the local note with the cart's stored note, or an
        // empty one. Re-emitting the same cart keeps the typed text.
        noteValue = TextFieldValue(state.selectedCart?.cartNote.orEmpty())
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(start = 16.dp, top = 20.dp, end = 16.dp),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium)
    ) {
        val cart = state.selectedCart

        // Loading takes priority over a present cart. When neither holds, this section draws
        // nothing, and only the error banner and trailing column below can appear.
        when {
            state.isLoading -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.35f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ListLoadingIndicator()
                }
            }

            cart != null -> {
                // Tapping the store header sends the same CartTypeChanged event, with the cart's
                // current id and type, as the go-to-store button further down.
                Store(
                    name = cart.storeName,
                    subtitle = stringResource(R.string.store_item_subtitle, cart.branchName),
                    isOpen = cart.isOpen,
                    distance = "",
                    showDistance = false,
                    logo = cart.imageUrl,
                    onClick = {
                        viewModel.onEvent(CartAction.CartTypeChanged(cart.cartId, cart.cartType))
                    }
                )

                // The count text takes its natural width, and the price fills the rest of the row,
                // aligned to the end.
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.cart_products_count, cart.products.size),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Text(
                        text = cart.totalPrice,
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onBackground,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }

                PikDivider()

                // The warning row appears only when checkout is blocked. The same canCheckout flag
                // disables the checkout button below.
                if (!cart.canCheckout) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.negativeContainer)
                            .padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(DesignR.drawable.ic_warning),
                            contentDescription = "",
                            modifier = Modifier
                                .size(16.dp)
                                .alignByBaseline(),
                            tint = MaterialTheme.colorScheme.negativeContent
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // Surrounding whitespace in the server-side message is trimmed so the row
                        // keeps its padding even.
                        Text(
                            text = cart.checkoutErrorMessage.trim(),
                            modifier = Modifier
                                .alignByBaseline()
                                .padding(start = 8.dp),
                            color = MaterialTheme.colorScheme.negativeContent,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }

                // weight with fill = false lets the list take at most the space left in the column
                // but shrink to its content, so the rows after it stay on screen.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small)
                ) {
                    // An absent cart yields an empty list. This block only runs when cart is
                    // non-null, so this matches cart.products.
                    val products = state.selectedCart?.products ?: emptyList()

                    // Each item gets the cartId argument and the cart type, which falls back to
                    // Retail when no cart is selected. Its swipe and delete callbacks report only
                    // the product id to the caller.
                    items(products) { product ->
                        StoreCartItem(
                            cartId,
                            product,
                            viewModel,
                            isExpanded,
                            state.selectedCart?.cartType ?: Cart.CartType.Retail,
                            { onSwipe(it.id) },
                            { onDeleteButton(it.id) },
                        )
                    }

                    // Digital carts get no note item, which matches the hidden add-note button
                    // further down.
                    if (state.selectedCart?.cartType != Cart.CartType.Digital) {
                        item {
                            AddNoteView(
                                noteValue = noteValue,
                                maxLength = 120,
                                enabled = noteExpanded,
                                onValueChange = { value ->
                                    noteValue = value.copy(text = value.text.take(120))
                                }
                            )
                        }
                    }
                }

                // Retry and dismiss both send the same dismiss action, so either one hides the
                // hint.
                if (state.showDeleteProductHint) {
                    ErrorBanner(
                        message = stringResource(R.string.delete_product_hint),
                        onRetry = {
                            viewModel.onEvent(CartAction.OnProductDeleteHintDismiss)
                        },
                        onDismiss = {
                            viewModel.onEvent(CartAction.OnProductDeleteHintDismiss)
                        }
                    )
                }

                if (cart.showMinimumOrderAmountLayout) {
                    val minimumReached = cart.isMinimumOrderPassed

                    // The message and colors follow one flag: positive colors once the minimum is
                    // passed, negative colors with the remaining amount otherwise.
                    val progressText = if (minimumReached) {
                        stringResource(R.string.minimum_order_reached)
                    } else {
                        stringResource(R.string.minimum_order_remaining, cart.remainingAmount)
                    }

                    Text(
                        text = progressText,
                        color = if (minimumReached) {
                            MaterialTheme.colorScheme.positiveContent
                        } else {
                            MaterialTheme.colorScheme.negativeContent
                        },
                        style = MaterialTheme.typography.labelSmall
                    )

                    LinearProgressIndicator(
                        progress = { state.selectedCart?.minimumOrderPercentage?.toFloat() ?: 0f },
                        modifier = Modifier.fillMaxWidth(),
                        color = if (minimumReached) {
                            MaterialTheme.colorScheme.positiveContent
                        } else {
                            MaterialTheme.colorScheme.negativeContent
                        },
                        trackColor = if (minimumReached) {
                            MaterialTheme.colorScheme.positiveContainer
                        } else {
                            MaterialTheme.colorScheme.negativeContainer
                        }
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // With the outlined button shown, the two buttons split the width 1.5 to 2
                    // after the 12 dp spacer. Without it, the checkout button fills the whole row.
                    if (sheetVisible) {
                        Row(modifier = Modifier.weight(1.5f)) {
                            PikOutlinedButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(R.string.go_to_store),
                                borderColor = MaterialTheme.colorScheme.primary,
                                contentColor = MaterialTheme.colorScheme.onBackground,
                                onClick = {
                                    viewModel.onEvent(
                                        CartAction.CartTypeChanged(cart.cartId, cart.cartType)
                                    )
                                }
                            )
                        }
                        Spacer(modifier = Modifier.width(12.dp))
                    }

                    Row(modifier = Modifier.weight(2f)) {
                        // Enabled only when canCheckout is exactly true. The click sends only
                        // CartItemClicked; navigation waits until the view model sets
                        // navigateToCheckout.
                        PikMainButton(
                            modifier = Modifier.fillMaxWidth(),
                            enabled = state.selectedCart?.canCheckout == true,
                            onClick = {
                                state.selectedCart?.let { cart ->
                                    viewModel.onEvent(CartAction.CartItemClicked(cart))
                                }
                            },
                            content = {
                                Text(text = stringResource(R.string.checkout))
                            }
                        )
                    }
                }

                if (state.selectedCart?.cartType != Cart.CartType.Digital) {
                    // Sets the request that the scroll effect above consumes.
                    PikTextButton(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        text = stringResource(R.string.add_note),
                        textStyle = MaterialTheme.typography.labelLarge.copy(
                            textDecoration = TextDecoration.Underline
                        ),
                        onClick = {
                            scrollRequested = true
                        }
                    )
                }
            }
        }

        // Shown outside the when, so an error can appear together with the loading indicator or
        // the cart.
        if (state.error != null) {
            ErrorBanner(
                message = state.error?.message,
                onRetry = state.error?.onRetry,
                onDismiss = state.error?.onDismiss
            )
        }

        if (state.navigateToCheckout != null) {
            // Keyed on the pending value, so a given navigation runs once even across
            // recompositions. The note is read when the effect starts, which captures the latest
            // typed text.
            LaunchedEffect(state.navigateToCheckout) {
                val branchId = state.navigateToCheckout?.branchId ?: 0L
                val note = noteValue.text

                // A blank note becomes null, so a note of only spaces is not passed on. The 0L
                // branch fallback applies only if the value is gone by the time the effect reads
                // it.
                navigator.navigateToCheckout(branchId, if (note.isBlank()) null else note)

                // This runs in an effect, right after navigating, and reports the navigation as
                // handled.
                viewModel.onEvent(CartAction.OnCheckoutHandled)
            }
        }

        // Empty trailing element; only adds the column spacing at the bottom
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium)
        ) {
        }
    }
}
