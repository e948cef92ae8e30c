/*
 * Draws a row of tappable star icons whose tint shows an integer rating held in a MutableState. A
 * single pressed flag, shared by every star, drives a spring size animation. A touch on a star
 * sets the rating to that star's index, reports it through the callback and toggles the flag.
 */
package net.fendevik.core.basecomponents

import androidx.compose.ui.ExperimentalComposeUiApi
import android.view.MotionEvent
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import net.fendevik.R

/**
 * Callers can hoist rating by passing their own state. spacing is each star's full box, so with
 * the defaults an icon keeps 32 − 6 = 26dp after its end padding, or 32dp while enlarged.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RatingBar(
    modifier: Modifier = Modifier,
    rating: MutableState<Int> = remember { mutableStateOf(0) },
    enabled: Boolean = true,
    spacing: Dp = 32.dp,
    starPadding: Dp = 6.dp,
    fillAfterPressed: Boolean = true,
    starCount: Int = 5,
    icon: Painter = painterResource(R.drawable.ic_rating_star),
    selectedTint: Color = Color(0xFFF9B848),
    unselectedTint: Color = Color(0xFFEEF0F3),
    onRatingSelected: (Int) -> Unit = {}
) {
    // There is one flag for the whole row, so pressing any star enlarges every star when
    // fillAfterPressed is true.
    val isPressed = remember { mutableStateOf(false) }
    // Stars grow while pressed
    val animatedSize by animateDpAsState(
        targetValue = if (isPressed.value) spacing + 6.dp else spacing,
        animationSpec = spring(dampingRatio = 0.75f)
    )

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Indices start at 1, so a touch never sets the rating to 0. With rating 3, stars 1–3 take
        // selectedTint and 4–5 take unselectedTint.
        for (i in 1..starCount) {
            Icon(
                painter = icon,
                contentDescription = "rating",
                tint = if (i <= rating.value) selectedTint else unselectedTint,
                modifier = Modifier
                    .size(if (fillAfterPressed) animatedSize else spacing)
                    .padding(end = starPadding)
                    .pointerInteropFilter {
                        if (enabled) {
                            when (it.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    isPressed.value = true
                                    rating.value = i
                                    // This fires on every press, even when the same star is
                                    // pressed again.
                                    onRatingSelected(rating.value)
                                }

                                MotionEvent.ACTION_UP -> {
                                    isPressed.value = false
                                }

                                MotionEvent.ACTION_CANCEL -> {
                                    isPressed.value = false
                                }
                            }
                        }
                        // Returning true consumes the gesture, so this star still gets its up or
                        // cancel event and the stars shrink back. When disabled, returning false
                        // lets events pass through.
                        enabled
                    }
            )
        }
    }
}
