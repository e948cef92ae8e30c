/*
 * Renders a tappable card with a header text and a down-arrow, and shows the annotated options
 * text below it when expanded. One remembered boolean drives both the arrow's rotation animation
 * and whether the options text is composed. Any tap on the card or on the arrow flips that
 * boolean.
 */
package net.fendevik.cart.v2.presentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

@Composable
fun ChoicesCard(optionsCount: String, itemOptions: AnnotatedString) {
    // Local UI state kept with remember, so it survives recomposition but starts collapsed again
    // whenever the card leaves and re-enters composition.
    val expanded = remember { mutableStateOf(false) }
    // Animates between 0 and 180 degrees as expanded changes, so the arrow points down when
    // collapsed and up when expanded. No animationSpec is passed, so the default one is used.
    val arrowRotation = animateFloatAsState(
        targetValue = if (expanded.value) 180f else 0f,
    )
    // The 300 ms size animation smooths the height jump when the options text appears or
    // disappears. The clickable makes the whole surface toggle the state.
    Surface(
        modifier = Modifier
            .animateContentSize(animationSpec = tween(durationMillis = 300))
            .clickable { expanded.value = !expanded.value },
        color = Color.White,
        elevation = 0.dp,
    ) {
        Column(modifier = Modifier.background(Color.White)) {
            Row(
                modifier = Modifier.background(Color.White),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = optionsCount,
                    color = ThemeColors.onPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = getCurrentFontFamily()
                )
                // The icon has its own clickable, and a tap on it is handled by this innermost
                // handler. It therefore toggles once, the same as a tap anywhere else on the card.
                Icon(
                    imageVector = Icons.Outlined.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier
                        .clickable { expanded.value = !expanded.value }
                        .alpha(ContentAlpha.medium)
                        .rotate(arrowRotation.value)
                )
            }
            // The options text is only in the tree while expanded, and that is what makes the
            // Surface change size.
            if (expanded.value) {
                Text(text = itemOptions)
            }
        }
    }
}
