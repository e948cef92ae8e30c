/*
 * Draws a loading placeholder for item details: a short top gap, then seven identical rows, each
 * holding two rounded bars painted with the caller's brush. Any motion comes from the brush that
 * is passed in, since nothing here changes over time.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

@Composable
fun ItemDetailsShimmer(

    brush: Brush

) {
    Column {

        Spacer(Modifier.height(10.dp))
        // Seven rows are drawn, each 40dp taller than its bars: 12dp padding above and below plus
        // two 16dp bars and the 10dp gap between them.
        repeat(7) {
            Row(

                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp, bottom = 12.dp),

                verticalAlignment = Alignment.CenterVertically
            ) {

                Spacer(Modifier.width(20.dp))
                Column(

                    verticalArrangement = Arrangement.Center,

                    horizontalAlignment = Alignment.Start
                )
                {

                    Spacer(
                        modifier = Modifier
                            .height(16.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .fillMaxWidth(0.9f)
                            .background(brush)
                    )

                    // A Spacer with no size but 5dp padding on every side measures 10dp tall, so
                    // this separates the two bars.
                    Spacer(Modifier.padding(5.dp))

                    Spacer(
                        modifier = Modifier
                            .height(16.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .fillMaxWidth(0.9f)
                            .background(brush)
                    )

                }

                // Takes 5% of whatever row width is left after the bar column, keeping a small
                // right margin.
                Spacer(Modifier.fillMaxWidth(0.05f))
            }

        }

    }
}
