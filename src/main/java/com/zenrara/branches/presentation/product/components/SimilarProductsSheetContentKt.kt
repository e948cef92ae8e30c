/*
 * Builds the body of a sheet that shows a two-column grid of similar products, with a panel pinned
 * to the bottom that holds a cart line, a checkout message, minimum-order progress and a checkout
 * button. SimilarProductsSheetContent reads everything from a ProductViewState and emits nothing
 * when the similar-product list is null or empty. similarProductsGrid fills the grid with one
 * Product cell per item, and CartProduct draws the cart line inside the pinned panel. No state is
 * kept here: values come in through the view state, and taps, long presses and the checkout press
 * go out through the caller's lambdas.
 */
package com.zenrara.branches.presentation.product.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.zenrara.branches.AppStrings
import com.zenrara.branches.presentation.data.ProductViewState
import com.zenrara.branches.presentation.data.UiBranchProductItem
import com.zenrara.branches.presentation.data.UiCartProductItem
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.positiveContainer
import com.zenrara.core.designSystem.theme.positiveContent
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.theme.warningContainer
import com.zenrara.core.designSystem.theme.warningContent
import com.zenrara.core.ui.common.components.product.Product

// ─────────────────────────────────────────────────────────────────────────────
// Similar products modal
// ─────────────────────────────────────────────────────────────────────────────

@Composable
fun CartProduct(cartProductItem: UiCartProductItem) {
    // IntrinsicSize.Min gives the row a definite height, the taller of the text column and the
    // 50dp image, so the inner column's fillMaxHeight has a size to fill.
    Row(
        modifier              = Modifier
            .height(IntrinsicSize.Min)
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = MaterialTheme.spacing.contentPadding),
    ) {
        // weight(1f) gives the text column all width left after the thumbnail, which pushes the
        // image to the row's end.
        Column(
            modifier              = Modifier.fillMaxHeight().weight(1f),
        ) {
            // The cart label and the cartId are placed side by side with no spacer, so any gap
            // between them has to come from the label string itself.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text  = stringResource(AppStrings.cartLabel),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelSmall,
                )
                Text(
                    text  = cartProductItem.cartId.toString(),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            Column {
                // Discounted items show totalPrice in the negative color, then a 6dp gap, then
                // discountText struck through underneath.
                if (cartProductItem.isDiscount){
                    Text(
                        text  = cartProductItem.totalPrice,
                        color = MaterialTheme.colorScheme.negativeContent,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text  = cartProductItem.discountText,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodySmall.copy(textDecoration = TextDecoration.LineThrough),
                    )
                }
                else{
                    // Without a discount only totalPrice is shown, in the muted onSurfaceVariant
                    // color, and no second line appears.
                    Text(
                        text  = cartProductItem.totalPrice,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
        // The thumbnail is always 50dp square, whatever the text column's height.
        LoadImage(
            imageUrl = cartProductItem.imageUrl,
            modifier = Modifier.size(50.dp),
            contentDescription = "Product"
        )
    }
}

/**
 * The Box stacks two children: the title and grid column, and a bottom panel aligned to
 * BottomCenter that draws over the lower part of the grid.
 */
@Composable
fun SimilarProductsSheetContent(
    viewState: ProductViewState,
    onProductClicked: (cartId: UiBranchProductItem) -> Unit,
    onSimilarProductFavoriteClicked: (UiBranchProductItem) -> Unit,
    onNavigateToCheckoutClicked: () -> Unit,
) {
    val similarProducts = viewState.data?.similarProducts
    // When similarProducts is null or empty the whole sheet is skipped, including the cart panel
    // and the checkout button.
    if (!similarProducts.isNullOrEmpty()) {
        // navigationBarsPadding comes first, so the sheet and its pinned panel sit above the
        // system navigation bar.
        Box(
            modifier         = Modifier
                .navigationBarsPadding()
                .background(MaterialTheme.colorScheme.surface)
                .padding(vertical = 16.dp)
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .padding(MaterialTheme.spacing.contentPadding),
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium)
            ) {
                Text(
                    text  = stringResource(AppStrings.similarProductsTitle),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.titleMedium
                )
                // A lazy grid cannot be measured with unbounded height inside a Column, so
                // heightIn caps it at 500dp. The 250dp bottom content padding lets the last rows
                // scroll up clear of the panel that overlays the grid.
                LazyVerticalGrid(
                    columns               = GridCells.Fixed(2),
                    modifier              = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 0.dp, max = 500.dp),
                    contentPadding        = PaddingValues(bottom = 250.dp),
                    verticalArrangement   = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
                ) {
                    // Cells come from the extension below, which reads the list again from
                    // viewState, not from the local similarProducts.
                    similarProductsGrid(
                        viewState = viewState,
                        onProductClicked = onProductClicked,
                        onSimilarProductFavoriteClicked = onSimilarProductFavoriteClicked,
                    )
                }
            }
            // Bottom panel pinned over the grid: cart item, cart progress and checkout button
            Column(
                modifier            = Modifier
                    .background(MaterialTheme.colorScheme.surface)
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium)
            ) {
                // The panel has its own surface background, so grid cells under it stay hidden
                // rather than showing through.
                PikDivider()
                // The cart line appears only when the view state carries a uiCartProductItem.
                viewState.uiCartProductItem?.let { CartProduct(it) }
                val cartState = viewState.uiCartItem
                // The message row is hidden while an add-to-cart call is loading, the same flag
                // that puts the checkout button into its loading state. When the message is null
                // the row still shows, with empty text.
                if (cartState != null && !viewState.isAddToCartLoading) {
                    Row(
                        modifier          = Modifier
                            .fillMaxWidth()
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.warningContainer)
                            .padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both the icon and the text use alignByBaseline, which overrides the
                        // row's vertical centering for these two children.
                        Icon(
                            painter            = painterResource(DrawableResources.infoIcon),
                            contentDescription = "",
                            modifier           = Modifier.size(16.dp).alignByBaseline(),
                            tint               = MaterialTheme.colorScheme.warningContent
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text     = viewState.uiCartItem?.checkoutErrorMessage?.trim() ?: "",
                            modifier = Modifier.alignByBaseline().padding(start = 8.dp),
                            color    = MaterialTheme.colorScheme.warningContent,
                            style    = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
                val progressState = viewState.uiCartItem
                // The progress block needs both a cart item and showMinimumOrderAmountLayout set
                // to true.
                if (progressState != null && progressState.showMinimumOrderAmountLayout) {
                    // The == true comparison treats a null flag as not yet passed, so the text and
                    // bar fall back to the warning style.
                    val progressText = if (viewState.uiCartItem?.isMinimumOrderPassed == true) {
                        stringResource(AppStrings.goalReached)
                    } else {
                        // remainingAmount is formatted into the amountRemaining string, and a null
                        // amount is replaced by an empty string.
                        stringResource(AppStrings.amountRemaining, viewState.uiCartItem?.remainingAmount ?: "")
                    }
                    // Text color, bar color and track color all switch on the same
                    // isMinimumOrderPassed check, so the block turns from warning colors to
                    // positive colors at once.
                    val progressTextColor = if (viewState.uiCartItem?.isMinimumOrderPassed == true) {
                        MaterialTheme.colorScheme.positiveContent
                    } else {
                        MaterialTheme.colorScheme.warningContent
                    }
                    Text(
                        text  = progressText,
                        color = progressTextColor,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // The indicator reads its value as a fraction from 0 to 1. So 0.4 fills 40% of
                    // the track, and a null percentage gives an empty track.
                    LinearProgressIndicator(
                        progress   = { viewState.uiCartItem?.minimumOrderPercentage?.toFloat() ?: 0f },
                        modifier   = Modifier.fillMaxWidth(),
                        color      = if (viewState.uiCartItem?.isMinimumOrderPassed == true) {
                            MaterialTheme.colorScheme.positiveContent
                        } else {
                            MaterialTheme.colorScheme.warningContent
                        },
                        trackColor = if (viewState.uiCartItem?.isMinimumOrderPassed == true) {
                            MaterialTheme.colorScheme.positiveContainer
                        } else {
                            MaterialTheme.colorScheme.warningContainer
                        },
                    )
                }
                // The button always shows, even without a cart item. While isAddToCartLoading is
                // true it renders in its loading state.
                PikMainButton(
                    modifier  = Modifier.fillMaxWidth(),
                    isLoading = viewState.isAddToCartLoading,
                    text      = stringResource(AppStrings.goToCheckout),
                    onClick   = { onNavigateToCheckoutClicked() },
                )
            }
        }
    }
}

/**
 * Adds one grid cell per similar product to the caller's LazyVerticalGrid and passes each product
 * to the callbacks.
 */
private fun LazyGridScope.similarProductsGrid(
    viewState: ProductViewState,
    onProductClicked: (cartId: UiBranchProductItem) -> Unit,
    onSimilarProductFavoriteClicked: (UiBranchProductItem) -> Unit,
) {
    // A null list becomes an empty list, so no cells are added. The unchecked-cast warning is
    // suppressed, and the elements are read as UiBranchProductItem below.
    @Suppress("UNCHECKED_CAST")
    val similarProducts = (viewState.data?.similarProducts ?: emptyList<UiBranchProductItem>()) as List<UiBranchProductItem>
    // A tap sends the product to onProductClicked and a long press sends it to
    // onSimilarProductFavoriteClicked. soldOut maps to isUnavailable, isWishlistLoading drives the
    // cell's loading state, and the branch name is the subtitle.
    items(similarProducts) { product ->
        Product(
            productName         = product.name,
            price               = product.productPrice,
            imageUrl            = product.imageUrl,
            isFavorite          = product.isFavorite,
            showFavorite        = product.showFavorite,
            hasDiscount         = product.isDiscount,
            discountLabel       = product.discountLabel,
            originalPrice       = product.originalPrice,
            isUnavailable       = product.soldOut,
            isLoading           = product.isWishlistLoading,
            subtitle            = product.branch.name,
            onClick             = { onProductClicked(product) },
            onLongClick         = { onSimilarProductFavoriteClicked(product) },
        )
    }
}
