/*
 * Renders a home-page section that lists nearby stores under a header holding the section title
 * and a view-all action. Each branch becomes one Store row, with dividers between rows. Taps go to
 * the caller's callbacks: a store tap passes that branch's id, and the view-all tap passes the
 * section name.
 */
package com.zenrara.home.presentation.components.cmsSections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.components.ViewAllButton
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.components.store.Store
import com.zenrara.home.ResourceIds
import com.zenrara.home.presentation.data.UiSectionItem

@Composable
fun HomeNearByStores(
    sectionContent: UiSectionItem,
    onStoreClick: (Long) -> Unit,
    onViewAllNearByStores: (String) -> Unit,
) {
    // Kept in a local so the loop below can compare each index against the same list's lastIndex.
    val storeList = sectionContent.branches

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Center,
    ) {
        // Header: section title with a "view all" action
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.medium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = sectionContent.name,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleMedium,
            )

            ViewAllButton(
                label = stringResource(ResourceIds.viewAllLabel),
                onClick = { onViewAllNearByStores(sectionContent.name) },
            )
        }

        // Rows are emitted eagerly inside a plain Column, so every branch is composed at once. An
        // empty list leaves only the header.
        storeList.forEachIndexed { index, store ->
            Store(
                modifier = Modifier.padding(horizontal = MaterialTheme.spacing.medium),
                name = store.storeName,
                logo = store.logoURL,
                distance = store.distance,
                hasTertiaryBadge = store.isExpress,
                isOpen = store.isOpen,
                onClick = { onStoreClick(store.id) },
            )

            // Dividers go only between rows: with three stores, indexes 0 and 1 get one and index
            // 2 (lastIndex) does not, giving two dividers.
            if (index != storeList.lastIndex)
                PikDivider()
        }
    }
}
