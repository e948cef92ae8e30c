/*
 * Draws a loading placeholder for a category strip: one left-aligned row of eight fixed-size
 * blocks, each painted with the caller's brush. The brush alone decides the look, and the
 * component takes no data.
 */
package net.fendevik.newmenupage.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

@Composable
fun CategoriesShimmer(brush: Brush) {
    Row(
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp, top = 10.dp)
    ) {
        // Each block takes 70 dp, including its 10 dp end gap, so the row needs 560 dp plus the 10
        // dp start padding. On narrower screens the trailing blocks do not fully fit.
        repeat(8) {
            // Padding is applied before size and background, so only the 60 by 20 dp area inside
            // the gap is painted.
            Box(
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(60.dp, 20.dp)
                    .background(brush)
            ) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(brush)
                )
            }
        }
    }
}
