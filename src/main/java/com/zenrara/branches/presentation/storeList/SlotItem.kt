/*
 * Wraps a plain composable so it can serve as a lazy-list row; the LazyItemScope is received but
 * the content is called without using it.
 */
package com.zenrara.branches.presentation.storeList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class SlotItem(
    val content: @Composable () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) = with(p1) {
        content()
    }
}
