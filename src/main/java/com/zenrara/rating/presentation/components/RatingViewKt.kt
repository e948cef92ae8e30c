/*
 * Draws a row of five tappable star icons. The first `rating` stars are filled and the rest are
 * empty, and a tap reports a 1-based star number through onClick.
 */
package com.zenrara.rating.presentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.utils.bounceClick

@Composable
fun RatingView(
    modifier: Modifier = Modifier,
    rating: Int, onClick: (Int) -> Unit
) {
    Row(
        modifier
            .fillMaxWidth()
            .animateContentSize(),
        horizontalArrangement = Arrangement.spacedBy(18.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // For example, rating 3 fills indices 0–2 and leaves 3–4 empty. A rating of 0 or less
        // shows no filled stars, and 5 or more fills all of them.
        for (i in 0..<5) {
            val resId =
                if (i < rating) DrawableResources.icStarFilled else DrawableResources.icStarEmpty
            LoadImage(
                resourceId = resId,
                modifier = Modifier
                    .size(26.dp)
                    .bounceClick(remember(onClick, i) { { onClick(i + 1) } }),
                contentDescription = "Star"
            )
        }
    }
}
