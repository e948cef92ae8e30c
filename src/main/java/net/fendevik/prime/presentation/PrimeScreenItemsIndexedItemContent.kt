/*
 * Renders one benefit row of a lazy list by index, followed by a thin divider unless the row is
 * the last benefit in the view model's state.
 */
package net.fendevik.prime.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import net.fendevik.prime.domain.model.PrimePlanBenefit
import net.fendevik.prime.presentation.components.PrimeBenefitsListItem

internal class PrimeScreenItemsIndexedItemContent(
    private val items:  List<Any?>,
    private val model: PrimeViewModel
) {

    @Composable
    internal fun LazyItemScope.ItemContent(
        index: Int
    ) {
        // Every entry of items must be a PrimePlanBenefit; any other value, or null, makes this
        // cast throw.
        val item = items[index] as PrimePlanBenefit
        PrimeBenefitsListItem(
            primeBenefit = item
        )
        // Draws a divider after every benefit except the last one.
        if (index != model.benefitsStateHolder.value
                .benefits.lastIndex)
            // Padding wraps the height, so the divider takes 40.5dp vertically with only the
            // middle 0.5dp painted; with three benefits, lastIndex is 2 and only indices 0 and 1
            // get it.
            Spacer(
                modifier = Modifier
                    .padding(
                        vertical = 20.dp,
                        horizontal = 0.dp
                    )
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(Color(0xFFDDE1E6))
            )
    }
}
