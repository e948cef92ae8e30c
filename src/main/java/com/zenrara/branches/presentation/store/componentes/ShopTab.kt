/*
 * Renders a branch's shop tab as a two-column lazy grid. A full-width header row holds the search
 * bar, a filter button and the category strip; product cards from the paginated state follow, then
 * rows for the empty, error and loading states. Every user choice is passed to the caller as a
 * BranchAction through handleEvent. The component itself keeps only the typed query text and
 * whether the filter sheet is open. Reaching the grid's end asks for the next page, and the filter
 * sheet turns a choice into a sort action, then hides itself before it leaves composition.
 */
package com.zenrara.branches.presentation.store.componentes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.branches.R
import com.zenrara.branches.presentation.data.BranchAction
import com.zenrara.branches.presentation.data.UiBranchCategoryItem
import com.zenrara.branches.presentation.data.UiBranchItem
import com.zenrara.branches.presentation.data.UiBranchProductItem
import com.zenrara.core.designSystem.components.ListErrorIndicator
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikModalBottomSheet
import com.zenrara.core.designSystem.components.PikSearchBar
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.isAtBottom
import com.zenrara.core.ui.common.onEmpty
import com.zenrara.core.ui.common.onError
import com.zenrara.core.ui.common.onLoading
import com.zenrara.core.ui.common.components.product.Product
import com.zenrara.core.utilities.view.PaginationState
import kotlinx.coroutines.launch

/**
 * The caller owns scrollState and nestedScrollConnection, so the scroll position and the nested
 * scrolling with any surrounding layout are decided outside this function. isSearchEnabled only
 * sets the search bar's enabled flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShopTab(
    branchItem: UiBranchItem,
    categories: List<UiBranchCategoryItem>,
    productsListState: PaginationState<UiBranchProductItem>,
    handleEvent: (BranchAction) -> Unit,
    nestedScrollConnection: NestedScrollConnection,
    scrollState: LazyGridState,
    isSearchEnabled: Boolean,
    dismissKeyboard: () -> Unit,
) {
    val spacing = MaterialTheme.spacing
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Kept with remember rather than rememberSaveable, so an open filter sheet is lost when the
    // activity is recreated. The typed query below is saveable and survives.
    var showSheet by remember { mutableStateOf(false) }
    // Holds only the text as typed. The caller sees it only when the user submits or clears, not
    // on each keystroke.
    var searchQuery by rememberSaveable { mutableStateOf("") }

    // Requests the next page once the grid is scrolled to its end
    val isAtBottom = scrollState.isAtBottom()
    // Keyed on isAtBottom, so the effect restarts only when the value flips. It sends one
    // LoadMoreProducts for each change from false to true, not one on every recomposition while
    // the grid stays at its end.
    LaunchedEffect(isAtBottom) {
        if (isAtBottom) {
            handleEvent(BranchAction.LoadMoreProducts)
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            state = scrollState,
            horizontalArrangement = Arrangement.spacedBy(spacing.itemSpacing),
            verticalArrangement = Arrangement.spacedBy(spacing.itemSpacing),
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    Modifier.nestedScroll(
                        connection = nestedScrollConnection
                    )
                ),
            contentPadding = PaddingValues(spacing.contentPadding)
        ) {
            // maxLineSpan here is the two fixed columns, so the header spans the full width above
            // the products.
            item(span = { GridItemSpan(maxLineSpan) }) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
                ) {
                    // onValueChange writes only the local query. onSearch hands the text to the
                    // caller and closes the keyboard. onClear sends an empty query before it
                    // resets the local text, so the caller's filter and the field are cleared
                    // together.
                    PikSearchBar(
                        value = searchQuery,
                        placeholder = stringResource(R.string.search_placeholder),
                        showClearIcon = true,
                        enabled = isSearchEnabled,
                        contentPadding = PaddingValues(),
                        onValueChange = { query ->
                            searchQuery = query
                        },
                        onSearch = { query ->
                            handleEvent(BranchAction.SearchTextInput(query))
                            dismissKeyboard()
                        },
                        onClear = {
                            handleEvent(BranchAction.SearchTextInput(""))
                            searchQuery = ""
                            dismissKeyboard()
                        }
                    )
                    // SpaceBetween pins the filter button to the start and the category strip to
                    // the end of the row.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The button only raises the showSheet flag. The sheet is then composed on
                        // the next recomposition, in the block at the end of the Box.
                        PikMainButton(
                            Modifier.defaultMinSize(1.dp, 1.dp),
                            MaterialTheme.colorScheme.background,
                            MaterialTheme.colorScheme.primary,
                            padding = PaddingValues(8.dp),
                            onClick = {
                                coroutineScope.launch { showSheet = true }
                            },
                        ) {
                            Icon(imageVector = Icons.Default.Menu, contentDescription = null)
                        }
                        // Each category callback maps one-to-one onto a BranchAction. Selection
                        // state stays with the caller, which passes back the updated categories
                        // list.
                        CategoriesView(
                            categories = categories,
                            onCategorySelected = { category ->
                                handleEvent(BranchAction.OnCategoryItemClicked(category))
                            },
                            onSubCategorySelected = { subCategory ->
                                handleEvent(BranchAction.OnSubcategoryClicked(subCategory))
                            },
                            onCategoryCleared = {
                                handleEvent(BranchAction.OnCategoryCleared)
                            }
                        )
                    }
                }
            }
            // Each product takes one cell, so two cards sit on each row. A tap sends
            // OnProductClicked, and a long press sends OnProductAddedToCart with the same item.
            items(items = productsListState.data, span = { GridItemSpan(1) }) { item ->
                Product(
                    productName = item.name,
                    price = item.productPrice,
                    imageUrl = item.imageUrl,
                    isFavorite = item.isFavorite,
                    showFavorite = item.showFavorite,
                    hasDiscount = item.isDiscount,
                    discountLabel = item.discountLabel,
                    originalPrice = item.originalPrice,
                    isUnavailable = item.soldOut,
                    isLoading = item.isWishlistLoading,
                    subtitle = item.branch.storeName,
                    onClick = {
                        handleEvent(BranchAction.OnProductClicked(item))
                    },
                    onLongClick = { handleEvent(BranchAction.OnProductAddedToCart(item)) }
                )
            }
            // In the empty state, only a full-width spacer is added below the header, and no
            // message is shown.
            productsListState.loadState.onEmpty {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    Spacer(modifier = Modifier.fillMaxWidth())
                }
            }
            // retry comes from the receiver scope of the onError block. Unlike the loading row,
            // this item has no span, so it takes a single grid cell.
            productsListState.loadState.onError {
                item {
                    ListErrorIndicator(
                        modifier = Modifier.fillMaxSize(),
                        onRetry = retry::invoke
                    )
                }
            }
            // Added after the existing products, so while a further page loads, the spinner
            // appears centered across both columns beneath the cards already shown.
            productsListState.loadState.onLoading {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }
            }
            // A trailing single-cell spacer that always ends the grid after any state row.
            item {
                Spacer(modifier = Modifier.fillMaxWidth())
            }
        }
        // The sheet exists in composition only while showSheet is true. Closing it means hiding it
        // and then clearing the flag.
        if (showSheet) {
            // Runs the hide animation, then clears showSheet only if the sheet is no longer
            // visible when the job completes. If the hide is interrupted and the sheet is still
            // showing, the flag stays true and the sheet remains.
            val closeSheet: () -> Unit =
                {
                    coroutineScope
                        .launch { sheetState.hide() }
                        .invokeOnCompletion {
                            if (!sheetState.isVisible) showSheet = false
                        }
                }
            // The second argument clears showSheet at once, without awaiting sheetState.hide() as
            // closeSheet does.
            PikModalBottomSheet(
                sheetState,
                { showSheet = false }
            ) {
                FilterSheetContent(
                    onClose = closeSheet,
                    onSelected = {
                        when (it) {
                            // HEIGHT_PRICE sends the descending sort and LOWEST_PRICE the
                            // ascending sort. Any other FilterTyp sends nothing, but it still runs
                            // the same hide-then-clear sequence as closeSheet, so every selection
                            // closes the sheet.
                            FilterTyp.HEIGHT_PRICE -> {
                                handleEvent(BranchAction.SortProductsDescendingOrder)
                            }
                            FilterTyp.LOWEST_PRICE -> {
                                handleEvent(BranchAction.SortProductsAscendingOrder)
                            }
                            else -> Unit
                        }
                        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                            if (!sheetState.isVisible) showSheet = false
                        }
                    }
                )
            }
        }
    }
}
