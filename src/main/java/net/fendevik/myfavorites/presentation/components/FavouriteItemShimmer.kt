/*
 * Draws a loading placeholder for a favourites item: a non-scrollable LazyRow holding two shimmer
 * rows, each made of a square thumbnail block and two text bars. FavouriteItemShimmer sets up the
 * clipped, centred row and hands its scope to shimmerRow, which adds the items. Every block is
 * filled with the same brush, so any change to that brush shows on all of them at once.
 */
package net.fendevik.myfavorites.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

@Composable
fun FavouriteItemShimmer(brush: Brush) {
    // Scrolling is switched off, so the row always stays at its first position. The two items are
    // 8dp apart, with 65dp of padding after the last one.
    LazyRow(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(8.dp)),
        contentPadding = PaddingValues(end = 65.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
        userScrollEnabled = false
    ) {
        // this is the row's LazyListScope; items can only be added through it, so shimmerRow must
        // be called from inside this block.
        shimmerRow(brush, this)
    }
}

/**
 * Adds exactly two items. Each one fills the lazy row's maximum width through fillParentMaxWidth,
 * which is available because the item content runs in LazyItemScope.
 */
private fun shimmerRow(brush: Brush, lazyRow: LazyListScope) = lazyRow.items(2) {
    Row(
        modifier = Modifier
            .fillParentMaxWidth()
            .height(75.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(20.dp))
        // The integer form of RoundedCornerShape takes a percentage, so the corners are 10% of
        // 60dp, which is 6dp. Clip comes before background so the brush fill follows the rounded
        // shape.
        Spacer(
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(10))
                .background(brush)
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The top padding sits outside the clipped, filled area and shows as blank space above
            // the bar. The bar is 70% of the column's available width; for example, 200dp
            // available gives a 140dp bar.
            Spacer(
                modifier = Modifier
                    .padding(top = 7.dp)
                    .height(16.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .fillMaxWidth(.7f)
                    .background(brush)
            )
            // With no size of its own, the padding gives this spacer 5dp on each side, which
            // leaves a 10dp gap between the two bars.
            Spacer(modifier = Modifier.padding(5.dp))
            // At 90% width this bar is longer than the first, which makes it look like a second
            // line of text.
            Spacer(
                modifier = Modifier
                    .height(16.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .fillMaxWidth(.9f)
                    .background(brush)
            )
        }
        // Takes 5% of whatever width the row still has left after the earlier children are
        // measured.
        Spacer(modifier = Modifier.fillMaxWidth(.05f))
    }
}
