/*
 * Shows a title and a radio choice over cards, but only when FeatureFlags.isRemoteFeature21 and
 * isRemoteFeature14 are both on; otherwise nothing is emitted. The selected index mirrors
 * isTopUpVisible: 1 when true, 0 when false. A tap does not move the selection itself. It only
 * calls model.setSheetVisible, so the shown choice changes only if isTopUpVisible changes.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.basecomponents.DynamicRadioButtonView
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.featureFlags.FeatureFlags

@Composable
fun LazyItemScope.SavedCardsItem(
    cards: List<String>,
    model: AddCreditViewModel,
    isTopUpVisible: State<Boolean>
) {
    if (FeatureFlags.isRemoteFeature21) {
        if (FeatureFlags.isRemoteFeature14) {
            Text(
                text = stringResource(id = R.string.saved_card_title),
                modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                color = ThemeColors.surfaceDark,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = getCurrentFontFamily()
            )
            Spacer(Modifier.height(7.dp))

            // Remembered per model, so the radio view gets the same callback object across
            // recompositions until the model changes.
            val setExpanded: (index: Int) -> Unit = remember(model) {
                { index -> setListExpanded(model, index) }
            }

            DynamicRadioButtonView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp),
                titlesList = cards,
                selectedIndex = if (isTopUpVisible.value) 1 else 0,
                onItemClick = setExpanded
            )

            Spacer(Modifier.height(7.dp))
        }
    }
}

private fun setListExpanded(model: AddCreditViewModel, index: Int) {
    // Example: tapping index 0 calls setSheetVisible(false). Tapping index 1, or any higher index,
    // calls setSheetVisible(true).
    when (index) {
        0 -> {
            model.setSheetVisible(false)
        }

        else -> {
            model.setSheetVisible(true)
        }
    }
}
