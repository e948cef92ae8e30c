/*
 * Draws one industry category as a square, tappable card, with the item's name centred near the
 * top and its image below it at a fixed size.
 */
package com.zenrara.industries.presentation.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.PikCard
import com.zenrara.industries.presentation.data.UiIndustryDetailsItem

@Composable
internal fun CategoryItem(
    item: UiIndustryDetailsItem,
    onClick: () -> Unit
) {
    // fillMaxWidth plus aspectRatio(1f) makes the height equal to the width. A 160 dp wide grid
    // cell therefore gives a 160 by 160 dp card, and the 12 dp gap, the text, the 8 dp gap and the
    // 116 dp image are stacked inside that square.
    PikCard(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f),
        onClick = { onClick() }
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            // The 8 dp horizontal padding keeps centred names clear of the card edges.
            Text(
                text = item.name,
                modifier = Modifier.padding(horizontal = 8.dp),
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The image stays 116 dp whatever the card width, and Fit scales it to sit wholly
            // inside that box without cropping. Every card uses the same content description.
            LoadImage(
                imageUrl = item.imagePath,
                modifier = Modifier.size(116.dp),
                contentDescription = "Category Image",
                contentScale = ContentScale.Fit
            )
        }
    }
}
