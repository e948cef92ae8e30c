/*
 * Shows a scrolling list of plan cards with fixed outer padding and 15dp between cards, and
 * highlights the card whose id matches selectedPlan. A tap on a card only reports that plan
 * through onSelectChange. The highlight moves only after the caller passes the new plan back in as
 * selectedPlan.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import net.fendevik.core.theme.systemBarInset
import net.fendevik.prime.domain.model.AvailablePlan

/**
 * The suppression covers the literal dp sizes used for padding, spacing and the trailing spacer.
 */
@Suppress("MagicNumber")
@Composable
fun PrimePlanBottomSheet(
    primePlanList: List<AvailablePlan>,
    selectedPlan: AvailablePlan,
    onSelectChange: (AvailablePlan) -> Unit,
) {
    // Cards are keyed by plan.id, so Compose needs the ids in primePlanList to be unique. The
    // bottom padding comes from systemBarInset() rather than a fixed value.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 14.dp,
                top = 40.dp,
                end = 14.dp,
                bottom = systemBarInset(),
            ),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        content = {
            items(
                items = primePlanList,
                key = { plan -> plan.id },
                itemContent = { plan ->
                    val isSelected = selectedPlan.id == plan.id
                    PrimePlanCardComponent(
                        primePlan = plan,
                        selected = isSelected,
                        onClick = { onSelectChange(plan) },
                    )
                },
            )
        },
    )
    // This spacer is a sibling of the LazyColumn, not a list item. Where it lands depends on the
    // layout the caller places this composable in.
    Spacer(modifier = Modifier.height(100.dp))
}
