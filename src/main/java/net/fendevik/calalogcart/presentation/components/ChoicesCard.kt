/*
 * Renders a white card with a caption and an arrow that reveals or hides a block of styled option
 * text when tapped. A single remembered flag drives both the arrow's animated rotation and whether
 * the options text is composed at all. The card's size animation smooths the height change when
 * that text appears or disappears. The flag starts collapsed each time the card enters
 * composition.
 */
package net.fendevik.calalogcart.presentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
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
    // Kept with remember only, so the state survives recomposition but resets to false if the card
    // leaves the composition.
    var expanded by remember {
        mutableStateOf(false)
    }

    // Arrow turns upside down while the options are shown
    val rotation: Float by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f
    )

    // The size animation tweens the card's bounds over 300 ms with FastOutSlowInEasing whenever
    // the options text is added or removed, and a tap anywhere on the card flips the flag.
    Card(modifier = Modifier
        .animateContentSize(
            animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing)
        )
        .clickable { expanded = !expanded }, backgroundColor = Color.White, elevation = 0.dp) {
        Column(modifier = Modifier.background(color = Color.White)) {
            Row(
                modifier = Modifier.background(color = Color.White),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = optionsCount,
                    color = AppColors.textSecondary(),
                    fontFamily = AppFonts.fontFamily,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
                // The arrow has its own click handler that flips the same flag, and its rotation
                // follows the animated value, going from 0° when collapsed to 180° when expanded.
                Icon(
                    imageVector = Icons.Outlined.KeyboardArrowDown,
                    modifier = Modifier
                        .clickable { expanded = !expanded }
                        .alpha(ContentAlpha.medium)
                        .rotate(rotation),
                    contentDescription = null
                )
            }

            // Collapsing removes the options text from composition entirely rather than hiding it,
            // which is what lets animateContentSize shrink the card.
            if (expanded)
                Text(
                    text = itemOptions,
                )
        }
    }
}
