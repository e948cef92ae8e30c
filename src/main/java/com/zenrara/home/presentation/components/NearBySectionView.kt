/*
 * Draws the nearby-branch list as a plain column of Store rows, one per UiBranchItem in list
 * order, with dividers between rows and fixed space at the bottom.
 */
package com.zenrara.home.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.components.store.Store
import com.zenrara.home.presentation.data.UiBranchItem

@Composable
internal fun RenderHomeNearBy(
    nearByData: List<UiBranchItem>,
    onNearByItemClick: (Long) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth(),
        ) {
            // Every item is composed at once because this is a forEach inside a Column rather than
            // a lazy list; a tap reports the branch id to onNearByItemClick.
            nearByData.forEachIndexed { index, item ->
                Store(
                    modifier = Modifier.padding(MaterialTheme.spacing.medium),
                    name = item.storeName,
                    logo = item.logoURL,
                    distance = item.distance,
                    isOpen = item.isOpen,
                    hasTertiaryBadge = item.isExpress,
                    onClick = { onNearByItemClick(item.id) },
                )
                // Dividers go only between rows: three branches give two dividers and one branch
                // gives none; an empty list skips the loop, so this check never meets a lastIndex
                // of -1.
                if (index != nearByData.lastIndex) {
                    PikDivider()
                }
            }

            // The 50dp spacer is added even when the list is empty.
            Spacer(Modifier.height(50.dp))
        }
    }
}
