/*
 * Shows a full-screen list of store branches beneath an app bar with a back button. BranchesScreen
 * builds the layout and remembers the scroll state, and populateList fills the lazy list with one
 * Store row per item. User actions go to the HomeView: back calls onLoading, and tapping a row
 * calls openProduct with that item's id. A null list shows no rows.
 */
package com.zenrara.home.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.components.pikAppBar
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.safeNavigationBarPaddingValues
import com.zenrara.core.ui.common.components.store.Store
import com.zenrara.home.HomeView
import com.zenrara.home.presentation.data.UiBranchItem

/**
 * title and list both have defaults, so a caller can pass only the navigator.
 */
@Composable
fun BranchesScreen(
    navigator: HomeView,
    title: String = "",
    list: ArrayList<UiBranchItem>? = arrayListOf(),
) {
    // Remembered so the scroll position survives recomposition of this screen.
    val listState = rememberLazyListState()
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        pikAppBar(
            showBackButton = true,
            title = title,
            onBackClick = {
                onBack(navigator)
            }
        )
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
                state = listState,
                contentPadding = safeNavigationBarPaddingValues(padding = 20.dp)
            ) {
                populateList(list, navigator)
            }
        }
    }
}

/**
 * The back button only calls onLoading on the navigator; this screen does not pop itself.
 */
private fun onBack(navigator: HomeView) {
    navigator.onLoading()
}

private fun LazyListScope.populateList(
    list: ArrayList<UiBranchItem>?,
    navigator: HomeView,
) {
    // A null list is treated as empty, so itemsIndexed emits no rows.
    val items = list ?: emptyList()
    itemsIndexed(items) { index, item ->
        Store(
            modifier = Modifier
                .padding(horizontal = MaterialTheme.spacing.horizontalPadding),
            name = item.storeName,
            logo = item.logoURL,
            distance = item.distance,
            isOpen = item.isOpen,
            hasTertiaryBadge = item.isExpress,
            onClick = { navigator.openProduct(item.id) }
        )
        // Draws dividers only between rows. With 3 items, lastIndex is 2, so dividers follow
        // indices 0 and 1 but not the last row.
        if (index < items.lastIndex) {
            PikDivider()
        }
    }
}
