/*
 * Draws a static loading placeholder of ten rows. Each row is a 72 dp rounded square followed by
 * three short bars, and every block carries the shimmer modifier. Gaps come from the theme's
 * medium and small spacing values, so the total height depends only on the theme.
 */
package net.fendevik.feature.home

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
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.shimmer.shimmer

@Composable
fun RestaurantsShimmer() {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(
            EvolvTheme.spacing.medium
        ),
        horizontalAlignment = Alignment.Start
    ) {
        // The row count is fixed at ten and nothing here reads data, so the placeholder keeps the
        // same layout however many items later arrive.
        repeat(10) {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = EvolvTheme.spacing.medium
                    )
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // clip comes before shimmer in the chain, so whatever shimmer draws stays inside
                // the 4 dp rounded corners.
                Spacer(
                    modifier = Modifier
                        .size(72.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .shimmer()
                )
                Spacer(modifier = Modifier.width(EvolvTheme.spacing.medium))
                Column(
                    verticalArrangement = Arrangement.spacedBy(
                        EvolvTheme.spacing.small
                    )
                ) {
                    repeat(3) {
                        // fillMaxWidth(0.7f) takes 70% of the width left after the image and gap,
                        // so all three bars have the same length and form a left-aligned block.
                        Spacer(
                            modifier = Modifier
                                .height(16.dp)
                                .fillMaxWidth(0.7f)
                                .clip(RoundedCornerShape(4.dp))
                                .shimmer()
                        )
                    }
                }

            }
        }
    }
}
