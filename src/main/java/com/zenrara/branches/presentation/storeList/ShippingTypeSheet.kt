/*
 * Shows a sheet where the user picks a shipping type from a list and then confirms it.
 * ShippingTypeScreen passes every entry of the ShippingType enum and the current choice into
 * ShippingTypeContent, and wires the confirm action to navigator.onShippingTypeSelected and the
 * close icon to navigator.navigateBack. Inside the content, tapping a row only changes a local
 * pending selection. The caller hears of the choice only when the confirm button is pressed, and
 * closing the sheet drops it.
 */
package com.zenrara.branches.presentation.storeList

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.presentation.data.BranchesViewState
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikSelector
import com.zenrara.core.designSystem.components.PikSheetDivider
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.branches.AppStrings

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ShippingTypeContent(
    shippingTypes: List<BranchesViewState.ShippingType>,
    selectedShippingType: BranchesViewState.ShippingType,
    onSelectShippingType: (BranchesViewState.ShippingType) -> Unit,
    onDismiss: () -> Unit,
) {
    // Pending choice, seeded from the caller's value. Because remember has no key, a different
    // selectedShippingType passed in while this stays composed does not reset it.
    var selectedType by remember { mutableStateOf(selectedShippingType) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
    ) {
        PikSheetDivider(modifier = Modifier.align(Alignment.CenterHorizontally))
        // The Box lets the title sit centred while the close icon is pinned to the top-end corner
        // of the same row.
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = stringResource(AppStrings.shippingTypeTitle),
                modifier = Modifier.align(Alignment.TopCenter),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleMedium,
            )
            Icon(
                painter = painterResource(DrawableResources.icClose),
                contentDescription = "close",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    // Click handling without ripple indication
                    .composed {
                        // Remembered inside composed so each place this modifier is used keeps its
                        // own interaction source across recompositions.
                        val interactionSource = remember { MutableInteractionSource() }
                        // The long-click handler is empty, so a long press does nothing; only a
                        // plain tap dismisses.
                        combinedClickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onLongClick = {},
                            onClick = { onDismiss() },
                        )
                    },
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }

        // Bottom padding for the navigation bar goes on the list, so the last item, the confirm
        // button, clears the system bar.
        LazyColumn(
            modifier = Modifier.navigationBarsPadding(),
            state = rememberLazyListState(),
            contentPadding = PaddingValues(top = MaterialTheme.spacing.small),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
        ) {
            // The index is ignored. Equality against the pending choice decides the highlight, so
            // if selectedType is Instant, only the Instant row gets selected = true and the check
            // icon.
            itemsIndexed(shippingTypes) { _, type ->
                val isSelected = type == selectedType

                // A tap only updates the local state. That triggers recomposition, which moves the
                // highlight, and nothing is reported to the caller yet.
                PikSelector(
                    modifier = Modifier.fillMaxWidth(),
                    selected = isSelected,
                    onClick = { selectedType = type },
                    content = {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Only Instant has its own label. Every other entry shares the
                            // shippingTypeOther string, so several non-Instant entries would show
                            // identical text.
                            val label = when (type) {
                                BranchesViewState.ShippingType.Instant -> stringResource(AppStrings.shippingTypeInstant)
                                else -> stringResource(AppStrings.shippingTypeOther)
                            }
                            Text(
                                text = label,
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.labelLarge,
                            )
                            if (isSelected) {
                                // The weighted spacer takes all free width and pushes the check
                                // icon to the row's end. It exists only on the selected row.
                                Spacer(modifier = Modifier.weight(1f))
                                Icon(
                                    painter = painterResource(DrawableResources.icSelected),
                                    contentDescription = "selected shipping type",
                                    modifier = Modifier.align(Alignment.CenterVertically),
                                    tint = MaterialTheme.colorScheme.onSurface
                                )
                            }
                        }
                    }
                )
            }
            // The button is the last lazy item, so it scrolls with the rows instead of staying
            // pinned below them.
            item {
                // Sends the pending choice. If no row was tapped, that is the value the sheet
                // opened with.
                PikMainButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(AppStrings.shippingTypeConfirm),
                    onClick = { onSelectShippingType(selectedType) },
                )
            }
        }
    }
}

@Composable
fun ShippingTypeScreen(
    navigator: BranchesNavigator,
    selectedShippingType: BranchesViewState.ShippingType
) {
    // The enum's declaration order becomes the row order in the list.
    val shipppingTypes = BranchesViewState.ShippingType.entries
    ShippingTypeContent(
        shippingTypes = shipppingTypes,
        selectedShippingType = selectedShippingType,
        onSelectShippingType = { type -> navigator.onShippingTypeSelected(type) },
        onDismiss = { navigator.navigateBack() }
    )
}
