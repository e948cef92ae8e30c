/*
 * Lists the stores of a CMS section under its title. A padded header row shows the section name.
 * Each entry in branches is then drawn as a Store row, with dividers placed only between rows.
 * Tapping a store reports that store's id through onStoreClick.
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
import androidx.compose.ui.text.style.TextAlign
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.components.store.Store
import com.zenrara.home.presentation.data.UiSectionItem

@Suppress("MaxLineLength")
@Composable
fun HomeMostPopularStores(
    sectionContent: UiSectionItem,
    onStoreClick: (Long) -> Unit,
    onViewAllStoresClick: () -> Unit
) {
    // The background colour fills the whole column, so the gaps between padded rows use the theme
    // background too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colorScheme.background,
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The row holds only the title, so SpaceBetween leaves it at the start edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.base),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = sectionContent.name,
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall,
            )
        }
        // Each lambda captures its own store, so every row reports its own id. The isExpress flag
        // drives the tertiary badge on the row.
        sectionContent.branches.forEachIndexed { index, store ->
            Store(
                modifier = Modifier.padding(horizontal = MaterialTheme.spacing.base),
                name = store.storeName,
                logo = store.logoURL,
                distance = store.distance,
                hasTertiaryBadge = store.isExpress,
                onClick = { onStoreClick(store.id) },
                isOpen = store.isOpen
            )
            // With three stores, indices 0 and 1 get a divider and index 2, the lastIndex, does
            // not. A single store gets no divider, and an empty list draws no rows at all.
            if (index != sectionContent.branches.lastIndex) {
                PikDivider()
            }
        }
    }
}
