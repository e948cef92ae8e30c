/*
 * Draws a 95 dp white circle with a 50 dp drawable centred inside it, leaving a 25 dp gap below.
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
import net.fendevik.R

@Composable
fun PrimeLargeIcon(
    modifier: Modifier = Modifier,
) {
    // Padding comes before clip and size, so the 25 dp gap lies outside the circle and stays
    // unpainted. The box is then 120 dp tall in total, and the circle stays 95 dp.
    Box(
        modifier = modifier
            .padding(bottom = 25.dp)
            .clip(CircleShape)
            .size(95.dp)
            .background(Color.White)

    ) {
        // Centring the 50 dp image in the 95 dp box leaves a white ring about 22.5 dp wide on each
        // side.
        Image(
            painter = painterResource(R.drawable.ic_prime_new),
            contentDescription = "",
            modifier = Modifier
                .size(50.dp)
                .align(Alignment.Center)
                .background(Color.White),
        )
    }


}
