/*
 * Shows a horizontally scrolling row of cuisine tiles, each loading the cuisine's image
 * asynchronously from its URL. While the image loads, and if loading fails, the placeholder
 * drawable is shown instead. CuisinesList lays out the row and wraps the caller's handler so that
 * each tile reports the Cuisine it stands for. CuisineItem draws one clipped, fixed-width tile.
 */
package net.fendevik.restaurants.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import net.fendevik.DrawableIds
import net.fendevik.restaurants.domain.model.Cuisine

@Composable
fun CuisinesList(
    cuisines: List<Cuisine>,
    onClick: (Cuisine) -> Unit = { }
) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp, bottom = 16.dp),
        contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start)
    ) {
        itemsIndexed(
            cuisines,
            { index, item -> "$index-${item.id}" },
        ) { _, item ->
            CuisineItem(item) {
                onClick(item)
            }
        }
    }
}

@Composable
private fun CuisineItem(cuisine: Cuisine, onClick: () -> Unit) {
    // Clipping is applied before clickable, so the click ripple is also cut to the 8dp rounded
    // corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .width(76.dp)
            .clickable(onClick = onClick),
    ) {
        val fallback = painterResource(DrawableIds.imagePlaceholder)
        // FillBounds stretches the image to the tile's bounds and ignores its aspect ratio.
        AsyncImage(
            model = cuisine.imageUrl,
            contentDescription = cuisine.name,
            placeholder = painterResource(DrawableIds.imagePlaceholder),
            error = fallback,
            alignment = Alignment.BottomEnd,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
        )
    }
}
