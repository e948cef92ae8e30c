/*
 * Draws a grocery section header: a trimmed title, an optional caption about section options or
 * the current selection, and a small badge pushed to the row's right end. When isFrom,
 * isFirstVisibleInUi and state are all true, one infinite transition drives both the badge's
 * horizontal shake and its alpha, and the caption turns to the accent color. Two effects clear a
 * saveable flag seeded from isFrom: one does so immediately in one case, the other six seconds
 * after the shake condition turns on.
 */
package net.fendevik.feature.grocery

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.badge.Badge
import com.fendevik.evolv.components.badge.BadgeProperties
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun SectionName(
    name: String,
    showBadge: Boolean,
    selectionIndex: Int = 0,
    sectionNumber: Int = 0,
    state: Boolean = false,
    isFirstVisibleInUi: Boolean = false
    , isFrom: Boolean = false) {
    val isBubbling = rememberSaveable {

        mutableStateOf(isFrom)
    }
    // rememberUpdatedState keeps one State object across recompositions, so the effect keyed on
    // its value restarts only when the combined condition flips.
    val isHappeningDelay = rememberUpdatedState(isFrom && isFirstVisibleInUi && state)

    val animationTransition = rememberInfiniteTransition()
    // Swings between 0 and 8 in linear 100 ms legs, reversing each time; when the condition is
    // false both ends are 0, so the value stays at 0.
    val alignment = animationTransition.animateFloat(
        initialValue = 0f,
        targetValue = if (isHappeningDelay.value) 8f else 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(100, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        )
    )
    // Maps the shared float to alpha as (value % 2) * 0.5, which gives values in [0, 1): at 3.2
    // the remainder is 1.2, so alpha is 0.6.
    fun Modifier.animatePulse(alpha: State<Float>): Modifier {
        return this.graphicsLayer {
            val value = alpha.value
            val iteration = value % 2
            this.alpha = (iteration * 0.5f)
        }
    }

    // Runs on first composition and again whenever the flag changes; the check uses the parameters
    // captured when the effect started.
    LaunchedEffect(isBubbling.value) {
        if (state && selectionIndex == 0 && !isFirstVisibleInUi) {

            isBubbling.value = false
        }
    }

    // Stops the badge animation some time after it started
    LaunchedEffect(isHappeningDelay.value) {
        if (isHappeningDelay.value) {
            // If the condition turns false during this wait, the key changes and the coroutine is
            // cancelled, so the flag is left unchanged.
            kotlinx.coroutines.delay(6000L)
            isBubbling.value = false
        }
    }
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    // Caps the title column at the screen width divided by 1.3; for example, 390 dp gives 300 dp.
    val maxWidth = (screenWidth / 1.3).dp

    Row(
        modifier = Modifier.padding(top = EvolvTheme.spacing.large),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Aligning this column to CenterVertically overrides the Row's Top alignment for this
        // child only.
        Column(
            modifier = Modifier
                .padding(
                    top = EvolvTheme.spacing.small,
                    bottom = EvolvTheme.spacing.small
                )
                .widthIn(min = 0.dp, max = maxWidth)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                name.trim(),
                color = EvolvTheme.colors.primary,
                style = EvolvTheme.typography.title
            )
            // Together these require at least two sections and a non-negative index, so a single
            // section shows no caption.
            if (sectionNumber > 0 &&
                selectionIndex >= 0 && sectionNumber > 1
            ) {
                // Index 0 shows the section count, with a separate string for exactly two. Any
                // other index fills the format with the index and the total, for example 1 and 3.
                val options = if (selectionIndex == 0) {
                    if (sectionNumber == 2) {
                        stringResource(R.string.section_options_two, sectionNumber)
                    }else{
                        stringResource(R.string.section_options_count, sectionNumber)
                    }
                } else {
                    stringResource(R.string.section_selected_format, selectionIndex, sectionNumber)
                }

                Text(
                    text = options,
                    color = if (isHappeningDelay.value) EvolvTheme.colors.accent else EvolvTheme.colors.secondary,
                    style = EvolvTheme.typography.caption
                )
            }
        }
        // The weighted spacer takes all leftover width, which pushes the badge to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        // A selection index of 1 or more shows the badge even when showBadge is false.
        if (showBadge || selectionIndex >= 1) {
            // The offset reads the animated value during composition, so the badge moves right by
            // 0 to 8 dp on every frame while the shake runs.
            Badge(
                text = stringResource(R.string.section_new_badge),
                size = BadgeProperties.Size.Small,
                hierarchy = BadgeProperties.Hierarchy.Secondary,
                badgeColors = BadgeProperties.BadgeColors.Orange,
                modifier = Modifier
                    .offset(alignment.value.dp)
                    .animatePulse(alignment)
                    .padding(
                        start = EvolvTheme.spacing.small,
                        top = EvolvTheme.spacing.small,
                        end = 0.dp,
                        bottom = EvolvTheme.spacing.small
                    )
            )
        }
    }
}
