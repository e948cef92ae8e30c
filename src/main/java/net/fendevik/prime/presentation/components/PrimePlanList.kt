/*
 * Shows the prime plans as a vertical lazy list of cards and highlights the card whose plan id
 * matches selectedPlan. A tap on a card sends that plan to onSelectChange, and the caller is
 * expected to pass the new selection back in. The list height depends on how many plans there are,
 * and size changes are animated.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.prime.domain.model.PrimePlan

@Composable
fun PrimePlanList(
    modifier: Modifier = Modifier,
    primePlanList: List<PrimePlan>,
    selectedPlan: PrimePlan,
    onSelectChange: (PrimePlan) -> Unit
) {
    LazyColumn(
        modifier = if (primePlanList.size <= 2) {
            modifier.wrapContentHeight()
        } else {
            modifier.fillMaxHeight(fraction = 0.65f)
        }.animateContentSize(animationSpec = tween()),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        itemsIndexed(
            items = primePlanList,
            key = { index, plan -> "$index-${plan.id}" }
        ) { _, plan ->
            val isSelected = plan.id == selectedPlan.id
            // Because the lambda is remembered per callback and plan, each card receives the same
            // click instance across recompositions until one of them changes.
            val onClick = remember(onSelectChange, plan) { { onSelectChange(plan) } }
            PrimePlanCardComponent(
                plan,
                isSelected,
                onClick
            )
        }
    }
}
