/*
 * Draws a placeholder row for a restaurant entry while content loads. It has a rounded square on
 * the left and two text bars beside it. Every shape is painted with the same brush passed in, so
 * any motion the caller gives that brush moves across them together.
 */
package net.fendevik.restaurants.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

@Composable
fun RestaurantShimmer(brush: Brush) {
    // The row height is the 60dp square plus 12dp of padding above and below, 84dp, because the
    // text column is only 16+10+16 = 42dp tall.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier
                .width( 20.dp)
        )
        // The integer argument is a corner percent, so the 60dp square gets 6dp corners.
        Spacer(
            modifier = Modifier
                .size(60.dp)
                .clip(shape = RoundedCornerShape(10))
                .background(brush)
        )

        Spacer(modifier = Modifier.width(10.dp))

        // The Row hands this Column the width left after the fixed 90dp, and the bar fractions
        // apply to that width. On a 360dp row, 270dp is left, so the bars are 189dp and 243dp
        // wide.
        Column(verticalArrangement = Arrangement.Center) {
            Spacer(modifier = Modifier
                .height(16.dp)
                .clip(shape = RoundedCornerShape(10.dp))
                .fillMaxWidth(fraction = 0.7f)
                .background(brush))

            // Padding of 5dp on every side makes this spacer a 10dp gap between the bars.
            Spacer(modifier = Modifier.padding(5.dp))
            Spacer(modifier = Modifier
                .height(16.dp)
                .clip(shape = RoundedCornerShape(10.dp))
                .fillMaxWidth(fraction = 0.9f)
                .background(brush))
        }

        // Takes 5% of whatever width remains. In the 360dp example that is 5% of 27dp, about
        // 1.35dp.
        Spacer(modifier = Modifier.fillMaxWidth(fraction = 0.05f))
    }

}
