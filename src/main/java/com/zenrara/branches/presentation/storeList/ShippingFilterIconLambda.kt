/*
 * Draws the shipping-filters icon from the design system's drawables at a fixed 20 dp size, with a
 * text description for accessibility services.
 */
package com.zenrara.branches.presentation.storeList

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources

object ShippingFilterIconLambda{
	@Composable
	fun drawShippingFilterIcon() {
        Icon(
            painter = painterResource(DrawableResources.shippingFilters),
            contentDescription = "show shipping filters",
            modifier = Modifier.size(20.dp),
        )
    }
}
