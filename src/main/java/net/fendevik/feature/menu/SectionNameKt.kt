/*
 * Draws a menu section's heading row: the trimmed name, an optional selection-count line, and a
 * required badge pushed to the row's end. While isVisible, isEnabled and isValid are all true, the
 * badge shakes sideways on an endless transition and the count line switches to the negative
 * surface color. Two launched effects share the saveable visibleState flag: one raises it when
 * shaking starts, and the other lowers it once it is set.
 */
package net.fendevik.feature.menu

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
    isRequired: Boolean,
    selectedCount: Int = 0,
    maxCount: Int = 0,
    isValid: Boolean = false,
    isEnabled: Boolean = false,
    isVisible: Boolean = false
) {
    val name = name.trim()
    // Seeded from isVisible only on first composition and kept across configuration changes, so
    // later isVisible values never reach it.
    val visibleState = rememberSaveable { mutableStateOf(isVisible) }
    // Wrapped in State so the effects and the animation read the combined flag from the latest
    // recomposition.
    val shouldShake = rememberUpdatedState(isVisible && isEnabled && isValid)
    // With a target of 0 the transition animates between 0 and 0, so the badge only moves while
    // shaking.
    val infiniteTransition = rememberInfiniteTransition()
    // Horizontal shake offset for the required badge, running only while shaking
    val shakeOffset = infiniteTransition.animateFloat(
        0f,
        if (shouldShake.value) 8f else 0f,
        infiniteRepeatable(tween(durationMillis = 100, easing = LinearEasing), RepeatMode.Reverse)
    )
    // Runs each time visibleState changes; if it became true while enabled, valid and with a
    // non-negative selectedCount, it is set back to false, so the flag only pulses.
    LaunchedEffect(visibleState.value) {
        if (visibleState.value && isEnabled && isValid && selectedCount >= 0) {
            visibleState.value = false
        }
    }
    // Fires when the shake flag flips; on true it raises visibleState, which the effect above then
    // clears.
    LaunchedEffect(shouldShake.value) {
        if (shouldShake.value) {
            visibleState.value = true
        }
    }
    Row(
        modifier = Modifier.padding(top = EvolvTheme.spacing.large)
    ) {
        Column(
            modifier = Modifier
                .padding(top = EvolvTheme.spacing.medium, bottom = EvolvTheme.spacing.medium)
                .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.3).dp)
                .align(Alignment.CenterVertically)
        ) {
            Text(
                text = name,
                color = EvolvTheme.colors.content.primary.color,
                style = EvolvTheme.typography.paragraph.medium.emphasized
            )
            // The subtitle appears only when maxCount is 2 or more.
            if (maxCount > 0 && selectedCount >= 0 && maxCount > 1) {
                Text(
                    text = if (selectedCount == 0) {
                        // With nothing picked, maxCount 2 uses the two-options wording and larger
                        // limits use the general one; once something is picked, e.g. 1 of 3,
                        // lbl_select_options gets both counts.
                        if (maxCount == 2) {
                            stringResource(R.string.lbl_you_can_add_up_to_two_options, maxCount)
                        } else {
                            stringResource(R.string.lbl_you_can_add_up_to_options, maxCount)
                        }
                    } else {
                        stringResource(R.string.lbl_select_options, selectedCount, maxCount)
                    },
                    color = if (!shouldShake.value) {
                        EvolvTheme.colors.content.secondary.color
                    } else {
                        EvolvTheme.colors.surface.negative.color
                    },
                    style = EvolvTheme.typography.paragraph.small.regular
                )
            }
        }
        // Takes the leftover width so the badge sits at the row's end.
        Spacer(modifier = Modifier.weight(1f))
        // Optional sections show the badge too once at least one option is chosen.
        if (isRequired || selectedCount >= 1) {
            Badge(
                text = stringResource(R.string.lbl_required),
                modifier = Modifier
                    .offset(x = shakeOffset.value.dp)
                    .graphicsLayer {
                        alpha = 1f
                    }
                    .padding(
                        start = EvolvTheme.spacing.medium,
                        top = EvolvTheme.spacing.medium,
                        bottom = EvolvTheme.spacing.medium
                    ),
                size = BadgeProperties.Size.Small,
                hierarchy = BadgeProperties.Hierarchy.Secondary,
                colors = BadgeProperties.BadgeColors.Orange
            )
        }
    }
}
