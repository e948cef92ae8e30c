package net.fendevik.feature.grocery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.fendevik.evolv.foundation.theme.EvolvTheme
import kotlinx.coroutines.launch
import net.fendevik.feature.grocery.presentation.ui.core.manipulator.NavigationAction
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun GroceryItemsScreenRoute(
    modifier: Modifier = Modifier,
    onNavigate: (NavigationAction) -> Unit = {},
    viewModel: GroceryViewModel = koinViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The items are priced in the app's language, once the store is known.
    LaunchedEffect(state.storeInfo != null) {
        LanguageChangedSuspendLambda(viewModel, context).invokeSuspend()
    }
    HandleGroceryItemsState(
        modifier = modifier,
        state = state,
        onNavigate = onNavigate,
        onGroceryEvent = { groceryEvents ->
            // Events are only forwarded once a restaurant is known
            val restaurant = viewModel.uiState.value.storeInfo
            if (restaurant != null) {
                // The event runs in viewModelScope, so leaving composition does not cancel it. The
                // restaurant is read from uiState.value when the event fires, not from the
                // collected snapshot.
                viewModel.viewModelScope.launch {
                    viewModel.forwardGroceryEventEffect(groceryEvents, restaurant)
                }
            }
        },
    )
}

@Composable
fun GroceryItemsContent(
    modifier: Modifier = Modifier,
    state: GroceryItemsScreenState,
    onNavigate: (NavigationAction) -> Unit = {},
    onGroceryEvent: (GroceryItemsAction) -> Unit,
) {
    val selectedItemId = remember { mutableStateOf("") }
    val expanded = remember { mutableStateOf(false) }
    val subCategoryListState = rememberLazyGridState()
    val coroutineScope = rememberCoroutineScope()
    // These use rememberSaveable, so the selected tab and scroll flag survive recreation, while
    // the selected item, the search text and the expanded flag reset.
    val isProgrammaticScroll = rememberSaveable { mutableStateOf(false) }
    val selectedIndex = rememberSaveable { mutableIntStateOf(0) }

    // These use rememberUpdatedState so the long-lived effect below, which is keyed only on the
    // grid state, always reads the latest lists and map instead of the ones from the first
    // composition.
    val subCategory = rememberUpdatedState(state.mainCategoryContent?.subCategory ?: emptyList())
    val headerIndexMap = rememberUpdatedState(state.mainCategoryContent?.headerIndexMap ?: emptyMap())
    val mainCategoryGridItems = rememberUpdatedState(state.mainCategoryContent?.subCategoryGridItems ?: emptyList())

    // If the state has no restaurant yet, this returns early and the screen renders nothing at
    // all, not even the header spacer. The states remembered above still keep their values until a
    // restaurant arrives.
    val restaurant = rememberUpdatedState(state.storeInfo ?: return)

    val isSearchVisible = remember { mutableStateOf(false) }
    val searchQuery = remember { mutableStateOf("") }

    // Keeps the selected sub category in sync with the grid's scroll position
    LaunchedEffect(subCategoryListState) {
        snapshotFlow { subCategoryListState.firstVisibleItemIndex }
            .collect { firstVisibleIndex ->
                if (!isProgrammaticScroll.value) {
                    // headerIndexMap maps a tab to the grid index of its header: only a header's
                    // index changes the selection, so scrolling through a section's items keeps
                    // its tab selected. Updates are skipped while isProgrammaticScroll is set, so
                    // a scroll started by a tab tap does not overwrite the tab the user chose.
                    headerIndexMap.value.entries.firstOrNull { it.value == firstVisibleIndex }
                        ?.let { selectedIndex.intValue = it.key }
                }
            }
    }

    Spacer(Modifier.height(EvolvTheme.spacing.small))

    Scaffold(
            modifier = modifier
                    .fillMaxSize()
            ,
            topBar = {
                // A missing category name or image shows as "". The back arrow leaves, the search
                // icon opens the search sheet and the category opens the categories sheet.
                SelectedCategoryTopBar(
                        categoryName = state.selectedCategory?.categoryName ?: "",
                        categoryImage = state.selectedCategory?.image ?: "",
                        onNavigationClick = { onNavigate(NavigationAction.NavigateBack) },
                        onActionClick = { isSearchVisible.value = true },
                        onCategoryClick = { expanded.value = true },
                )
            },
            containerColor = EvolvTheme.colors.bg.primary.color,
    ) { innerPadding ->
        GroceryItemsContent(
                modifier,
                state,
                onGroceryEvent,
                selectedIndex,
                subCategory,
                isProgrammaticScroll,
                headerIndexMap,
                coroutineScope,
                subCategoryListState,
                mainCategoryGridItems,
                selectedItemId,
                expanded,
                isSearchVisible,
                searchQuery,
                restaurant,
                onNavigate
        ).Content(innerPadding)

    }

}

@Composable
fun HandleGroceryItemsState(
    modifier: Modifier,
    state: GroceryItemsScreenState,
    onNavigate: (NavigationAction) -> Unit = {},
    onGroceryEvent: (GroceryItemsAction) -> Unit = {},
) {
    // Loading is checked first, so an error is shown only once loading has finished.
    when {
        state.isLoading -> {
            GroceryItemShimmerGrid()
        }

        state.error != null -> {
            Column(
                modifier = modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                GroceryErrorView(state.error.mapError())
            }
        }

        else -> {
            GroceryItemsContent(
                    modifier = modifier.background(EvolvTheme.colors.bg.primary.color),
                    state = state,
                    onNavigate = onNavigate,
                    onGroceryEvent = { groceryEvents -> onGroceryEvent(groceryEvents) },
            )
        }
    }
}
