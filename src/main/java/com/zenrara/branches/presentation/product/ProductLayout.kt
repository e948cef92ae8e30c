package com.zenrara.branches.presentation.product

import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import coil.compose.AsyncImage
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
import com.zenrara.core.designSystem.components.AppFloatingActionButton
import com.zenrara.core.designSystem.components.AppModalBottomSheet
import com.zenrara.core.designSystem.components.ListLoadingIndicator
import com.zenrara.core.designSystem.components.PrimaryButton
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.utilities.share
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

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
    // The cast fails unless the composition's Context is itself an Activity.
    val activity = LocalContext.current as Activity

    // Plain remember, so after a configuration change the cart sheet starts closed.
    var showCartSheet by remember { mutableStateOf(false) }
    val cartSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val variantsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val similarSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var isCartUpdated = rememberSaveable { false }
    val selectedCartId = rememberSaveable { mutableStateOf<Long?>(null) }

    val coroutineScope = rememberCoroutineScope()
    var isFavorite by rememberSaveable { mutableStateOf(false) }
    // Holds a string resource id for stringResource. It is saved across configuration changes with
    // the label last chosen.
    var buttonLabel by rememberSaveable { mutableStateOf(AppStrings.DEFAULT) }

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
    ) { showCartSheet = it }

    // The sheet state starts Hidden, so this also sends one Refresh on first composition. After
    // that it sends one each time the cart sheet finishes closing.
    LaunchedEffect(cartSheetState.currentValue) {
        if (cartSheetState.currentValue == SheetValue.Hidden) {
            handleEvent(ProductEvent.Refresh)
        }
    }

    // Keyed on the target value so it runs as a close starts. It sends DismissSimilar only when
    // the sheet goes from fully expanded to hidden, not while it is opening.
    LaunchedEffect(similarSheetState.targetValue) {
        // The similar products sheet is being closed
        if (similarSheetState.currentValue == SheetValue.Expanded && similarSheetState.targetValue == SheetValue.Hidden) {
            handleEvent(ProductEvent.DismissSimilar)
        }
    }

    // pageCount is a lambda, so the page count follows the image list when it changes.
    val pagerState = rememberPagerState(pageCount = { productViewState.images?.size ?: 0 })

    if (productViewState.zoomedImage != null) {
        val imageUrls = productViewState.images?.map { it.url } ?: emptyList()
        ProductPopupImage(imageUrls, productViewState.zoomedImage!!.url) {
            handleEvent(ProductEvent.ClosePopupImage)
        }
    }

    // This runs on every composition after HandleCartState. The view-state cartId is therefore the
    // value the cart sheet and the cart reload below read.
    selectedCartId.value = productViewState.cartId

    Scaffold(
        topBar = {
            ProductTopBar(
                productViewState.product?.branch?.name ?: "",
                productViewState.product?.branch?.logoUrl ?: "",
                productViewState.product?.branch?.address ?: "",
                productViewState.product?.branch?.isOpen ?: false,
                navigateBack,
                { handleEvent(ProductEvent.Share) },
                productViewState.isShareVisible,
                productViewState.isCartVisible,
                { handleEvent(ProductEvent.OpenCart) },
                isFavorite,
                { _ -> handleEvent(ProductEvent.ToggleFavorite) },
                productViewState.product?.isFavoriteVisible ?: false,
                productType,
            )
        },
        floatingActionButton = {
            if (productViewState.showFloatingButton) {
                AppFloatingActionButton(
                    onClick = { handleEvent(ProductEvent.FloatingButtonClick) },
                    containerColor = MaterialTheme.colorScheme.primary,
                ) {
                    Icon(imageVector = Icons.Filled.ShoppingCart, contentDescription = null)
                }
            }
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
                // Out of stock replaces the quantity selector with a disabled notify button.
                // Digital products get no selector at all.
                if (productViewState.isOutOfStock) {
                    OutlinedButton(
                        onClick = {},
                        modifier = Modifier.height(52.dp),
                        enabled = false,
                        border = BorderStroke(0.5.dp, MaterialTheme.colorScheme.outline),
                    ) {
                        Icon(imageVector = Icons.Filled.Notifications, contentDescription = null)
                    }
                } else if (productViewState.product?.productType != ProductType.DIGITAL) {
                    // Quantity selector for physical products
                    Box(
                        modifier = Modifier
                            .width(108.dp)
                            .height(50.dp)
                            .background(MaterialTheme.colorScheme.surfaceVariant, CircleShape)
                            .padding(horizontal = 8.dp)
                    ) {
                        // Both quantity buttons are always enabled. No lower or upper bound is
                        // applied in this layout.
                        Button(
                            onClick = { handleEvent(ProductEvent.DecreaseQuantity) },
                            modifier = Modifier
                                .padding(start = 4.dp, top = 4.dp, bottom = 4.dp)
                                .size(24.dp)
                                .align(Alignment.CenterStart),
                            enabled = true,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                                contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                                disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                                disabledContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                            ),
                            elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                            contentPadding = PaddingValues(0.dp),
                        ) {
                            Text(text = "\u2212")
                        }
                        Text(
                            text = productViewState.quantity.toString(),
                            modifier = Modifier.align(Alignment.Center),
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        Button(
                            onClick = { handleEvent(ProductEvent.IncreaseQuantity) },
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(top = 4.dp, end = 4.dp, bottom = 4.dp)
                                .size(24.dp),
                            enabled = true,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                                contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                                disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                                disabledContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                            ),
                            elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                            contentPadding = PaddingValues(0.dp),
                        ) {
                            Text(text = "+")
                        }
                    }
                }
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    enabled = productViewState.isButtonEnabled,
                    text = stringResource(buttonLabel),
                    isLoading = productViewState.isButtonLoading,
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
            // Only one branch runs per composition, in this order. Loading and errors hide every
            // pending one-shot navigation or effect until they clear.
            if (productViewState.isLoading) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ListLoadingIndicator()
                }
            } else if (productViewState.shouldNavigateBack) {
                navigateBack()
            } else if (productViewState.error != null) {
                ErrorBanner(
                    productViewState.error?.message,
                    productViewState.error?.primaryAction,
                    productViewState.error?.secondaryAction,
                )
            } else if (productViewState.branchIdToNavigate != null) {
                // This switches on the screen's productType argument, not the loaded product's
                // type. DIGITAL ignores the branch id.
                when (productType) {
                    ProductType.PHYSICAL -> navigateToBranch(productViewState.branchIdToNavigate!!)
                    ProductType.DIGITAL -> navigateToDigitalProductsScreen()
                }
                // Reset the navigation flag after a short delay
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        handleEvent(ProductEvent.BranchNavigationHandled)
                    }
                }, 500)
            } else if (productViewState.productToNavigate != null) {
                navigateToProduct(
                    productViewState.productToNavigate!!.first,
                    productViewState.productToNavigate!!.second,
                    ProductType.PHYSICAL,
                )
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        handleEvent(ProductEvent.ProductNavigationHandled)
                    }
                }, 500)
            } else if (productViewState.openCart != null) {
                // The flag flips in a coroutine, after this composition. CartSheetOpened clears
                // openCart so the sheet is requested only once.
                coroutineScope.launch {
                    showCartSheet = true
                }
                handleEvent(ProductEvent.CartSheetOpened)
            } else if (productViewState.checkoutCartId != null) {
                navigateToCheckout(productViewState.checkoutCartId!!)
                // Checkout is marked handled immediately, so it navigates only once.
                handleEvent(ProductEvent.CheckoutHandled)
            } else if (productViewState.product != null) {
                val gridState = rememberLazyGridState()
                // Cart items are matched only once a product is loaded, using its integrationId
                // and the selected variant.
                HandleCartProductState(
                    cartViewState,
                    handleEvent,
                    productViewState.product!!.integrationId,
                    productViewState.selectedVariantId,
                    cartSheetState,
                )
                // CartRefreshed is sent even when no cart id is selected, so the flag is always
                // cleared. A reload happens only with a cart id.
                if (productViewState.shouldRefreshCart) {
                    selectedCartId.value?.let { cartId ->
                        handleCartEvent(CartAction.LoadCart(cartId))
                    }
                    handleEvent(ProductEvent.CartRefreshed)
                }
                // Overwrites the saved values each time the product branch composes, so the
                // product is the source for both.
                isFavorite = productViewState.product?.isFavorite ?: false
                // Out of stock outranks in-cart: a product that is both shows OUT_OF_STOCK. The
                // variants sheet reuses this label.
                buttonLabel = if (productViewState.isOutOfStock) {
                    AppStrings.OUT_OF_STOCK
                } else if (productViewState.isInCart) {
                    AppStrings.UPDATE_CART
                } else {
                    AppStrings.DEFAULT
                }

                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background),
                    state = gridState,
                    verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium),
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
                ) {
                    // A non-empty image list uses the pager. Otherwise a single image is shown
                    // only if imageUrl is non-blank; with neither, no image row appears.
                    if (!productViewState.images.isNullOrEmpty()) {
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            // The pager's pageCount reads the same list, so page is always a valid
                            // index. Null images give 0 pages.
                            HorizontalPager(state = pagerState) { page ->
                                AsyncImage(
                                    model = productViewState.images!![page].url,
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxWidth(),
                                )
                            }
                        }
                    } else {
                        val imageUrl = productViewState.product?.imageUrl
                        if (imageUrl != null && !imageUrl.isBlank()) {
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                AsyncImage(
                                    model = productViewState.product?.imageUrl,
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxWidth(),
                                )
                            }
                        }
                    }
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        Text(
                            text = productViewState.product?.name ?: "",
                            modifier = Modifier.padding(horizontal = 16.dp),
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                    // The spacer appears only when there are related products to separate from the
                    // name.
                    if (!productViewState.product?.relatedProducts.isNullOrEmpty()) {
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                        items(productViewState.product?.relatedProducts ?: emptyList()) { relatedProduct ->
                            AsyncImage(
                                model = relatedProduct.imageUrl,
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { handleEvent(ProductEvent.OpenSimilarProduct(relatedProduct)) },
                            )
                        }
                    }
                }
            }
        }
    }

    // Runs during composition. ShareHandled clears shareText so the share sheet opens once per
    // request. Nothing is shared until a product is loaded.
    if (productViewState.product != null && productViewState.shareText != null) {
        share(productViewState.shareText, activity)
        handleEvent(ProductEvent.ShareHandled)
    }

    // The cart sheet needs both a selected cart id and showCartSheet. Clearing either removes it.
    selectedCartId.value?.let { cartId ->
        if (showCartSheet) {
            // Dismissing only clears the flag. The refresh comes from the Hidden check on
            // cartSheetState above.
            AppModalBottomSheet(cartSheetState, { showCartSheet = false }) {
                StoreCartSheetContent(
                    Modifier.navigationBarsPadding(),
                    selectedCartId.value ?: 0L,
                    navigator,
                    isCartUpdated,
                    onIncreaseQuantity = { itemId ->
                        isCartUpdated = false
                        handleCartEvent(CartAction.UpdateCartItem(cartId, itemId))
                        isCartUpdated = true
                    },
                    onDecreaseQuantity = { itemId ->
                        isCartUpdated = false
                        handleCartEvent(CartAction.UpdateCartItem(cartId, itemId))
                        isCartUpdated = true
                    },
                )
            }
        }
    }

    if (productViewState.showVariantsSheet) {
        AppModalBottomSheet(variantsSheetState, { handleEvent(ProductEvent.CloseVariants) }) {
            ProductVariantsContent(
                productViewState.product?.variantOptions ?: emptyList(),
                { variantOption, variantOptionValue ->
                    handleEvent(ProductEvent.SelectVariantOption(variantOption, variantOptionValue))
                },
                { handleEvent(ProductEvent.DecreaseQuantity) },
                { handleEvent(ProductEvent.IncreaseQuantity) },
                { handleEvent(ProductEvent.AddToCart) },
                buttonLabel,
                productViewState.canAddVariant,
                productViewState.isButtonLoading,
                productViewState.quantity,
                productType,
            )
        }
    }

    if (productViewState.showSimilarProductsSheet) {
        AppModalBottomSheet(similarSheetState, { handleEvent(ProductEvent.DismissSimilar) }) {
            SimilarProductsSheetContent(
                productViewState,
                { handleEvent(ProductEvent.OpenSimilarProduct(it)) },
                { handleEvent(ProductEvent.AddSimilarProduct(it)) },
                { handleEvent(ProductEvent.ViewAllSimilarProducts) },
            )
        }
    }
}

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

    val coroutineScope = rememberCoroutineScope()
    // Home navigation wins over cart and product navigation. showProductsLayout below is checked
    // independently of this chain.
    if (cartViewState.shouldNavigateToHome) {
        navigateToHome.invoke()
        handleCartEvent(CartAction.OnCartDismissHandled)

    } else if (cartViewState.selectedCart != null) {
        if (cartViewState.selectedCart?.cartType == Cart.CartType.Digital) {
            navigateToDigitalProductsScreen()
        } else {
            // The selected cart's cartId is the value passed to navigateToBranch.
            navigateToBranch(cartViewState.selectedCart?.cartId!!)
        }

        // The selected cart stays set for 500 ms, until OnBranchClickHandled is sent from the
        // Timer thread.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                handleCartEvent(CartAction.OnBranchClickHandled)
            }
        }, 500)

    } else if (cartViewState.navigateToProduct != null) {
        // Maps the cart module's product type onto this module's. Anything other than DIGITAL
        // becomes PHYSICAL.
        navigateToProduct(
            cartViewState.navigateToProduct?.cartId!!,
            cartViewState.navigateToProduct?.productId!!,
            if (cartViewState.navigateToProduct!!.productType == CartProductType.DIGITAL) {
                ProductType.DIGITAL
            } else {
                ProductType.PHYSICAL
            }
        )

        Timer().schedule(object : TimerTask() {
            override fun run() {
                handleCartEvent(CartAction.OnProductClickHandled)
            }
        }, 500)
    }

    if (cartViewState.showProductsLayout) {
        // showCartSheet is cleared only once the hide has finished and the sheet is no longer
        // visible. If the hide is cancelled while the sheet still shows, the flag stays true.
        coroutineScope.launch {
            cartSheetState.hide()
        }.invokeOnCompletion {
            if (!cartSheetState.isVisible) {
                updateShowCartSheetState.invoke(false)
            }
        }
        // These are sent during composition, without waiting for the hide above. selectedCartId is
        // cleared at once.
        handleCartEvent(CartAction.OnStartShoppingClickHandled)
        handleEvent(ProductEvent.Refresh)
        selectedCartId.value = null
    }
}

/**
 * updateShowCartSheetState is the cart sheet's SheetState and only its visibility is read.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HandleCartProductState(
    cartViewState: CartsViewState,
    handleEvent: (ProductEvent) -> Unit,
    integrationId: String?,
    variantId: String?,
    updateShowCartSheetState: SheetState,
) {

    // Find the cart item matching this product and variant while the cart sheet is visible
    if (cartViewState.currentCart != null && updateShowCartSheetState.isVisible) {
        // Both ids must match; a null variantId matches only items whose variantId is also null.
        // With duplicates the first item wins.
        val select = cartViewState.currentCart!!.items.firstOrNull { ci ->
            ci.integrationId == integrationId && ci.variantId == variantId
        }
        if (select != null) {
            handleEvent(ProductEvent.ChangeQuantity(select.id))
        }
    }

}
