/*
 * Renders a menu section header: the trimmed name, an optional selection-limit line whose color
 * can flash, and a required label at the row's end. Setting pendingState to true starts an effect
 * that sets a flash color, shakes the row for 800 ms, then sets the pulse flag and clears the
 * pending flag. While pulsing and not muted, each composition recolors the limit text from the
 * current selection.
 */
package net.fendevik.menudetails.presentation.components

import android.content.res.Configuration
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.extensions.priceSaver

/**
 * Only the colorState and pendingState objects seen on first composition are remembered, so new
 * objects passed later are ignored.
 */
@Composable
fun SectionName(
    name: String,
    isRequired: Boolean,
    selectedCount: Int = 0,
    maxCount: Int = 0,
    isMuted: Boolean = false,
    colorState: MutableState<Color> = mutableStateOf(ThemeColors.textMuted),
    isHighlighted: Boolean = false,
    pendingState: MutableState<Boolean> = mutableStateOf(false),
) {
    val trimmedName = name.trim()
    // In the shown code this flag is only ever set to true, so after one shake it stays on for
    // this header.
    val pulsePendingState = rememberSaveable { newBooleanState() }
    val desiredColorState = rememberSaveable(saver = priceSaver()) {
        rememberedState(colorState)
    }
    val shakePendingState = rememberSaveable { stateOf(pendingState) }
    val offsetAnim = remember { Animatable(0f) }
    val shakeAnimSpec = keyframes { buildShakeKeyframes(this) }

    // With 1 selected and highlighted, the flash color turns back to red after the shake. With 0
    // selected it becomes textMuted. Muted headers keep their current color.
    if (!isMuted && isPulsing(pulsePendingState)) {
        writeColor(
            desiredColorState,
            if (selectedCount >= 1 && isHighlighted) ThemeColors.red else ThemeColors.textMuted,
        )
    }

    // Shakes the header horizontally once when a pending highlight is requested.
    LaunchedEffect(readFlag(shakePendingState)) {
        // Clearing the flag below relaunches the effect with false, which does nothing, so one
        // request gives one shake.
        if (readFlag(shakePendingState) && selectedCount >= 1 && isHighlighted) {
            writeColor(
                desiredColorState,
                if (AppConfig.isLoading) Color(0xFF3729A4) else Color(0xFFFF0000),
            )
            // animateTo suspends until the whole shake ends, so the pulse and flag reset run only
            // afterwards.
            offsetAnim.animateTo(0f, animationSpec = shakeAnimSpec)
            writePulsing(pulsePendingState, true)
            writeFlag(shakePendingState, false)
        }
    }

    Spacer(modifier = Modifier.height(10.dp))

    Row(
        modifier = Modifier.offset(x = offsetAnim.value.dp, y = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.align(Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = trimmedName,
                modifier = Modifier.widthIn(
                    max = (LocalConfiguration.current.screenWidthDp / 1.3).dp,
                ),
                color = ThemeColors.surfaceDark,
                fontSize = 15.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.SemiBold,
            )

            // Together these checks show the line only when maxCount is at least 2 and
            // selectedCount isn't negative.
            if (maxCount > 0 && selectedCount >= 0 && maxCount > 1) {
                // With nothing selected the text states the limit, with its own string for a limit
                // of 2. Otherwise it shows progress such as 1 of 3.
                val limitText = if (selectedCount == 0) {
                    if (maxCount == 2) {
                        stringResource(StringResourceIds.limitExactlyTwo, maxCount)
                    } else {
                        stringResource(StringResourceIds.limitMany, maxCount)
                    }
                } else {
                    stringResource(StringResourceIds.limitSelectedOfMax, selectedCount, maxCount)
                }

                Text(
                    text = limitText,
                    color = readColor(desiredColorState),
                    fontSize = 13.sp,
                    fontFamily = currentFontFamily,
                    fontWeight = FontWeight.Normal,
                )
            }
        }

        // The weighted spacer takes the leftover width, pushing the required label to the end.
        Spacer(modifier = Modifier.weight(1f))

        // Optional sections also show the label once something is selected.
        if (isRequired || selectedCount >= 1) {
            val requiredText = "*" + stringResource(StringResourceIds.requiredLabel)
            Text(
                text = requiredText,
                color = ThemeColors.red,
                fontSize = 11.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}

private fun newBooleanState(): MutableState<Boolean> = mutableStateOf(false)

private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

// Alternates the offset between 4, -4 and 0 over eight steps of the 800 ms animation.
private fun buildShakeKeyframes(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
    config.durationMillis = 800
    repeat(8) { step ->
        val amplitude = when ((step + 1) % 3) {
            0 -> 4f
            1 -> -4f
            else -> 0f
        }
        with(config) {
            // durationMillis / 10 is integer 80, so keyframes land at 80, 160 … 640 ms, giving -4,
            // 0, 4, -4, 0, 4, -4, 0. The value then holds at the 0 target until 800 ms.
            amplitude at (durationMillis / 10 * (step + 1)) with LinearEasing
        }
    }
}

private fun isPulsing(state: MutableState<Boolean>): Boolean = state.value

private fun writePulsing(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

/**
 * Returns the same object, so color writes here show in the caller's colorState.
 */
private fun rememberedState(state: MutableState<Color>): MutableState<Color> = state

private fun readColor(state: MutableState<Color>): Color = state.value

private fun writeColor(
    state: MutableState<Color>,
    value: Color,
) {
    state.value = value
}

/**
 * Pass-through that lets this composable clear the caller's pendingState after a shake.
 */
private fun stateOf(state: MutableState<Boolean>): MutableState<Boolean> = state
