/*
 * Shows a collapsible white card whose header holds the options count text and a down arrow, and
 * whose full options text appears beneath when the card is tapped. A local expanded flag drives
 * both the body's visibility and the arrow's animated rotation, and the card animates its own size
 * change over 300 ms.
 */
package net.fendevik.cart.v2.presentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun ChoicesCard(optionsCount: String, itemOptions: AnnotatedString) {

    // Kept with remember, so the open or closed state survives recomposition; it starts collapsed
    // (false) each time the card first enters composition.
    var expanded by remember { mutableStateOf(false) }
    // Eases the arrow between 0 and 180 degrees instead of snapping, so an open card shows the
    // arrow pointing up.
    val arrowRotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f
    )

    // The size change when the body appears or disappears animates over 300 ms with
    // LinearOutSlowInEasing instead of jumping; a tap anywhere on the card flips the flag.
    Card(
        modifier = Modifier
            .animateContentSize(
                animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing)
            )
            .clickable { expanded = !expanded },
        backgroundColor = Color.White,
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.background(Color.White)
        ) {
            //Row with header option and count text and arrow
            Row(
                modifier = Modifier
                    .background(Color.White),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = optionsCount,
                    color = AppColors.labelText(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.fontFamily
                )
                // Decorative only, since contentDescription is null; its own clickable toggles the
                // same flag as the card, and rotate reads the animated angle on each frame.
                Icon(
                    imageVector = Icons.Outlined.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier
                        .clickable { expanded = !expanded }
                        .alpha(ContentAlpha.medium)
                        .rotate(arrowRotation)
                )
            }
            // Composed only when expanded; collapsing removes the options text from the layout,
            // and the card's animateContentSize then shrinks to fit.
            if (expanded) {
            Text(
                text = itemOptions,
            )
            }
        }

    }
}
