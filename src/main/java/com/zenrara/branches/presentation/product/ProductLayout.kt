/*
 * Renders a product detail screen from ProductViewState and CartsViewState, sending user actions
 * out as ProductEvent and CartAction callbacks and turning one-shot state fields into navigation
 * calls. ProductLayout builds a Scaffold: a top bar, a bottom bar with a quantity selector and an
 * add-to-cart button, and a body that picks one of loading, navigation, error or a two-column
 * product grid. Three modal sheets (cart, variants, similar products) sit outside the Scaffold and
 * open on state flags. HandleCartState runs first on each composition and reacts to cart
 * navigation requests. It shares selectedCartId and the cart sheet's visibility callback with
 * ProductLayout.
 */
package com.zenrara.branches.presentation.product

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.IconButton
import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.branches.presentation.data.UiBranchProductItem
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikModalBottomSheet
import com.zenrara.core.utilities.share
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.branches.AppStrings
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.branches.presentation.common.StoreCartSheetContent
import com.zenrara.branches.presentation.data.ProductEvent
import com.zenrara.branches.presentation.data.ProductViewState
import com.zenrara.branches.presentation.product.components.ProductPopupImage
import com.zenrara.branches.presentation.product.components.ProductTopBar
import com.zenrara.branches.presentation.product.components.ProductVariantsContent
import com.zenrara.branches.presentation.product.components.SimilarProductsSheetContent
import com.zenrara.cart.domain.model.Cart
import com.zenrara.cart.domain.model.ProductType as CartProductType
import com.zenrara.cart.presentation.data.CartAction
import com.zenrara.cart.presentation.data.CartsViewState
import com.zenrara.core.designSystem.components.ListLoadingIndicator
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.ErrorBanner
import kotlinx.coroutines.launch

/**
 * The screen holds little state of its own. It reads the two view states, forwards taps as events
 * and calls the navigation lambdas the view states ask for. The only local state is sheet state,
 * the button label and the cart id the cart sheet is shown for.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductLayout(
    navigator: BranchesNavigator,
    productType: ProductType,
    productViewState: ProductViewState,
    cartViewState: CartsViewState,
    handleEvent: (ProductEvent) -> Unit,
    handleCartEvent: (CartAction) -> Unit,
    navigateBack: () -> Unit,
    navigateToHome: () -> Unit,
    navigateToDigitalProductsScreen: () -> Unit,
    navigateToBranch: (Long) -> Unit,
    navigateToProduct: (Long, String, ProductType) -> Unit,
    navigateToCheckout: (Long) -> Unit,
) {
    // The cast throws ClassCastException when the composition's context is not an Activity. The
    // activity is used only to open the share sheet.
    val activity = LocalContext.current as Activity

    // This uses plain remember rather than rememberSaveable, so unlike the two values below, an
    // open cart sheet does not survive a configuration change.
    val showCartSheet = remember { mutableStateOf(false) }
    // With partial expansion skipped, each sheet only settles at Hidden or Expanded. The
    // similar-sheet effect below relies on this when it checks for an Expanded to Hidden move.
    val cartSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val variantsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val similarSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Only the cart sheet's swipe and delete callbacks change this, setting it to true. It is then
    // passed back into StoreCartSheetContent.
    var isCartUpdated by rememberSaveable { mutableStateOf(false) }
    // This is shared with HandleCartState, which sets it to null on showProductsLayout. The cart
    // sheet is composed only while it is non-null.
    val selectedCartId = rememberSaveable { mutableStateOf<Long?>(null) }

    // Holds a string resource id, which stringResource resolves in the bottom bar. It is saveable,
    // so the last label chosen by the grid branch stays while the body shows loading or another
    // branch. The variants sheet receives the same id.
    var buttonLabel by rememberSaveable { mutableStateOf(AppStrings.DEFAULT) }

    // Called before anything else, so cart-driven navigation and sheet hiding are handled on every
    // composition. The trailing lambda is the only way it can change showCartSheet.
    HandleCartState(
        cartViewState,
        handleEvent,
        handleCartEvent,
        navigateToHome,
        navigateToDigitalProductsScreen,
        navigateToBranch,
        navigateToProduct,
        cartSheetState,
        selectedCartId,
    ) { showCartSheet.value = it }

    // The effect is keyed on currentValue, so it also runs on first composition, when the sheet
    // starts Hidden. Refresh is therefore sent once on entry, then again each time the cart sheet
    // settles back to Hidden.
    LaunchedEffect(cartSheetState.currentValue) {
        if (cartSheetState.currentValue == SheetValue.Hidden) {
            handleEvent(ProductEvent.Refresh)
        }
    }

    // Keyed on targetValue, this fires when closing begins: targetValue has become Hidden while
    // currentValue is still Expanded. The sheet's dismiss callback below also sends
    // DismissSimilar.
    LaunchedEffect(similarSheetState.targetValue) {
        // The similar products sheet is being closed
        if (similarSheetState.currentValue == SheetValue.Expanded && similarSheetState.targetValue == SheetValue.Hidden) {
            handleEvent(ProductEvent.DismissSimilar)
        }
    }

    // The page count lambda is read lazily, so the pager follows later changes to the image list.
    // A null list gives 0 pages.
    val pagerState = rememberPagerState(pageCount = { productViewState.images?.size ?: 0 })

    // The full-screen image popup is drawn no matter which body branch is active. Its close
    // callback sends Dismiss.
    if (productViewState.selectedImage != null) {
        // Each image is cast to BranchProduct.Image, so any element of another type throws
        // ClassCastException. A null list yields an empty URL list.
        val imageUrls = productViewState.images?.map { (it as BranchProduct.Image).url } ?: emptyList()
        ProductPopupImage(imageUrls, productViewState.selectedImage.url) {
            handleEvent(ProductEvent.Dismiss)
        }
    }

    // The id is copied from the view state on every composition. This covers a null set by
    // HandleCartState only until this line runs again.
    selectedCartId.value = productViewState.cartId

    // The body padding takes only top and bottom from the Scaffold, so content keeps full width
    // under the bars.
    Scaffold(
        topBar = {
            val branch = productViewState.data?.branch
            ProductTopBar(
                branch?.storeName ?: "",
                branch?.name ?: "",
                branch?.imageUrl ?: "",
                branch?.isFavorite ?: false,
                navigateBack,
                { branch?.id?.let(navigateToBranch) },
                productViewState.isShareVisible,
                productViewState.isShareLoading,
                { handleEvent(ProductEvent.Share) },
                productViewState.data?.isFavorite ?: false,
                { _ -> },
                productViewState.data?.isWishlistLoading ?: false,
                productType,
            )
        },
        bottomBar = {
            Row(
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 16.dp)
                    .padding(horizontal = 16.dp)
                    .navigationBarsPadding(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Sold out replaces the quantity selector with a disabled button. Digital products
                // get no selector at all.
                if (productViewState.isSoldOut) {
                    // The disabled button takes the place of the quantity selector. Its onClick
                    // does nothing, and its content comes from ProductLayoutSingletons.
                    OutlinedButton(
                        onClick = {},
                        modifier = Modifier.height(52.dp),
                        enabled = false,
                        border = BorderStroke(0.5.dp, MaterialTheme.colorScheme.outline),
                        content = ProductLayoutSingletons.outlinedButtonLabel,
                    )
                } else if (productViewState.data?.productType != ProductType.DIGITAL) {
                    // Quantity selector for physical products
                    Row(
                        modifier = Modifier
                            .width(108.dp)
                            .height(50.dp)
                            .background(MaterialTheme.colorScheme.surfaceVariant, CircleShape)
                            .padding(horizontal = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Both the minus and plus buttons send nothing while data is null. Each
                        // passes the loaded product in its event, and the count shown between them
                        // is productCartCount.
                        IconButton(onClick = { productViewState.data?.let { handleEvent(ProductEvent.RemoveItem(it)) } }) {
                            ProductLayoutSingletons.minusIcon(this@Row)
                        }
                        Text(
                            text = productViewState.productCartCount.toString(),
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        IconButton(onClick = { productViewState.data?.let { handleEvent(ProductEvent.AddItem(it)) } }) {
                            ProductLayoutSingletons.plusIcon(this@Row)
                        }
                    }
                }
                // This button and the variants sheet's button both send AddToCart. Enabled state
                // and loading spinner come straight from the view state.
                PikMainButton(
                    modifier = Modifier.fillMaxWidth(),
                    enabled = productViewState.addToCartButtonEnabled,
                    text = stringResource(buttonLabel),
                    isLoading = productViewState.isAddToCartLoading,
                    onClick = { handleEvent(ProductEvent.AddToCart) },
                )
            }
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = paddingValues.calculateTopPadding(),
                    end = 0.dp,
                    bottom = paddingValues.calculateBottomPadding(),
                )
                .background(MaterialTheme.colorScheme.background)
        ) {
            // The branches are tested in order and the first match wins. For example, if both
            // navigateBack and error are set, navigateBack() is called and no banner is shown. The
            // grid appears only when no earlier flag is set.
            if (productViewState.isLoading) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ListLoadingIndicator()
                }
            } else if (productViewState.navigateBack) {
                navigateBack()
            } else if (productViewState.error != null) {
                ErrorBanner(
                    productViewState.error.message,
                    productViewState.error.onRetry,
                    productViewState.error.onDismiss,
                )
            } else if (productViewState.navigateToBranch != null) {
                // The choice uses the screen's productType argument, not data.productType.
                // PHYSICAL opens the branch by its id. DIGITAL ignores the id and opens the
                // digital products screen.
                when (productType) {
                    ProductType.PHYSICAL -> navigateToBranch(productViewState.navigateToBranch)
                    ProductType.DIGITAL -> navigateToDigitalProductsScreen()
                }
            } else if (productViewState.navigateToProduct != null) {
                // navigateToProduct is a pair whose parts are cast to Long and String, and a
                // mismatched type throws ClassCastException. The product type sent is always
                // PHYSICAL.
                navigateToProduct(
                    productViewState.navigateToProduct.first as Long,
                    productViewState.navigateToProduct.second as String,
                    ProductType.PHYSICAL,
                )
            } else if (productViewState.navigateToCart != null) {
                // The flag flips in a coroutine, after this composition.
                LaunchedEffect(productViewState.navigateToCart, block = SetStateTrueCoroutine(showCartSheet))
            } else if (productViewState.navigateToCheckout != null) {
                navigateToCheckout(productViewState.navigateToCheckout)
            } else if (productViewState.data != null) {
                val gridState = rememberLazyGridState()
                // Sold out wins over in-cart. With isSoldOut and isInCart both true, the label is
                // OUT_OF_STOCK. Only a product that is neither gets DEFAULT.
                buttonLabel = if (productViewState.isSoldOut) {
                    AppStrings.OUT_OF_STOCK
                } else if (productViewState.isInCart) {
                    AppStrings.UPDATE_CART
                } else {
                    AppStrings.DEFAULT
                }
                // The cast is unchecked because of type erasure, so wrong element types are not
                // caught here. They fail only when ProductGridItem uses an element.
                @Suppress("UNCHECKED_CAST")
                val similarProducts = productViewState.data.similarProducts as List<UiBranchProductItem>

                // Items with GridItemSpan(maxLineSpan) fill both columns. Similar products take
                // one cell each, so five of them fill three rows, the last with one cell.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background),
                    state = gridState,
                    verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium),
                ) {
                    // A non-empty image list uses the pager; otherwise the product's own image.
                    if (!productViewState.images.isNullOrEmpty()) {
                        item(span = { GridItemSpan(maxLineSpan) }) { ProductPagerSection(pagerState, productViewState, handleEvent).Content() }
                    } else {
                        item(span = { GridItemSpan(maxLineSpan) }) { ProductHeaderItem(productViewState).Content() }
                    }
                    // The variant row is always added, after the image section.
                    item(span = { GridItemSpan(maxLineSpan) }) { ProductVariantItem(productViewState, handleEvent).Content() }
                    // The section title appears only when there are similar products under it.
                    if (similarProducts.isNotEmpty()) {
                        item(span = { GridItemSpan(maxLineSpan) }, content = ProductLayoutSingletons.productItem)
                        // Each cell renders one index of similarProducts through a new
                        // ProductGridItem.
                        items(similarProducts.size) { index ->
                            with(ProductGridItem(similarProducts, handleEvent)) { renderItem(index) }
                        }
                    }
                }
            }
        }
    }

    // Nothing is shared until a product is loaded.
    if (productViewState.data != null && productViewState.shareProductUrl != null) {
        // Keyed on the link, so one share sheet opens per link made.
        LaunchedEffect(productViewState.shareProductUrl) {
            // This needs the Activity cast at the top. A new shareProductUrl value restarts the
            // effect and shares again.
            share(productViewState.shareProductUrl, activity)
        }
    }

    // The cart sheet needs both a cart id and the showCartSheet flag. Dismissing it clears the
    // flag, and the sheet settling at Hidden triggers the Refresh effect above.
    selectedCartId.value?.let { cartId ->
        if (showCartSheet.value) {
            PikModalBottomSheet(cartSheetState, { showCartSheet.value = false }) {
                StoreCartSheetContent(
                    Modifier.navigationBarsPadding(),
                    cartId,
                    navigator,
                    isCartUpdated,
                    onSwipe = { isCartUpdated = true },
                    onDeleteButton = { isCartUpdated = true },
                )
            }
        }
    }

    // Closing this sheet sends CloseVariants. Its minus, plus and add buttons send the same events
    // as the bottom bar, and it receives the same buttonLabel and loading state.
    if (productViewState.showVariantsBottomSheet) {
        PikModalBottomSheet(variantsSheetState, { handleEvent(ProductEvent.CloseVariants) }) {
            ProductVariantsContent(
                productViewState.data?.variantOptions ?: emptyList(),
                { variantOption, variantOptionValue ->
                    handleEvent(ProductEvent.SelectVariantOption(variantOption, variantOptionValue))
                },
                { productViewState.data?.let { handleEvent(ProductEvent.RemoveItem(it)) } },
                { productViewState.data?.let { handleEvent(ProductEvent.AddItem(it)) } },
                { handleEvent(ProductEvent.AddToCart) },
                buttonLabel,
                productViewState.addVariantToCartButtonEnabled,
                productViewState.isAddToCartLoading,
                productViewState.productCartCount,
                productType,
            )
        }
    }

    // Tapping a similar product navigates with that item's own productType, unlike the body
    // branch, which always sends PHYSICAL.
    if (productViewState.showSimilarProductsSheet) {
        PikModalBottomSheet(similarSheetState, { handleEvent(ProductEvent.DismissSimilar) }) {
            SimilarProductsSheetContent(
                productViewState,
                { navigateToProduct(it.branch.id, it.integrationId, it.productType) },
                { handleEvent(ProductEvent.AddItem(it)) },
                { handleEvent(ProductEvent.Checkout) },
            )
        }
    }
}

/**
 * Handles the cart view state's one-shot requests for ProductLayout. At most one of home, branch
 * or product navigation runs per composition, in that order of priority. Each request is
 * acknowledged with its matching CartAction. A showProductsLayout request is handled separately:
 * it hides the cart sheet, refreshes the product and clears the selected cart.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HandleCartState(
    cartViewState: CartsViewState,
    handleEvent: (ProductEvent) -> Unit,
    handleCartEvent: (CartAction) -> Unit,
    navigateToHome: () -> Unit,
    navigateToDigitalProductsScreen: () -> Unit,
    navigateToBranch: (Long) -> Unit,
    navigateToProduct: (Long, String, ProductType) -> Unit,
    cartSheetState: SheetState,
    selectedCartId: MutableState<Long?>,
    updateShowCartSheetState: (Boolean) -> Unit,
) {

    // This scope belongs to the composition, so the hide coroutine below is cancelled if
    // HandleCartState leaves it.
    val coroutineScope = rememberCoroutineScope()
    // Home navigation is called inline. It is acknowledged at once with OnCartDismissHandled, with
    // no delay.
    if (cartViewState.navigateToHome) {
        navigateToHome.invoke()
        handleCartEvent(CartAction.OnCartDismissHandled)

    } else if (cartViewState.navigateToBranch != null) {
        // The effect is keyed on the target object, so a new target starts it again. A Digital
        // cart opens the digital products screen and ignores branchId.
        LaunchedEffect(cartViewState.navigateToBranch) {
            if (cartViewState.navigateToBranch.cartType == Cart.CartType.Digital) {
                navigateToDigitalProductsScreen()
            } else {
                navigateToBranch(cartViewState.navigateToBranch.branchId)
            }

            // The branch stays set for 500 ms, until OnBranchClickHandled is sent on the main
            // thread.
            Handler(Looper.getMainLooper()).postDelayed({
                handleCartEvent(CartAction.OnBranchClickHandled)
            }, 500)
        }

    } else if (cartViewState.navigateToProduct != null) {
        LaunchedEffect(cartViewState.navigateToProduct) {
            navigateToProduct(
                cartViewState.navigateToProduct.branchId,
                cartViewState.navigateToProduct.productId,
                if (cartViewState.navigateToProduct.productType == CartProductType.DIGITAL) {
                    // Any cart product type other than DIGITAL maps to PHYSICAL.
                    ProductType.DIGITAL
                } else {
                    ProductType.PHYSICAL
                }
            )

            // As with the branch case, OnProductClickHandled is sent on the main thread after a
            // 500 ms delay.
            Handler(Looper.getMainLooper()).postDelayed({
                handleCartEvent(CartAction.OnProductClickHandled)
            }, 500)
        }
    }

    // invokeOnCompletion runs whether hide() finishes or is cancelled. The isVisible check means
    // the flag is cleared only when the sheet really ended up hidden.
    if (cartViewState.showProductsLayout) {
        coroutineScope.launch {
            cartSheetState.hide()
        }.invokeOnCompletion {
            if (!cartSheetState.isVisible) {
                updateShowCartSheetState.invoke(false)
            }
        }
        // These three calls run right away and do not wait for the hide animation to finish.
        handleCartEvent(CartAction.OnStartShoppingClickHandled)
        handleEvent(ProductEvent.Refresh)
        // Setting this to null removes the cart sheet from ProductLayout until a composition
        // copies productViewState.cartId back in.
        selectedCartId.value = null
    }
}
