/*
 * Draws the design system's list loading indicator as the content of a lazy list item.
 */
package com.zenrara.branches.presentation.storeList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zenrara.core.designSystem.components.ListLoadingIndicator

object StoreListLazyItemLambda {
	@Composable
	fun LazyItemScope.drawLazyItem() {
		ListLoadingIndicator()
	}
}
