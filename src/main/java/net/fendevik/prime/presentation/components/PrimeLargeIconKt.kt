/*
 * Shows the app's icon centred in a white 95 dp circle with 25 dp of space below it; any modifier
 * the caller passes is applied ahead of these settings.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableIds

@Composable
internal fun primeLargeIcon(modifier: Modifier = Modifier) {
    // Padding comes before the clip and size, so the 25 dp bottom space lies outside the white
    // circle and the whole box takes 120 dp of height.
    Box(
        modifier = modifier
            .padding(bottom = 25.dp)
            .clip(CircleShape)
            .size(95.dp)
            .background(Color.White)
    ) {
        // The 50 dp image sits centred in the 95 dp circle, leaving 22.5 dp of white on each side.
        Image(
            painter = painterResource(DrawableIds.primeIcon), contentDescription = "",
            modifier = Modifier
                .size(50.dp)
                .align(Alignment.Center)
                .background(Color.White)
        )

    }
}
