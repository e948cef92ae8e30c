/*
 * Renders the gift-plan sheet body from a GiftPlansState: a spinner while loading, a centered
 * message when the loaded list is empty, and otherwise a scrollable list of plan cards above a
 * continue button. Loading takes priority over any list already present, and when not loading with
 * a null list nothing is drawn. Card taps and the button only forward to the caller's callbacks,
 * so which plan is selected is tracked outside this code.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.ThemeColors
import net.fendevik.prime.presentation.data.GiftPlan
import net.fendevik.prime.presentation.state.GiftPlansState

@Composable
internal fun GiftPlansSheetContent(
    giftPlansState: GiftPlansState,
    onGiftPlanSelected: (GiftPlan) -> Unit,
    onContinueClicked: () -> Unit
) {
    when {
        // Checked first, so a list kept from an earlier load stays hidden while a reload is
        // running.
        giftPlansState.isLoading -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.2f),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(30.dp)
                        .align(Alignment.Center),
                    color = ThemeColors.red,
                    strokeWidth = 2.dp
                )
            }
        }

        // The null check here lets the next line call isEmpty() directly.
        giftPlansState.giftPlans != null -> {
            when {
                giftPlansState.giftPlans.isEmpty() -> {
                    Text(
                        stringResource(id = R.string.gift_plans_empty),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 25.dp),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                }

                else -> {
                    Column(
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 30.dp),
                        verticalArrangement = Arrangement.spacedBy(25.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        LazyColumn(
                            modifier = Modifier
                                .weight(1f),
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            addGiftPlanItems(giftPlansState, onGiftPlanSelected)
                        }
                        PrimaryButton(
                            title = stringResource(id = R.string.gift_plans_continue),
                            modifier = Modifier.fillMaxWidth(),
                            padding = PaddingValues(0.dp),
                            onClick = {
                                onContinueClicked()
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Receives the whole state rather than the checked list, so orEmpty() covers a null list here.
 */
private fun LazyListScope.addGiftPlanItems(
    giftPlansState: GiftPlansState,
    onGiftPlanSelected: (GiftPlan) -> Unit,
) {
    itemsIndexed(
        giftPlansState.giftPlans.orEmpty(),
        key = { index, item ->
            "${index}-${item.planId}"
        }
    ) { _, item ->
        GiftPlanCardComponent(
            giftPlan = item,
            onClick = {
                onGiftPlanSelected(item)
            }
        )
    }

}
