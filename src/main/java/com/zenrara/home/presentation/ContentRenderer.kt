/*
 * Wraps a stored composable lambda so a lazy list item can draw it, with the stored modifier
 * passed as its receiver.
 */
package com.zenrara.home.presentation

import androidx.compose.foundation.layout.i
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ContentRenderer(
    private val content: @Composable i.() -> Unit,
    private val modifier: i,
) {
    @Composable
    fun renderContent(item: LazyItemScope) {
        // The item scope is not passed on, so content sees only modifier.
        content(modifier)
    }
}
