/*
 * Renders the label for the selected shipping type as body-medium text, reading the choice from
 * the view state each time it is invoked.
 */
package com.zenrara.branches.presentation.storeList

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenrara.branches.AppStrings
import com.zenrara.branches.presentation.data.BranchesViewState

internal class ShippingTypeText(val state: BranchesViewState) : @Composable () -> Unit {
    @Composable
    override fun invoke() = Text(
        text = if (state.selectedShippingType == BranchesViewState.ShippingType.Instant) {
            stringResource(AppStrings.instantShippingLabel)
        } else {
            stringResource(AppStrings.regularShippingLabel)
        },
        style = MaterialTheme.typography.bodyMedium,
    )
}
