/*
 * Shows a card header with a one-line bold title, a red label and an arrow button. Tapping
 * anywhere on the card, or on the arrow, flips a single saved boolean. That boolean decides
 * whether the caller's content lambda is composed below the header, and it also sets the arrow's
 * target angle. The card animates its height whenever the content appears or disappears.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

/**
 * Expandable card for cart items with smooth animations
 */
@Composable
fun ExpandableCartItemsCard(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Starts collapsed. rememberSaveable keeps the flag through recomposition and through
    // saved-state restoration such as a configuration change, so an open card stays open after the
    // activity is recreated.
    val expandedState = rememberSaveable {
        mutableStateOf(false)
    }
    
    // Target is 180 when expanded, so the down arrow points up. Target is 0 when collapsed. Each
    // flip starts an animation with the default spec from the current angle, and rotate() below
    // reads the animated value on every frame.
    val arrowRotation = animateFloatAsState(
        targetValue = if (expandedState.value) 180f else 0f,
    )


    // Modifier order matters here. The caller's modifier comes first. animateContentSize then
    // eases the height change over 300 ms when content is added or removed. clip comes before
    // clickable so the click ripple stays inside the rounded corners.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing))
            .clip(RoundedCornerShape(4.dp))
            .clickable { expandedState.value = !expandedState.value },
        elevation = 0.dp,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title gets 6 of the row's 7.5 weight units, which is 80% of the width. It is
                // cut to one line with an ellipsis, so a long title never pushes the label or
                // arrow off the row.
                Text(
                    text = title,
                    modifier = Modifier
                        .weight(6f)
                        .padding(start = 5.dp),
                    color = ThemeColors.surfaceDark,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = getCurrentFontFamily(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // This Box takes the remaining 1.5 weight units, which is 20% of the width. The
                // label and the button both sit in it, each placed by its own align().
                Box(
                    modifier = Modifier.weight(1.5f),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Text(
                        text = stringResource(StringResourceIds.cartItemsLabel),
                        modifier = Modifier.align(Alignment.CenterStart),
                        color = ThemeColors.red,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = getCurrentFontFamily(),

                        )
                    // Flips the same flag as the card's click. The rotation is applied to the
                    // whole button, so the icon turns along with the animated angle.
                    IconButton(
                        onClick = {
                            expandedState.value = !expandedState.value
                        },
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .alpha(ContentAlpha.medium)
                            .rotate(arrowRotation.value)
                    ) {
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowDown,
                            contentDescription = "Toggle cart items",
                            tint = MaterialTheme.colors.primary,
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }

            }

            // Expandable content
            if (expandedState.value) {
                // Composed only while expanded. When the card collapses, the content leaves
                // composition and any state it remembered is dropped.
                content()
            }
        }
    }
}
