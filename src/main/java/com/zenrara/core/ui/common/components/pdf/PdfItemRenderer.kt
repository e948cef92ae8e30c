/*
 * Draws the page bitmap at a given index inside a lazy list item, filling the space that item
 * gets.
 */
package com.zenrara.core.ui.common.components.pdf

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap

class PdfItemRenderer(
    private val items: List<ImageBitmap>
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // The index must lie within items, since this line does not check it.
        val page = items[index]
        Box(modifier = Modifier.fillMaxSize()) {
            // The image is centred and fills the box, and every page gets the same fixed content
            // description.
            Image(
                bitmap = page,
                contentDescription = "PDF Page",
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center)
            )
        }
    }
}
