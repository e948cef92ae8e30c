/*
 * Builds the body of a sheet where the user picks a branch: a title, a divider, a description, a
 * height-capped list of branches and a confirm button. The chosen branch id lives in local
 * saveable state, seeded from the first branch flagged isSelected. Tapping a row only changes that
 * id. onBranchSelected fires only when confirm is pressed and the id matches a branch in the
 * current list. isEnabled reaches each row's selector but not the confirm button.
 */
package com.zenrara.branches.presentation.store.componentes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.branches.AppStrings
import com.zenrara.branches.presentation.data.UiBranchItem
import com.zenrara.core.designSystem.StringResources
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikSelector
import com.zenrara.core.designSystem.theme.spacing

@Composable
fun BranchesSheetContent(
    branches: List<UiBranchItem.UiAvailableBranch>,
    isEnabled: Boolean,
    onBranchSelected: (UiBranchItem.UiAvailableBranch) -> Unit,
) {
    // rememberSaveable keeps the pick across configuration changes. It takes no key, so a new
    // branches list does not reseed it. If no branch is flagged, it starts at 0L, and no row shows
    // as selected unless some branch has that id.
    var selectedBranch by rememberSaveable {
        mutableLongStateOf(branches.firstOrNull { it.isSelected }?.branchId ?: 0L)
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(AppStrings.branches_sheet_title),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface
        )
        Spacer(Modifier.height(5.dp))
        PikDivider()
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(AppStrings.branches_sheet_description),
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = MaterialTheme.spacing.horizontalPadding
            ),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.outline
        )
        Spacer(Modifier.height(8.dp))
        // heightIn caps the list at 300 dp, so long lists scroll inside the sheet while short
        // lists shrink to their content.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(0.dp, 300.dp)
        ) {
            // haveNextBranch is true for every row but the last. For example, with 3 branches,
            // index 0 gives 2 > 0 and index 1 gives 2 > 1, both true, while index 2 gives 2 > 2,
            // which is false.
            itemsIndexed(branches) { index, uiAvailableBranch ->
                BranchSelectorItem(
                    branch = uiAvailableBranch,
                    isEnabled = isEnabled,
                    haveNextBranch = branches.size - 1 > index,
                    isSelected = uiAvailableBranch.branchId == selectedBranch,
                    onClick = { selectedBranch = uiAvailableBranch.branchId }
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        // On confirm the saved id is looked up again in the current list. If it matches nothing,
        // such as the 0L start value or a branch missing from a newer list, the callback is
        // skipped and the press does nothing.
        PikMainButton(
            modifier = Modifier
                .fillMaxWidth()
                // Relleno de insets del sistema
                .navigationBarsPadding()
                .padding(horizontal = MaterialTheme.spacing.horizontalPadding),
            text = stringResource(StringResources.confirm_button),
            onClick = {
                branches.firstOrNull { it.branchId == selectedBranch }?.let(onBranchSelected)
            }
        )
    }
}

/** One branch of the sheet (written from its caller above): its store and branch name, distance and delivery fee. */
@Composable
private fun BranchSelectorItem(
    branch: UiBranchItem.UiAvailableBranch,
    isEnabled: Boolean,
    haveNextBranch: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // The selected and enabled flags come straight from the caller, and the click only reports
    // back. The row never tracks its own selection.
    PikSelector(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.horizontalPadding),
        selected = isSelected,
        enabled = isEnabled,
        onClick = onClick,
    ) {
        // weight(1f) makes the name column take whatever space the distance and fee labels leave
        // in PikSelector's content scope.
        Column(modifier = Modifier.weight(1f).padding(8.dp)) {
            Text(text = branch.branchName, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
            Text(text = branch.storeName, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.outline)
        }
        Row(modifier = Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // distance and deliveryFee are shown exactly as the strings they arrive as, with no
            // formatting here.
            Text(text = branch.distance, style = MaterialTheme.typography.labelSmall)
            Text(text = branch.deliveryFee, style = MaterialTheme.typography.labelSmall)
        }
    }
    // The spacer sits outside the selector, so gaps fall between rows and none follows the last
    // one.
    if (haveNextBranch) Spacer(Modifier.height(8.dp))
}
