/*
 * Shows one sub-industry as a clickable column, with a 102 dp image tile with rounded corners
 * above its centred name.
 */
package com.zenrara.industries.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.industries.presentation.data.UiSubIndustriesDetailsItem

@Composable
fun SubCategoryItem(
    item: UiSubIndustriesDetailsItem,
    onClick: () -> Unit
) {
    // clickable sits on the whole Column, so the image and the label form one tap target. With no
    // size modifier, the column wraps its content.
    Column(
        modifier = Modifier
            .clickable { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The order of the modifiers matters. Clipping comes before background, so the
        // surfaceVariant fill follows the 4 dp rounded corners; putting it after would paint
        // square corners. With Fit, a non-square image leaves part of the 102 dp square empty, and
        // the fill shows there. The item name doubles as the accessibility description.
        LoadImage(
            imageUrl = item.imagePath,
            modifier = Modifier
                .size(102.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant),
            contentDescription = item.name,
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.height(4.dp))
        // No maxLines is set, so a long name wraps onto more lines and makes the column taller.
        Text(
            text = item.name,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center
        )
    }
}
