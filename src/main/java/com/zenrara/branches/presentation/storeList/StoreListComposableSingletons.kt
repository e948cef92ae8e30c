/*
 * Holds two composable lambdas created once as object fields: one draws the shipping-filter icon,
 * the other a list loading indicator inside a lazy list item.
 */
package com.zenrara.branches.presentation.storeList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object StoreListComposableSingletons {
		val lambda1: @Composable () -> Unit = @Composable {
			ShippingFilterIconLambda.drawShippingFilterIcon()
		}

	val lambda2: @Composable LazyItemScope.() -> Unit = @Composable {
		with(StoreListLazyItemLambda) { drawLazyItem() }
	}
}
