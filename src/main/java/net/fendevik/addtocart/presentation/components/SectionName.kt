/*
 * Renders a section header for an option group: the trimmed name, a selected-of-available counter
 * and a required marker. When the caller sets the invalid-options flag while highlighting is on
 * and at least one option is selected, a launched effect turns the counter red, shakes the row
 * sideways through an Animatable offset, then clears the flag. After that first shake, the counter
 * colour is recomputed on each recomposition until the section is passed.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.keyframes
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.extensions.priceSaver

@Composable
fun SectionName(
    name: String,
    isRequired: Boolean,
    optionsSelectedNo: Int = 0,
    optionsAvailableNo: Int = 0,
    isPassed: Boolean = false,
    textColor: MutableState<Color> = mutableStateOf(ThemeColors.textMuted),
    highlightInvalid: Boolean = false,
    hasInvalidOptions: MutableState<Boolean> = mutableStateOf(false)
) {

    // Stays false until the first shake finishes, so the colour check below only runs after that.
    var isFirstTime by rememberSaveable { mutableStateOf(false) }
    var textColorState by rememberSaveable(saver = priceSaver()) { textColor }


    var invalidOptions by rememberSaveable { hasInvalidOptions }
    // Horizontal shake offset in dp. The Row modifier reads it during composition, so each
    // animation frame recomposes the row.
    val offsetX = remember { Animatable(0f) }

    val shakeSpec = keyframes<Float> {
        durationMillis = 800 // Total animation duration
        val easing = LinearEasing
        // Cycle the offset through -4, 0 and 4 for a short shake
        for (i in 1 until 9) {
            val shift = when (i % 3) {
                0 -> 4f
                1 -> -4f
                else -> 0f
            }
            // Keyframes fall every 80 ms: i=1 gives -4 at 80 ms, i=2 gives 0 at 160 ms, i=3 gives
            // 4 at 240 ms, and so on until i=8 gives 0 at 640 ms. The animation then ends at the 0
            // target at 800 ms.
            shift at durationMillis / 10 * i with easing
        }
    }

    // Red only while highlighting is on and something is selected; otherwise the colour goes back
    // to muted.
    if (!isPassed && isFirstTime) {
        textColorState =
            if (optionsSelectedNo >= 1 && highlightInvalid) ThemeColors.red else ThemeColors.textMuted
    }

    // Restarts whenever invalidOptions changes. Resetting it to false at the end lets a later true
    // trigger another shake.
    LaunchedEffect(invalidOptions) {

        if (!isPassed && invalidOptions && optionsSelectedNo >= 1 && highlightInvalid) {
            textColorState =
                Color(if (AppConfig.isLoading) 0xFF3729A4 else 0xFFFF0000)
            // Suspends until the 800 ms shake completes, so the flags below are set only after it.
            offsetX.animateTo(
                targetValue = 0f,
                animationSpec = shakeSpec
            )
            isFirstTime = true
            invalidOptions = false

        }

    }

    Spacer(modifier = Modifier.height(10.dp))

    Row(
        modifier = Modifier
            .offset(x = offsetX.value.dp, y = 0.dp)
    ) {
        Column(modifier = Modifier.align(Alignment.CenterVertically)) {

            Text(
                text = name.trim(),
                modifier = Modifier
                    .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.3).dp),
                color = ThemeColors.surfaceDark,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = currentFontFamily
            )

            // The counter appears only for sections that are not yet passed and offer more than
            // one option.
            if (!isPassed && optionsAvailableNo >0 && optionsSelectedNo >= 0 && optionsAvailableNo>1 ) {
                Text(
                    text = stringResource(
                        R.string.selected_options_count,
                        optionsSelectedNo,
                        optionsAvailableNo
                    ),
                    color = textColorState,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = currentFontFamily
                )
            }

        }

        // Takes the leftover width so the required marker sits at the right edge.
        Spacer(modifier = Modifier.weight(1f))

        // The marker also appears for optional sections once at least one option is selected.
        if (isRequired || optionsSelectedNo >= 1) {
            Text(
                text = "*${stringResource(R.string.required)}",
                color = ThemeColors.red,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = currentFontFamily
            )
        }

    }

}
