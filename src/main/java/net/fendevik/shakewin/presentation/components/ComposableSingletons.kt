/*
 * Holds three fixed pieces of Compose UI: a yellow banner saying the daily attempt limit is
 * reached, an image for a floating instructions button, and a black close icon for a bottom sheet.
 * Each is a `val` on an `object`, so every caller gets the same lambda instance. The on-screen
 * texts come from string resources and follow the app's locale, while the two `contentDescription`
 * values are fixed English literals.
 */
package net.fendevik.shakewin.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R

// Notification content shown when the daily play limit has been reached.
object `ComposableSingletons$ExceedPlayLimitNotifiKt` {
    /**
     * The `AnimatedVisibilityScope` receiver means this can only be invoked as content of
     * `AnimatedVisibility`, though the body uses nothing from that scope. The Row applies padding
     * before background, so the 10dp outer margin stays unpainted and the yellow rounded area
     * spans the full width minus 20dp.
     */
    val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
        Row(
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth()
                .background(Color.Yellow, RoundedCornerShape(8.dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // With `Arrangement.Start` and `Alignment.Top`, the 20sp emoji sits at the top-left
            // beside the text column.
            Text(
                text = stringResource(R.string.waving_hand_emoji),
                modifier = Modifier
                    .padding(8.dp),
                fontSize = 20.sp,
                textAlign = TextAlign.Center,
            )
            // Stacks the headline above the secondary line, each inset 8dp from the banner edge.
            Column(
                modifier = Modifier
                    .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The bold 13sp headline is larger than the 11sp line below, so it reads as the
                // title.
                Text(
                    text = stringResource(
                        R.string.msg_you_reached_your_daily_limit_of_attempts,
                    ),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = stringResource(
                        R.string.msg_come_back_tomorrow_and_try_again_for_more_prizes,
                    ),
                    fontSize = 11.sp,
                )
            }
        }
    }
}

// Content of the floating button that opens the instructions.
object `ComposableSingletons$OpenInstructionsFloatingButtonKt` {
    /**
     * The 12dp padding is the spacing between the image and the button's edge.
     */
    val lambda1: @Composable () -> Unit = {
        Image(
            painter = painterResource(
                id = R.drawable.ic_floating_button_text,
            ),
            contentDescription = "shake and win",
            modifier = Modifier
                .padding(12.dp),
        )
    }
}

// Close icon of the game bottom sheet.
object `ComposableSingletons$ShakeWinGameBottomSheetKt` {
    /**
     * `tint` recolors the drawable black whatever colors it holds.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_colse_black),
            contentDescription = "Close",
            tint = Color.Black,
        )
    }
}
