/*
 * Lays out a panel for extending a subscription: a fixed-height area holding the plan list, with a
 * button below it. The caller owns the selection. selectedPlan is passed down to PrimePlanList,
 * and a choice comes back through onSelectChange, so the highlight only moves when the caller
 * recomposes with the new plan. The button just forwards the click to onExtendClick without the
 * plan, so the caller must read its own selection state.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.ThemeSizes
import net.fendevik.prime.domain.model.PrimePlan

@Composable
fun ExtendSubscriptionSheet(
    extendButtonText: String,
    primePlanList: List<PrimePlan>,
    selectedPlan: PrimePlan,
    onSelectChange: (PrimePlan) -> Unit,
    onExtendClick: () -> Unit,
) {
    // minHeight 0 lets the column shrink to its content, and maxHeight stops it from growing past
    // 600 dp.
    Column(
        modifier = Modifier
            .padding(vertical = 8.dp, horizontal = 6.dp)
            .sizeIn(minHeight = 0.dp, maxHeight = 600.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The fixed 350 dp height keeps the button in the same place whatever the number of plans,
        // and it caps the list's height at that value.
        Box(
            modifier = Modifier.height(350.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            PrimePlanList(
                modifier = Modifier.padding(14.dp),
                primePlanList = primePlanList,
                selectedPlan = selectedPlan,
                onSelectChange = onSelectChange,
            )
        }
        // The bottom padding reuses the app bar height as the space kept below the button.
        PrimaryButton(
            title = extendButtonText,
            modifier = Modifier
                .wrapContentWidth()
                .padding(bottom = ThemeSizes.appBarHeight),
            onClick = { onExtendClick() },
        )
    }
}
