/*
 * Draws skeleton placeholders that stand in while a restaurant menu or a restaurant list is
 * loading. Each grey block is a Box or Spacer with a fixed size, a clip and then the shared
 * shimmer modifier. Because clip comes before shimmer, whatever shimmer draws is cut to the
 * rounded shape. Counts and sizes are fixed, so the placeholders never depend on real data.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
fun RestaurantMenuItemShimmer() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.medium),
    ) {
        // Three menu sections, each made of a wide banner block followed by a row of cards.
        repeat(3) {
            Column(
                modifier = Modifier.padding(horizontal = EvolvTheme.spacing.medium)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                        .clip(shape = EvolvTheme.shapes.venus)
                        .shimmer()
                )
                // This spacer adds to the row's own vertical padding below, so the gap between
                // banner and cards is xLarge plus large spacing.
                Spacer(modifier = Modifier.height(EvolvTheme.spacing.xLarge))
                Row(
                    modifier = Modifier
                        .padding(vertical = EvolvTheme.spacing.large)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small),
                ) {
                    // Four card-shaped blocks of 112 by 173 dp, separated by the small spacing.
                    repeat(4) {
                        Box(
                            modifier = Modifier
                                .size(112.dp, 173.dp)
                                .clip(shape = EvolvTheme.shapes.venus)
                                .shimmer()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Placeholder for a list of ten restaurant rows, each a 72 dp square thumbnail beside three text
 * lines.
 */
@Composable
fun RestaurantsShimmer() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.medium),
    ) {
        repeat(10) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A Spacer serves as the drawn block here: with a fixed size and shimmer it paints
                // like a Box but holds no content.
                Spacer(
                    modifier = Modifier
                        .size(72.dp)
                        .clip(shape = EvolvTheme.shapes.venus)
                        .shimmer()
                )
                Spacer(modifier = Modifier.width(EvolvTheme.spacing.small))
                Column(
                    verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.xSmall),
                ) {
                    // The three bars stand in for text lines and are spaced by the xSmall spacing.
                    repeat(3) {
                        // fillMaxWidth(0.7f) takes 70% of the width left to the Column after the
                        // thumbnail and gap. For example, 300 dp remaining gives 210 dp bars.
                        Spacer(
                            modifier = Modifier
                                .height(16.dp)
                                .fillMaxWidth(0.7f)
                                .clip(shape = RoundedCornerShape(4.dp))
                                .shimmer()
                        )
                    }
                }
            }
        }
    }
}
