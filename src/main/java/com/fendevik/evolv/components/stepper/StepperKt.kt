/*
 * Renders an integer stepper as a row with an optional decrease button, a centered value label and
 * an optional increase button, drawn on a surface whose color and elevation come from the chosen
 * style. The stepper holds no state of its own. Each button computes value plus or minus one,
 * passes it through StepperProperties.clampInt with min and max, and reports it via onValueChange.
 * The caller must store that result and recompose with it before the display changes.
 */
package com.fendevik.evolv.components.stepper

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.AppDrawables
import com.fendevik.evolv.components.withSurface
import com.fendevik.evolv.components.buttons.BasicButton
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.components.foundation.Text

@Composable
private fun DecreaseButton(
    onValueChange: (Int) -> Unit,
    value: Int,
    min: Int,
    max: Int,
    type: StepperProperties.LeadingType
) {
    // Enabled only while value is above min, so with min 0 and value 0 both the button and its
    // icon show as disabled.
    val isEnabled = value > min

    // A click at value 5 with min 0 and max 10 reports 4; the button does not change value itself.
    BasicButton(
        containerColor = Color.Transparent,
        elevation = 0.dp,
        itemSpacing = StepperProperties.minimumSpacing,
        contentPadding = StepperProperties.ButtonContentPadding,
        shape = StepperProperties.ButtonShape,
        size = StepperProperties.minimumSize,
        onClick = {
            val newValue = value - 1
            onValueChange(StepperProperties.clampInt(newValue, min, max))
        },
        enabled = isEnabled
    ) {
        // The drawable depends on both the current value and the leading type, so the icon can
        // change as the value moves.
        Icon(
            drawable = StepperProperties.getLeadingIconRes(value, type),
            contentDescription = "Decrease Button",
            enabled = isEnabled
        )
    }
}

@Composable
private fun Field(value: Int) {
    // The minimum width of defaultSize keeps short numbers from shrinking the row, while longer
    // numbers widen it.
    Text(
        text = value.toString(),
        modifier = Modifier.widthIn(min = StepperProperties.defaultSize),
        maxLines = 1,
        style = StepperProperties.TextStyle.copy(
            color = StepperProperties.Colors.selectedIconColor,
            textAlign = TextAlign.Center
        )
    )
}

@Composable
private fun Icon(
    drawable: Int,
    contentDescription: String,
    enabled: Boolean
) {
    // Resolves the drawable resource id to a painter and takes its tint from iconColor for the
    // enabled flag.
    Icon(
        painter = painterResource(drawable),
        contentDescription = contentDescription,
        modifier = Modifier.size(StepperProperties.IconSize),
        tint = StepperProperties.iconColor(enabled)
    )
}

@Composable
private fun IncreaseButton(
    onValueChange: (Int) -> Unit,
    value: Int,
    max: Int,
    min: Int
) {
    // Enabled only while value is below max, so at value 10 with max 10 it disables.
    val isEnabled = value < max
    // The parameter order here is max then min, the reverse of DecreaseButton, but the clamp still
    // receives min before max. At value 9 with max 10, a click reports 10, and after recomposition
    // the button disables.
    BasicButton(
        containerColor = Color.Transparent,
        elevation = 0.dp,
        itemSpacing = StepperProperties.minimumSpacing,
        contentPadding = StepperProperties.ButtonContentPadding,
        shape = StepperProperties.ButtonShape,
        size = StepperProperties.minimumSize,
        onClick = {
            val newValue = value + 1
            onValueChange.invoke(StepperProperties.clampInt(newValue, min, max))
        },
        enabled = isEnabled
    ) {
        // Unlike the decrease icon, this drawable is fixed.
        Icon(
            drawable = AppDrawables.increase,
            contentDescription = "Increase Button",
            enabled = isEnabled
        )
    }
}

@Composable
fun Stepper(
    modifier: Modifier = Modifier,
    value: Int,
    min: Int,
    max: Int,
    showDecrease: Boolean = true,
    showField: Boolean = true,
    showIncrease: Boolean = true,
    style: StepperProperties.Style = StepperProperties.Style.Floating,
    leadingType: StepperProperties.LeadingType = StepperProperties.LeadingType.Minus,
    onValueChange: (Int) -> Unit
) {
    val density = LocalDensity.current
    val elevation = StepperProperties.getStyleElevation(style)
    // Elevation is handed to the surface in pixels
    val elevationPx = with(density) { elevation.toPx() }
    val containerColor = StepperProperties.containerColor(style)
    val containerShape = StepperProperties.Shape

    // animateContentSize animates width changes, such as the label growing from one digit to two.
    Row(
        modifier = modifier
            .withSurface(
                containerShape,
                containerColor,
                null,
                elevationPx
            )
            .animateContentSize(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Each part is added only when its flag is set, so with every flag false the surface is
        // empty.
        if (showDecrease)
            DecreaseButton(onValueChange, value, min, max, leadingType)
        if (showField)
            Field(value)
        if (showIncrease)
            IncreaseButton(onValueChange, value, max, min)
    }
}
