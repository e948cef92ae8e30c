/*
 * Holds two composable lambdas that each take an AnimatedContentScope receiver and a Boolean and
 * choose what to draw for that flag. lambda1 draws a green rounded badge with the active-prime
 * label when the flag is true, and a PrimePrice with "75" and "SAR" otherwise. lambda2 draws
 * PrimePlanDetails only when the flag is true. Both are mutable static fields, so reassigning one
 * changes what every later caller composes.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.fendevik.R
import net.fendevik.core.theme.currentFontFamily as AppFontFamily

object ComposableSingletonsPrimePlanKt {
    @JvmField
    var lambda1: @Composable AnimatedContentScope.(Boolean) -> Unit = { isPrime ->
        if (isPrime) {
            // The background is the label's green at 10% alpha, so the tint follows the text
            // colour. With a single child the 10.dp spacing adds no gap, and only the centring
            // applies.
            Row(
                modifier = Modifier
                    .background(Color(0xFF76C339).copy(alpha = 0.1f), RoundedCornerShape(6.dp))
                    .padding(4.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.lbl_active_prime),
                    style = TextStyle(
                        color = Color(0xFF76C339),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center
                    )
                )
            }
        } else {
            PrimePrice("75", "SAR")
        }
    }

    /**
     * When the flag is false this lambda emits no UI at all, so the space it fills is empty.
     */
    @JvmField
    var lambda2: @Composable AnimatedContentScope.(Boolean) -> Unit = { isPrime ->
        if (isPrime) {
            PrimePlanDetails()
        }
    }
}
