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
import com.fendevik.evolv.foundation.theme.FoundationTheme
import kotlinx.coroutines.launch
import net.fendevik.feature.grocery.presentation.ui.core.manipulator.NavigationAction
import org.koin.androidx.compose.koinViewModel

@Composable
fun GroceryItemsScreenRoute(
    modifier: Modifier = Modifier,
    onNavigate: (NavigationAction) -> Unit = {},
    viewModel: GroceryViewModel = koinViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        viewModel.languageChanged.collect {
            viewModel.onLanguageChanged(context)
        }
    }
    HandleGroceryItemsState(
        modifier = modifier,
        state = state,
        onNavigate = onNavigate,
        onGroceryEvent = { groceryEvents ->
            // Events are only forwarded once a restaurant is known
            val restaurant = viewModel.uiState.value.restaurant
            if (restaurant != null) {
                // The event runs in viewModelScope, so leaving composition does not cancel it. The
                // restaurant is read from uiState.value when the event fires, not from the
                // collected snapshot.
                viewModel.viewModelScope.launch {
                    viewModel.onGroceryEvent(groceryEvents, restaurant)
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
    val searchQuery = remember { mutableStateOf("") }
    val expanded = remember { mutableStateOf(false) }
    val subCategoryListState = rememberLazyGridState()
    val coroutineScope = rememberCoroutineScope()
    // These use rememberSaveable, so the selected tab and scroll flag survive recreation, while
    // the search text and expanded flag reset.
    val isProgrammaticScroll = rememberSaveable { mutableStateOf(false) }
    val selectedIndex = rememberSaveable { mutableIntStateOf(0) }

    // These use rememberUpdatedState so the long-lived effect below, which is keyed only on the
    // grid state, always reads the latest lists and map instead of the ones from the first
    // composition.
    val subCategory by rememberUpdatedState(state.mainCategoryContent?.subCategory ?: emptyList())
    val headerIndexMap by rememberUpdatedState(state.mainCategoryContent?.headerIndexMap ?: emptyMap())
    val mainCategoryGridItems by rememberUpdatedState(state.mainCategoryContent?.subCategoryGridItems ?: emptyList())

    // If the state has no restaurant yet, this returns early and the screen renders nothing at
    // all, not even the header spacer. The states remembered above still keep their values until a
    // restaurant arrives.
    val restaurant by rememberUpdatedState(state.restaurant ?: return)

    val isSearchVisible = remember { mutableStateOf(false) }
    val searchResultQuery = remember { mutableStateOf("") }

    // Keeps the selected sub category in sync with the grid's scroll position
    LaunchedEffect(subCategoryListState) {
        snapshotFlow { subCategoryListState.firstVisibleItemIndex }
            .collect { firstVisibleIndex ->
                if (!isProgrammaticScroll.value) {
                    // Only grid indices that appear in headerIndexMap change the selection, so
                    // scrolling through a section's items keeps its tab selected. Updates are
                    // skipped while isProgrammaticScroll is set, so a scroll started by a tab tap
                    // does not overwrite the tab the user chose.
                    headerIndexMap[firstVisibleIndex]?.let { selectedIndex.intValue = it }
                }
            }
    }

    Spacer(Modifier.height(FoundationTheme.dimens.headerSpacing))

    Scaffold(
            modifier = modifier
                    .fillMaxSize()
            ,
            topBar = {
                GroceryItemsContentSlot(
                        state,
                        onNavigate,
                        isSearchVisible,
                        expanded
                )
            },
            containerColor = FoundationTheme.colors.surface.background.primary,
    ) { _ ->
        GroceryItemsBody(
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
                searchQuery,
                expanded,
                isSearchVisible,
                searchResultQuery,
                restaurant,
                onNavigate
        )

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
            GroceryItemsShimmer()
        }

        state.error != null -> {
            Column(
                modifier = modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ErrorView(mapErrorMessage(state.error))
            }
        }

        else -> {
            GroceryItemsContent(
                    modifier = modifier.background(FoundationTheme.colors.surface.background.primary),
                    state = state,
                    onNavigate = onNavigate,
                    onGroceryEvent = { groceryEvents -> onGroceryEvent(groceryEvents) },
            )
        }
    }
}
