/*
 * Shows a product image at a fixed 364 dp height inside a clickable box, so taps anywhere on the
 * image go to the caller's onClick.
 */
package com.zenrara.branches.presentation.product.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.LoadImage

@Composable
fun ProductImage(
    modifier: Modifier,
    imageUrl: String,
    onClick: () -> Unit
) {
    val sizeModifier = modifier.height(364.dp)
    Box(
        modifier = sizeModifier.clickable { onClick() }) {
        LoadImage(
            imageUrl = imageUrl,
            modifier = Modifier.fillMaxSize(),
            contentDescription = ""
        )
    }
}
