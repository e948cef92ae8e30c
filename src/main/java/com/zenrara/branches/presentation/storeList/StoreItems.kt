/*
 * Renders one selectable chip per featured industry, addressed by the position an indexed
 * lazy-list builder passes in. Each chip shows the industry name and a 20 dp icon looked up by
 * industry id through StoreIconMapper. Tapping a chip sends OnIndustrySelection with that industry
 * to onAction.
 */
package com.zenrara.branches.presentation.storeList

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zenrara.branches.presentation.data.BranchesViewState
import com.zenrara.branches.presentation.data.LocationAction
import com.zenrara.branches.presentation.storeList.components.StoreIconMapper
import com.zenrara.core.designSystem.components.PikChip

internal class StoreItems(
    val state: BranchesViewState,
    val onAction: (LocationAction) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, index: Int) {
        // The index must lie within featuredIndustries, so the list's item count should come from
        // that same collection; an out-of-range index makes this lookup throw.
        val industry = state.featuredIndustries[index]
        PikChip(
            selected = industry == state.selectedIndustry,
            onClick = {
                onAction(LocationAction.OnIndustrySelection(industry))
            },
            label = {
                Text(
                    text = industry.name,
                    style = MaterialTheme.typography.bodyMedium,
                )
            },
            leadingIcon = {
                Icon(
                    painter = painterResource(StoreIconMapper.storeIconResource(industry.id)),
                    contentDescription = industry.name,
                    modifier = Modifier.size(20.dp),
                )
            }
        )
    }
}
