/*
 * Renders a store screen for one branch, built from the branch view state and the cart view state.
 * StoreScreen holds the saveable selected branch id, the cart sheet's cart id and its visibility,
 * and passes them to StoreScreenContent and HandleCartState. Both of those use the same cart sheet
 * state. One-shot fields in either view state (navigation, share, cart click, delete hint) are
 * acted on during composition and then acknowledged through onEvent. Picking a branch in the
 * branches sheet writes the selected id, which restarts the effect that sends BranchSelected.
 */
package com.zenrara.branches.presentation.store

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayout
import com.zenrara.branches.AppStrings
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.domain.model.Branch
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.branches.presentation.BranchViewModel
import com.zenrara.branches.presentation.common.StoreCartSheetContent
import com.zenrara.branches.presentation.data.BranchAction
import com.zenrara.branches.presentation.data.BranchViewState
import com.zenrara.branches.presentation.store.componentes.AboutContent
import com.zenrara.branches.presentation.store.componentes.BranchesSheetContent
import com.zenrara.branches.presentation.store.componentes.ShopTab
import com.zenrara.branches.presentation.store.componentes.StoreAppBar
import com.zenrara.branches.presentation.store.componentes.StoreInfoExpanded
import com.zenrara.branches.presentation.store.componentes.storeHeaderMotionScene
import com.zenrara.cart.domain.model.Cart
import com.zenrara.cart.presentation.CartViewModel
import com.zenrara.cart.presentation.data.CartAction
import com.zenrara.cart.presentation.data.CartsViewState
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikModalBottomSheet
import com.zenrara.core.designSystem.components.PikTab
import com.zenrara.core.designSystem.components.PikTabRow
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.utilities.share
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry composable that owns the state which must survive configuration changes and be shared by
 * the content and the cart handler.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StoreScreen(
    navigator: BranchesNavigator,
    viewModel: BranchViewModel,
    cartViewModel: CartViewModel,
    selectedId: Long?
) {
    // BranchViewState() is shown until the view model's flow first emits, so the first frame falls
    // to whatever branch of the content's when an empty state matches.
    val state by viewModel.getUiStateHolder().collectAsState(initial = BranchViewState())
    // Seeded from selectedId only the first time; rememberSaveable then keeps and restores its own
    // value, so a later different selectedId argument is not picked up here.
    val selectedIdState = rememberSaveable { mutableStateOf(selectedId) }
    // Keyed on the id value, so it runs once on entry and again each time the branches sheet
    // stores a new id; a null id is sent as 0L.
    LaunchedEffect(selectedIdState.value) {
        viewModel.onEvent(BranchAction.BranchSelected(selectedIdState.value ?: 0L))
    }

    val scope = rememberCoroutineScope()
    // Id of the cart shown in the cart sheet; StoreScreenContent fills it from navigateToCart and
    // HandleCartState sets it back to null on a delete hint.
    val cartProductIdState = rememberSaveable { mutableStateOf<Long?>(null) }
    var showCartSheet by rememberSaveable { mutableStateOf(false) }
    // Skipping the partially expanded state makes hide() go straight from expanded to Hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Keyed on the sheet's current value. The sheet starts Hidden, so CheckBranchCart is sent on
    // first composition and again every time the cart sheet settles back to Hidden.
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue == SheetValue.Hidden) {
            viewModel.onEvent(BranchAction.CheckBranchCart)
        }
    }

    StoreScreenContent(
        state = state,
        onEvent = viewModel::onEvent,
        cartState = cartViewModel,
        cartProductIdState = cartProductIdState,
        sheetState = sheetState,
        isCartSheetVisible = showCartSheet,
        onCartSheetVisibilityChange = { showCartSheet = it },
        navigator = navigator,
        selectedIdState = selectedIdState,
        onBack = { navigator.navigateBack() },
        onOpenProduct = { branchId, integrationId, productType ->
            navigator.navigateToProduct(branchId, integrationId, productType)
        }
    )

    // Emits no UI; it reacts to cart view-state flags and drives navigation and the cart sheet
    // from them.
    HandleCartState(
        cartState = cartViewModel,
        branchState = viewModel,
        navigator = navigator,
        scope = scope,
        sheetState = sheetState,
        onHideSheet = { showCartSheet = false },
        highlightedProductIdState = cartProductIdState
    )
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalMotionApi::class)
@Composable
private fun StoreScreenContent(
    state: BranchViewState,
    onEvent: (BranchAction) -> Unit,
    cartState: CartViewModel,
    cartProductIdState: MutableState<Long?>,
    sheetState: SheetState,
    isCartSheetVisible: Boolean,
    onCartSheetVisibilityChange: (Boolean) -> Unit,
    navigator: BranchesNavigator,
    selectedIdState: MutableState<Long?>,
    onBack: () -> Unit,
    onOpenProduct: (Long, String, ProductType) -> Unit,
) {
    // The Activity is needed by share() further down.
    val activity = LocalContext.current as Activity
    val scope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    // Raised by the app bar's scroll-to-top action and read by ShopTab, which lowers it through
    // the callback passed beside it.
    var scrollToTopRequested by remember { mutableStateOf(false) }
    // Plain remember, unlike the cart sheet flags, so the branches sheet starts closed again after
    // recreation.
    val branchesSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var showBranchesSheet by remember { mutableStateOf(false) }
    val tabTitles = listOf(
        stringResource(AppStrings.tabProducts),
        stringResource(AppStrings.tabAbout)
    )
    // The lambda reads tabTitles, giving two pages: 0 for products and 1 for about.
    val pagerState = rememberPagerState(pageCount = { tabTitles.size })
    // Local var captured by the cart sheet callbacks.
    var canUpdateQuantity by rememberSaveable { mutableStateOf(false) }
    val isOpenState = rememberSaveable { mutableStateOf(false) }
    // Overwritten from the view state on every recomposition; missing data counts as closed.
    isOpenState.value = state.data?.isOpen ?: false

    val coverHeight = 340.dp
    val collapsedHeight = 0.dp
    // Header bounds in pixels. At density 3 the cover gives 1020 px and the collapsed height 0 px.
    val maxHeaderPx = with(LocalDensity.current) { coverHeight.toPx() }
    val minHeaderPx = with(LocalDensity.current) { collapsedHeight.toPx() }
    // Starts fully expanded. It is held with plain remember, so the header re-expands after
    // recreation.
    val headerOffset = remember { mutableFloatStateOf(maxHeaderPx) }
    // Consumes vertical scroll while the header offset stays between its bounds.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * Negative available.y shrinks the header. Example with max 1020: current 1020 and y
             * -300 give 720, and all -300 is consumed, so the list does not move. Current 100 and
             * y -300 would pass 0, so the offset clamps to 0 and only -100 is consumed; the other
             * -200 reaches the list. The x part is never consumed, so pager swipes pass through.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val current = headerOffset.floatValue
                if (available.y + current > maxHeaderPx) {
                    headerOffset.floatValue = maxHeaderPx
                    return Offset(0f, maxHeaderPx - current)
                }
                if (available.y + current < minHeaderPx) {
                    headerOffset.floatValue = minHeaderPx
                    return Offset(0f, minHeaderPx - current)
                }
                headerOffset.floatValue += available.y
                return Offset(0f, available.y)
            }
        }
    }
    // Maps the offset to 0 when expanded and 1 when collapsed. An offset of 720 of 1020 gives
    // about 0.29.
    val progress = 1 - (headerOffset.floatValue - minHeaderPx) / (maxHeaderPx - minHeaderPx)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background)
    ) {
        // Only the first matching branch runs, so loading hides an error and any pending
        // navigation flag stops the content from being drawn for that pass.
        when {
            state.isLoading -> {
                ShowLoadingIndicator(MaterialTheme.colorScheme.background)
            }

            state.error != null -> {
                ErrorBanner(
                    state.error?.message,
                    state.error?.onRetry,
                    state.error?.onDismiss
                )
            }

            state.navigateBack -> {
                // Keyed on Unit so onBack runs once while this branch stays active, not on every
                // recomposition.
                LaunchedEffect(Unit) {
                    onBack()
                }
            }

            state.navigateToProduct != null -> {
                // Called straight from composition, and the product type is always PHYSICAL here.
                // Until the view model clears navigateToProduct after the acknowledgement below,
                // each recomposition would navigate again.
                onOpenProduct(
                    state.navigateToProduct!!.first,
                    state.navigateToProduct!!.second,
                    ProductType.PHYSICAL
                )
                onEvent(BranchAction.OnProductClickHandled)
            }

            // Copies the id into saveable local state so the cart sheet keeps its cart after
            // the view-model field is cleared.
            state.navigateToCart != null -> {
                cartProductIdState.value = state.navigateToCart!!
                // Opens the cart sheet before acknowledging, so the id and the visibility flag are
                // both set when the cart branch below is checked.
                onCartSheetVisibilityChange(true)
                onEvent(BranchAction.OnCartClickHandled)
            }

            state.data != null -> {
                Column(modifier = Modifier.fillMaxSize()) {
                    // The scene is built from the same two heights as the pixel bounds, and
                    // progress moves the "header" and "appbar" layout ids between their states.
                    MotionLayout(
                        motionScene = storeHeaderMotionScene(collapsedHeight, coverHeight),
                        progress = progress
                    ) {
                        val branch = state.data
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .layoutId("header")
                        ) {
                            // Both images are 175 dp high; without a cover, the branch image is
                            // blurred and used as the backdrop instead.
                            if (branch.showCoverImage) {
                                LoadImage(
                                    branch.coverImageUrl,
                                    Modifier
                                        .fillMaxWidth()
                                        .height(175.dp)
                                )
                            } else {
                                LoadImage(
                                    branch.imageUrl,
                                    Modifier
                                        .fillMaxWidth()
                                        .height(175.dp)
                                        .blur(16.dp, BlurredEdgeTreatment.Rectangle)
                                )
                            }
                            // Arguments are positional: false is passed in one slot and isExpress
                            // in two. The scheduled flag is true when any option's type is
                            // SCHEDULED, and the last lambda opens the branches sheet.
                            StoreInfoExpanded(
                                branch.storeName,
                                branch.name,
                                branch.imageUrl,
                                branch.distance,
                                branch.isNearest,
                                branch.isExpress,
                                branch.deliveryFee,
                                false,
                                branch.isExpress,
                                branch.options.any { (it as Branch.OrderType).type == Branch.OrderType.OrderType.SCHEDULED },
                                branch.isOpen,
                                branch.availableBranches.isNotEmpty(),
                                { showBranchesSheet = true }
                            )
                        }
                        // The flag after isOpen turns true once progress reaches 0.9, which with a
                        // 1020 px header means an offset of 102 px or less.
                        StoreAppBar(
                            Modifier.layoutId("appbar"),
                            branch.storeName,
                            branch.imageUrl,
                            branch.name,
                            branch.isOpen,
                            progress >= 0.9f,
                            branch.isWishlistLoading,
                            branch.isFavorite,
                            state.isShareVisible,
                            state.isShareLoading,
                            {
                                // Scrolls the grid here, and also raises the flag so ShopTab can
                                // react; headerOffset is left as it is.
                                scope.launch { gridState.animateScrollToItem(0) }
                                scrollToTopRequested = true
                            },
                            { onEvent(BranchAction.OnShareBranchClicked) },
                            { _: Boolean -> onEvent(BranchAction.OnBranchFavoriteClicked) },
                            { navigator.navigateBack() }
                        )
                    }

                    PikTabRow(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = MaterialTheme.spacing.medium),
                        pagerState.currentPage
                    ) {
                        tabTitles.forEachIndexed { index, title ->
                            PikTab(
                                text = title,
                                selected = pagerState.currentPage == index,
                                onClick = {
                                    if (index != pagerState.currentPage) {
                                        // Tapping the current tab starts no animation.
                                        scope.launch { pagerState.animateScrollToPage(index) }
                                    }
                                }
                            )
                        }
                    }

                    // Both pages get the same nestedScrollConnection, so scrolling on either tab
                    // collapses and expands the one header.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize()
                    ) { page ->
                        when (page) {
                            0 -> {
                                ShopTab(
                                    state.data,
                                    state.categories ?: emptyList(),
                                    state.productsListState,
                                    onEvent,
                                    nestedScrollConnection,
                                    gridState,
                                    scrollToTopRequested,
                                    { scrollToTopRequested = false }
                                )
                            }

                            1 -> {
                                // The about page receives only the branch data and the scroll
                                // connection.
                                AboutContent(state.data, nestedScrollConnection)
                            }

                            else -> {}
                        }
                    }
                }
            }

            else -> {}
        }

        // Sits outside the when, so the cart button is drawn over every case, including loading
        // and error, and is anchored at the bottom end of the Box.
        if (state.isCartVisible) {
            PikMainButton(
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(16.dp),
                onClick = { onEvent(BranchAction.OnCartClicked) }
            ) {
                Icon(
                    painter = painterResource(DrawableResources.icCart),
                    contentDescription = "cart",
                    tint = MaterialTheme.colorScheme.onPrimary
                )
                // Shows the cart count as plain digits under the icon.
                Text(
                    text = state.cartCount.toString(),
                    modifier = Modifier.padding(top = 7.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    // Runs during composition and is then acknowledged. It also needs branch data, so a share URL
    // that arrives while loading waits until data exists.
    if (state.data != null && state.shareBranchUrl != null) {
        share(state.shareBranchUrl, activity)
        onEvent(BranchAction.OnShareBranchHandled)
    }

    // Shown only while there are branches and the flag is set. If the list turns empty, the sheet
    // vanishes but the flag stays set.
    if (!state.data?.availableBranches.isNullOrEmpty() && showBranchesSheet) {
        PikModalBottomSheet(branchesSheetState, { showBranchesSheet = false }) {
            BranchesSheetContent(
                state.data?.availableBranches ?: emptyList(),
                state.isPrime,
                { branch ->
                    selectedIdState.value = branch.branchId
                    scope
                        .launch { branchesSheetState.hide() }
                        .invokeOnCompletion {
                            // The flag is cleared only if the hide animation really ended hidden.
                            // An interrupted hide leaves the sheet composed.
                            if (!branchesSheetState.isVisible) {
                                showBranchesSheet = false
                            }
                        }
                }
            )
        }
    }

    // Needs both a cart id and the visibility flag. Dismissing clears only the flag, and the next
    // cart click overwrites the id.
    cartProductIdState.value?.let { productId ->
        if (cartProductIdState.value != null && isCartSheetVisible) {
            // Uses StoreScreen's sheetState, so when this sheet reaches Hidden, StoreScreen sends
            // CheckBranchCart.
            PikModalBottomSheet(sheetState, { onCartSheetVisibilityChange(false) }) {
                // Swiping or the delete button sets canUpdateQuantity, which is passed as
                // isExpanded on the next composition.
                StoreCartSheetContent(
                    Modifier.navigationBarsPadding(),
                    cartId = productId,
                    navigator = navigator,
                    isExpanded = canUpdateQuantity,
                    onSwipe = { canUpdateQuantity = true },
                    onDeleteButton = { canUpdateQuantity = true }
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HandleCartState(
    cartState: CartViewModel,
    branchState: BranchViewModel,
    navigator: BranchesNavigator,
    scope: CoroutineScope,
    sheetState: SheetState,
    onHideSheet: () -> Unit,
    highlightedProductIdState: MutableState<Long?>,
) {
    // Reads the cart view model's flow, with CartsViewState() until it emits. The when below
    // handles at most one navigation flag per pass and acknowledges it.
    val state = cartState.state.collectAsState(initial = CartsViewState()).value
    when {
        state.navigateToHome -> {
            // Closes the cart sheet instead of navigating.
            onHideSheet()
            cartState.onEvent(CartAction.OnStartShoppingClickHandled)
        }
        state.navigateToBranch != null -> {
            // Digital carts open the digital section without a branch id. Any other type goes to
            // the cart's branch, and nothing happens if navigateToBranch becomes null between the
            // check and the let.
            if (state.navigateToBranch?.cartType == Cart.CartType.Digital) {
                navigator.openDigital()
            } else {
                state.navigateToBranch?.let { navigator.navigateToBranch(it.branchId) }
            }
            cartState.onEvent(CartAction.OnBranchClickHandled)
        }
        state.navigateToProduct != null -> {
            navigator.navigateToProduct(
                state.navigateToProduct!!.branchId,
                state.navigateToProduct!!.productId,
                when (state.navigateToProduct!!.productType) {
                    // Converts the cart module's ProductType to this module's. Only DIGITAL stays
                    // digital, and every other value becomes PHYSICAL.
                    com.zenrara.cart.domain.model.ProductType.DIGITAL -> ProductType.DIGITAL
                    else -> ProductType.PHYSICAL
                }
            )
            cartState.onEvent(CartAction.OnProductClickHandled)
        }
    }

    // Checked apart from the when above, so it can run in the same pass as a navigation flag.
    if (state.showDeleteProductHint) {
        scope
            .launch { sheetState.hide() }
            .invokeOnCompletion {
                // onHideSheet runs only after hide() ends with the sheet no longer visible.
                if (!sheetState.isVisible) {
                    onHideSheet()
                }
            }
        // Acknowledges the hint, asks the branch side to recheck its cart, and clears the cart id.
        // With the id null, the cart sheet block in StoreScreenContent stops rendering even if its
        // visibility flag is still true.
        cartState.onEvent(CartAction.OnCartDismissHandled)
        branchState.onEvent(BranchAction.CheckBranchCart)
        highlightedProductIdState.value = null
    }
}
