/*
 * Animates a two-part gift box opening. When visible becomes true, the top cover slides up 95 dp
 * and the bottom part slides down 280 dp. Both parts also widen from 240 dp to 300 dp over 1000
 * ms, and everything reverses when visible becomes false. The two offsets come from one
 * updateTransition, so they stay in step, while the width runs on its own animateDpAsState. The
 * two Images are emitted without a wrapper, so the caller's layout decides where they sit relative
 * to each other.
 */
package net.fendevik.shakewin.presentation.components

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableIds

@Composable
fun GiftBox(
    visible: Boolean
) {
    // A single transition keyed on visible drives both offsets, so reversing midway sends both
    // back from their current values together.
    val isVisible = updateTransition(targetState= visible,label = "Gift Box Animation")
    val topCoverOffset = isVisible.animateDp(
        transitionSpec = {
            tween(durationMillis = 1000)
        },
        label = "Top Cover Offset"
    ){
        // A negative y offset moves the cover upward: -95 dp when open, 0 dp when closed.
        if (it) (-95).dp else 0.dp
    }
    val boxOffset = isVisible.animateDp(
        transitionSpec = {
            tween(durationMillis = 1000)
        },
        label = "Top Cover Offset"
    ){
        if (it) 280.dp else 0.dp
    }
    // This animation is independent of the transition, but its 1000 ms tween matches the offsets,
    // so all three finish together when they start in the same frame.
    val boxWidth = animateDpAsState(
        targetValue = if (visible) 300.dp else 240.dp,
        animationSpec = tween(durationMillis = 1000),
        label = ""
    )



    // Reading the animated States here during composition makes GiftBox recompose on every
    // animation frame. When fully open, the bottom part sits 335 dp (55 + 280) below the top of
    // its slot.
    Image(
        imageVector = ImageVector.vectorResource(id = DrawableIds.giftBoxBottom),
        contentDescription = "Bottom Box",
        modifier = Modifier
            .padding(top = 55.dp)
            .width(boxWidth.getBoxWidth().dp)
            .offset(y = boxOffset.getBoxOffset().dp),
        alignment = Alignment.Center
    )
    Image(
        imageVector = ImageVector.vectorResource(id = DrawableIds.giftBoxTopCover),
        contentDescription = "Top Cover",
        modifier = Modifier
            .padding(bottom = 55.dp)
            .width(boxWidth.getBoxWidth().dp)
            .offset(y = topCoverOffset.getCoverOffset().dp),
        alignment = Alignment.TopCenter
    )
}
/**
 * Each helper unwraps a Dp state to its raw Float, which the callers turn back into Dp with .dp.
 * All three return the same value and differ only in name.
 */
private fun State<Dp>.getCoverOffset() : Float {
    return this.value.value
}
private fun State<Dp>.getBoxOffset() : Float {
    return this.value.value
}
private fun State<Dp>.getBoxWidth() : Float {
    return this.value.value
}
