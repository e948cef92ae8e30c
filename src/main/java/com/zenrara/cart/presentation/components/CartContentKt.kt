/*
 * Renders the cart screen as one scrolling list of store carts and their product rows, built from
 * a paginated cart state and a set of callbacks. CartContent turns each loaded cart into a
 * CartItem and appends empty, error or loading rows after the carts according to the load state.
 * CartItem lays out one cart: a header, an optional warning, totals, the product rows from
 * CartProducts, an optional note field, minimum-order and free-delivery progress, and the checkout
 * button. None of these functions holds cart data of its own; every click, quantity change and
 * note edit goes out through a callback, and the screen changes only when the caller passes new
 * state back in.
 */
package com.zenrara.cart.presentation.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zenrara.cart.R
import com.zenrara.cart.domain.model.Cart
import com.zenrara.cart.presentation.data.UiCartItem
import com.zenrara.cart.presentation.data.UiCartProductItem
import com.zenrara.cart.presentation.data.UiProductItem
import com.zenrara.core.designSystem.R as DesignR
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.PikLoadingIndicator
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.ListErrorIndicator
import com.zenrara.core.designSystem.components.PikTextField
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.infoContent
import com.zenrara.core.designSystem.theme.positiveContainer
import com.zenrara.core.designSystem.theme.positiveContent
import com.zenrara.core.designSystem.theme.warningContainer
import com.zenrara.core.designSystem.theme.warningContent
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.core.ui.common.components.cardView.CardView
import com.zenrara.core.ui.common.ifEmpty
import com.zenrara.core.ui.common.ifError
import com.zenrara.core.ui.common.ifLoading
import com.zenrara.core.ui.common.isAtBottom
import com.zenrara.core.utilities.view.UiState
import com.zenrara.core.utilities.view.PaginationState

/**
 * Top-level cart list. It requests more pages when the user reaches the end of the list and
 * forwards each row's events to the caller. Wishlist and product parameters reach only the
 * empty-cart row.
 */
@Composable
@Suppress("FunctionNaming")
fun CartContent(
    cartsState: PaginationState<UiCartItem>,
    onLoadMore: () -> Unit,
    onBranchClick: (UiCartItem, Int) -> Unit,
    onProductClick: (UiCartProductItem, UiCartItem) -> Unit,
    onCheckoutClick: (UiCartItem) -> Unit,
    onItemClick: (UiCartItem) -> Unit = {},
    onProductDelete: (cartId: Long, productId: Long) -> Unit,
    onProductIncrease: (UiCartProductItem) -> Unit,
    onProductDecrease: (UiCartProductItem) -> Unit,
    onNoteValueChange: (cartId: Long, note: String) -> Unit,
    onProductInfoClicked: (UiCartProductItem, UiCartItem) -> Unit,
    onStartShoppingClick: () -> Unit,
    isEnabled: Boolean,
    productsTitle: String,
    products: List<UiProductItem>,
    onEmptyCartProductClick: (String, Long) -> Unit,
    onFavoriteToggle: (String, Long) -> Unit,
    showWishlist: Boolean,
    onViewAllWishlistProductsClick: () -> Unit,
) {
    // Remembered so the scroll position and the bottom check survive recomposition.
    val listState = rememberLazyListState()
    // Read during composition, so this value changes as the list scrolls and drives the effect
    // below.
    val isAtBottom = listState.isAtBottom()

    // Request the next page once the list is scrolled to its end
    LaunchedEffect(isAtBottom) {
        // The effect is keyed on the flag, so it starts again only when the flag changes. Staying
        // at the bottom calls onLoadMore once, and a new call needs the flag to go false and then
        // true again.
        if (isAtBottom) {
            onLoadMore()
        }
    }

    // Cart rows come first, followed in order by the empty, error and loading rows that the load
    // state allows, all with the same item spacing.
    LazyColumn(
        state = listState,
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
    ) {
        // The index is the cart's position in cartsState.data and goes only to onBranchClick. The
        // product callback gets the enclosing cart added here.
        itemsIndexed(cartsState.data) { index, uiCartItem ->
            CartItem(
                uiCartItem = uiCartItem,
                onBranchClick = { onBranchClick(it, index) },
                onProductClick = { onProductClick(it, uiCartItem) },
                onCheckoutClick = onCheckoutClick,
                onItemClick = onItemClick,
                onProductDelete = onProductDelete,
                onProductIncrease = onProductIncrease,
                onProductDecrease = onProductDecrease,
                onNoteValueChange = onNoteValueChange,
                onProductInfoClicked = onProductInfoClicked,
            )
        }
        // The empty-state row runs with login disabled: it passes a no-op login handler, and
        // visibility of the suggested products and the view-all button is set by isEnabled and
        // showWishlist.
        cartsState.loadState.ifEmpty {
            item {
                EmptyCart(
                    onStartShoppingClick = onStartShoppingClick,
                    onLoginClick = {},
                    showLoginButton = false,
                    showProducts = isEnabled,
                    productsTitle = productsTitle,
                    products = products,
                    onProductClick = onEmptyCartProductClick,
                    onFavoriteToggle = onFavoriteToggle,
                    showViewAllButton = showWishlist,
                    onViewAllWishlistProductsClick = onViewAllWishlistProductsClick,
                )
            }
        }
        cartsState.loadState.ifError {
            item {
                // The value given to this block is cast to UiState.Error to reach its retry
                // action. Any other state type here would throw ClassCastException.
                ListErrorIndicator(onRetry = (it as UiState.Error).retry)
            }
        }
        cartsState.loadState.ifLoading {
            // Appended after the carts, so during paging the spinner sits below the rows already
            // loaded.
            item { PikLoadingIndicator() }
        }
    }
}

/**
 * Draws one cart card. Whether checkout is possible sets both the warning banner and the button's
 * enabled state. A Digital cart shows no branch status line and no note field, and its product
 * rows have no quantity controls.
 */
@Composable
@Suppress("FunctionNaming", "LongParameterList")
fun CartItem(
    uiCartItem: UiCartItem,
    onBranchClick: (UiCartItem) -> Unit,
    onProductClick: (UiCartProductItem) -> Unit,
    onCheckoutClick: (UiCartItem) -> Unit,
    onItemClick: (UiCartItem) -> Unit = {},
    onProductDelete: (cartId: Long, productId: Long) -> Unit,
    onProductIncrease: (UiCartProductItem) -> Unit,
    onProductDecrease: (UiCartProductItem) -> Unit,
    onNoteValueChange: (cartId: Long, note: String) -> Unit,
    onProductInfoClicked: (UiCartProductItem, UiCartItem) -> Unit,
) {
    // Colors are read here, in composition, because the Canvas draw lambda below is not composable
    // and cannot read MaterialTheme itself.
    val colors = MaterialTheme.colorScheme
    val primaryColor = colors.positiveContent
    val secondaryColor = colors.infoContent

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(
                    color = Color.White,
                ).padding(MaterialTheme.spacing.screenPadding),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
    ) {
        // Padding comes before the click modifier, so the 8dp margin around the store header does
        // not respond to clicks.
        Row(
            modifier =
                Modifier
                    .padding(8.dp)
                    .noRippleClickable {
                        onBranchClick(uiCartItem)
                    },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CardView(uiCartItem.imageUrl, 38.dp, 38.dp)
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                modifier = Modifier.align(Alignment.CenterVertically),
            ) {
                Text(
                    text = uiCartItem.storeName,
                    color = colors.onBackground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelLarge,
                )
                // Only non-Digital carts show a branch, so the branch name and its open or closed
                // dot are hidden for Digital carts.
                if (uiCartItem.cartType != Cart.CartType.Digital) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Canvas(modifier = Modifier.size(10.dp)) {
                            // An open branch gets the positive color and a closed one gets the
                            // info color.
                            drawCircle(
                                color = if (uiCartItem.isOpen) primaryColor else secondaryColor,
                            )
                        }
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text = uiCartItem.branchName,
                            color = colors.outline,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
            // The weighted spacer takes the free width and pushes the chevron to the far end of
            // the header.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                painter = painterResource(DesignR.drawable.ic_chevron_right),
                contentDescription = "",
                modifier = Modifier.align(Alignment.CenterVertically),
                tint = colors.primary,
            )
        }
        // The same flag disables the checkout button below, so the banner explains why the button
        // is off.
        if (!uiCartItem.canCheckout) {
            // Clipping to CircleShape before the background gives a pill-shaped warning strip. The
            // padding after it keeps the 8dp inside the colored area.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clip(CircleShape)
                        .background(colors.warningContainer)
                        .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(DesignR.drawable.ic_warning),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp).alignByBaseline(),
                    tint = colors.warningContent,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = uiCartItem.checkoutErrorMessage.trim(),
                    modifier = Modifier.alignByBaseline().padding(start = 8.dp),
                    color = colors.warningContent,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
        Row {
            Text(
                text = stringResource(R.string.cart_total_label),
                color = colors.onBackground,
                style = MaterialTheme.typography.labelMedium,
            )
            Text(
                text = uiCartItem.totalPrice,
                modifier = Modifier.padding(start = 4.dp),
                color = colors.onBackground,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Pushes "view details" to the right edge, opposite the total.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(R.string.cart_view_details),
                modifier =
                    Modifier.noRippleClickable {
                        onItemClick(uiCartItem)
                    },
                color = colors.onBackground,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.contentSpacing),
        ) {
            // Products are emitted straight into this Column, so contentSpacing is applied between
            // the product rows. The info callback gets this cart added before it goes up to the
            // caller.
            CartProducts(
                cartId = uiCartItem.cartId,
                products = uiCartItem.products,
                cartType = uiCartItem.cartType,
                onProductClick = {
                    onProductClick(it)
                },
                onProductDelete = onProductDelete,
                onProductIncrease = onProductIncrease,
                onProductDecrease = onProductDecrease,
                onProductInfoClicked = {
                    onProductInfoClicked(it, uiCartItem)
                },
            )
        }
        // Digital carts take no note. For other carts, each edit goes out with this cart's id and
        // nothing is stored here.
        if (uiCartItem.cartType != Cart.CartType.Digital) {
            AddNoteView(
                value = uiCartItem.cartNote,
                onValueChange = { onNoteValueChange(uiCartItem.cartId, it) },
            )
        }
        // Minimum-order progress appears only for prime orders. One flag switches the message, the
        // text color, the bar color and the track color between the reached and remaining states.
        if (uiCartItem.isPrimeOrder) {
            val minimumOrderText =
                if (uiCartItem.isMinimumOrderPassed) {
                    stringResource(R.string.minimum_order_reached)
                } else {
                    // The remaining amount goes into the string resource as its format argument,
                    // just as it comes from the item.
                    stringResource(R.string.minimum_order_remaining, uiCartItem.remainingAmount)
                }
            Text(
                text = minimumOrderText,
                color = if (uiCartItem.isMinimumOrderPassed) primaryColor else colors.warningContent,
                style = MaterialTheme.typography.labelSmall,
            )
            LinearProgressIndicator(
                progress = { uiCartItem.minimumOrderPercentage.toFloat() },
                modifier = Modifier.fillMaxWidth(),
                color =
                    if (uiCartItem.isMinimumOrderPassed) {
                        colors.positiveContent
                    } else {
                        colors.warningContent
                    },
                trackColor =
                    if (uiCartItem.isMinimumOrderPassed) {
                        colors.positiveContainer
                    } else {
                        colors.warningContainer
                    },
            )
        }
        // The free-delivery block follows the same pattern, with its own visibility flag, applied
        // flag, remaining amount and percentage.
        if (uiCartItem.showPrimeMinimumOrderAmountLayout) {
            val freeDeliveryText =
                if (uiCartItem.isPrimeFreeDeliveryApplied) {
                    stringResource(R.string.free_delivery_reached)
                } else {
                    stringResource(R.string.free_delivery_remaining, uiCartItem.primeRemainingAmount)
                }
            Text(
                text = freeDeliveryText,
                color = if (uiCartItem.isPrimeFreeDeliveryApplied) primaryColor else colors.warningContent,
                style = MaterialTheme.typography.labelSmall,
            )
            LinearProgressIndicator(
                progress = { uiCartItem.primeMinimumOrderPercentage.toFloat() },
                modifier = Modifier.fillMaxWidth(),
                color =
                    if (uiCartItem.isPrimeFreeDeliveryApplied) {
                        colors.positiveContent
                    } else {
                        colors.warningContent
                    },
                trackColor =
                    if (uiCartItem.isPrimeFreeDeliveryApplied) {
                        colors.positiveContainer
                    } else {
                        colors.warningContainer
                    },
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Disabled whenever the cart cannot check out. Clicking hands the whole cart item to
            // the caller.
            PikMainButton(
                modifier = Modifier.fillMaxWidth(),
                padding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                enabled = uiCartItem.canCheckout,
                onClick = { onCheckoutClick(uiCartItem) },
            ) {
                // The weight fills the button's width, so the centered label sits between the
                // start edge and the arrow icon.
                Text(
                    text = stringResource(R.string.checkout_with_total, uiCartItem.totalPrice),
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelLarge,
                )
                Icon(
                    painter = painterResource(DesignR.drawable.ic_arrow_right),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.surface,
                )
            }
        }
    }
}

/**
 * Note input for a cart. A null note is shown as an empty field, and each change is passed
 * straight up without local state, so the field shows the caller's value only after it comes back.
 */
@Composable
fun AddNoteView(
    value: String?,
    onValueChange: (String) -> Unit,
) {
    val note = value ?: ""
    PikTextField(
        modifier = Modifier.fillMaxWidth(),
        value = note,
        placeholder = stringResource(R.string.add_note),
        onValueChange = { onValueChange(it) },
        isError = false,
        showCounter = true,
        maxLength = 120,
        leadingIcon = DesignR.drawable.ic_add_note,
    )
}

/**
 * Emits one row per product into the caller's layout. A row shows the image, the name and variant,
 * either a status label or quantity controls, and the price column. An empty list emits nothing.
 */
@Composable
fun CartProducts(
    cartId: Long,
    products: List<UiCartProductItem>,
    cartType: Cart.CartType,
    onProductClick: (UiCartProductItem) -> Unit,
    onProductDelete: (cartId: Long, productId: Long) -> Unit,
    onProductIncrease: (UiCartProductItem) -> Unit,
    onProductDecrease: (UiCartProductItem) -> Unit,
    onProductInfoClicked: (UiCartProductItem) -> Unit,
) {
    val colorScheme = MaterialTheme.colorScheme
    // subList(0, size) covers the whole list, so every product gets a row in its original order.
    for (product in products.subList(0, products.size)) {
        // Min intrinsic height makes the row as tall as its tallest child, normally the 100dp
        // image. The middle column can then fill that height and push its controls to the bottom.
        Row(
            modifier =
                Modifier
                    .height(IntrinsicSize.Min)
                    .background(
                        colorScheme.background,
                        shape = RoundedCornerShape(8.dp),
                    ).padding(horizontal = 8.dp, vertical = 8.dp)
                    .noRippleClickable {
                        onProductClick(product)
                    },
        ) {
            LoadImage(
                product.imageUrl,
                Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .size(100.dp),
                "Product",
                if (cartType != Cart.CartType.Digital) ContentScale.Crop else ContentScale.FillBounds,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .weight(1f),
            ) {
                Text(
                    text = product.name,
                    color = colorScheme.onBackground,
                    style = MaterialTheme.typography.labelMedium,
                )
                // A blank variant, including whitespace only, adds no second line.
                if (product.variantName.isNotBlank()) {
                    Text(
                        text = product.variantName,
                        color = colorScheme.outline,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // Takes the space left in the fixed-height column so the status label or stepper
                // sits at the bottom of the row.
                Spacer(modifier = Modifier.weight(1f))
                // The status label takes precedence over the stepper for every cart type. Controls
                // appear only when there is no label and the cart is not Digital.
                if (product.showErrorLabel) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The padding and height come after border and background, so the chip is
                        // 6 + 22 + 6 = 34dp tall. The text is centered vertically in the 22dp
                        // slot.
                        Text(
                            text = product.cartItemStatusText,
                            modifier =
                                Modifier
                                    .align(Alignment.CenterVertically)
                                    .border(1.dp, colorScheme.border, RoundedCornerShape(6.dp))
                                    .background(colorScheme.surfaceVariant, RoundedCornerShape(6.dp))
                                    .padding(6.dp)
                                    .height(22.dp)
                                    .wrapContentHeight(),
                            color = colorScheme.onPrimary,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                } else if (cartType != Cart.CartType.Digital) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Row(
                            modifier = Modifier.background(colorScheme.surface, RoundedCornerShape(12.dp)),
                        ) {
                            // For example, quantity 3 sends onProductDecrease and shows a minus
                            // icon, while quantity 1 sends onProductDelete with the cart id and
                            // product id and shows a delete icon. The icon below checks the same
                            // condition.
                            Button(
                                onClick = {
                                    // The last unit removes the product instead of decreasing it
                                    if (product.quantity == 1) {
                                        onProductDelete(cartId, product.id)
                                    } else {
                                        onProductDecrease(product)
                                    }
                                },
                                modifier =
                                    Modifier
                                        .padding(start = 4.dp, top = 4.dp, bottom = 4.dp)
                                        .size(24.dp)
                                        .align(Alignment.CenterVertically),
                                shape = CircleShape,
                                colors =
                                    ButtonDefaults.buttonColors(
                                        containerColor = colorScheme.surface,
                                        contentColor = colorScheme.onBackground,
                                        disabledContainerColor = colorScheme.surface,
                                        disabledContentColor = colorScheme.surface,
                                    ),
                                elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                                contentPadding = PaddingValues(0.dp),
                            ) {
                                if (product.quantity == 1) {
                                    Icon(
                                        painterResource(DesignR.drawable.ic_delete),
                                        contentDescription = "delete",
                                        modifier = Modifier.size(16.dp),
                                        tint = MaterialTheme.colorScheme.infoContent,
                                    )
                                } else {
                                    Icon(
                                        painterResource(DesignR.drawable.ic_minus),
                                        contentDescription = "minus",
                                        modifier = Modifier.size(16.dp),
                                        tint = MaterialTheme.colorScheme.onBackground,
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.width(12.dp))
                            // While a quantity change is in progress, a 12dp spinner replaces the
                            // count. The buttons stay clickable.
                            if (product.isQuantityLoading) {
                                PikLoadingIndicator(
                                    modifier =
                                        Modifier
                                            .size(12.dp)
                                            .align(Alignment.CenterVertically),
                                )
                            } else {
                                Text(
                                    text = product.quantity.toString(),
                                    modifier = Modifier.align(Alignment.CenterVertically),
                                    color = colorScheme.onBackground,
                                    style = MaterialTheme.typography.labelLarge,
                                )
                            }
                            Spacer(modifier = Modifier.width(12.dp))
                            // Increase has no upper limit here; the product is passed up as it is.
                            Button(
                                onClick = { onProductIncrease(product) },
                                modifier =
                                    Modifier
                                        .padding(top = 4.dp, end = 4.dp, bottom = 4.dp)
                                        .size(24.dp)
                                        .align(Alignment.CenterVertically),
                                shape = CircleShape,
                                colors =
                                    ButtonDefaults.buttonColors(
                                        containerColor = colorScheme.surface,
                                        contentColor = colorScheme.onBackground,
                                        disabledContainerColor = colorScheme.surface,
                                        disabledContentColor = colorScheme.surface,
                                    ),
                                elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                                contentPadding = PaddingValues(0.dp),
                            ) {
                                Icon(
                                    painterResource(id = DesignR.drawable.ic_plus),
                                    contentDescription = "plus",
                                    modifier = Modifier.size(16.dp),
                                    tint = MaterialTheme.colorScheme.onBackground,
                                )
                            }
                        }
                    }
                }
            }
            Column {
                // A discounted product shows the current total first and the original total struck
                // through beneath it. Otherwise only the total is shown, in a different color.
                if (product.isDiscount) {
                    Text(
                        text = product.totalPrice,
                        color = colorScheme.infoContent,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = product.totalOriginalPrice,
                        color = colorScheme.onBackground,
                        style = MaterialTheme.typography.bodySmall.copy(textDecoration = TextDecoration.LineThrough),
                    )
                } else {
                    Text(
                        text = product.totalPrice,
                        color = colorScheme.outlineVariant,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
                // Takes the rest of the column's height so the add icon lines up with the bottom
                // of the row.
                Spacer(modifier = Modifier.weight(1f, fill = true))
                // Digital carts get no icon here, so onProductInfoClicked cannot be triggered from
                // their rows.
                if (cartType != Cart.CartType.Digital) {
                    // The 32dp size includes the 2dp bottom gap, so the background fills 32 by
                    // 30dp. The 6dp inner padding then insets the glyph inside that shape.
                    Icon(
                        painterResource(id = DesignR.drawable.ic_plus),
                        contentDescription = "plus",
                        modifier =
                            Modifier
                                .align(Alignment.End)
                                .size(32.dp)
                                .padding(bottom = 2.dp)
                                .background(colorScheme.surface, RoundedCornerShape(8.dp))
                                .padding(6.dp)
                                .noRippleClickable {
                                    onProductInfoClicked(product)
                                },
                        tint = colorScheme.onBackground,
                    )
                }
            }
        }
    }
}
