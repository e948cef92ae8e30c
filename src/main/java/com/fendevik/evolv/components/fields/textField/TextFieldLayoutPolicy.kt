/*
 * Stacks the field body above the hint in one layout, measuring the hint first and then giving the
 * body whatever height remains. Both the body and the overall layout fill the maximum width
 * whenever it is bounded.
 */
package com.fendevik.evolv.components.fields.textField

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints

internal object TextFieldLayoutPolicy : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {

        // Children are matched by the ids DecorationBox sets; `first` throws if either is missing.
        val innerContent = measurables.first { it.layoutId == "innerContent" }
        val hint = measurables.first { it.layoutId == "hint" }

        // Measure the hint with relaxed min height
        val hintPlaceable = hint.measure(
            constraints.copy(
                minHeight = 0,
                maxHeight = constraints.maxHeight,
            )
        )

        // The hint's height is subtracted from every height limit handed to the body.
        val hintHeight = hintPlaceable.height

        // Without a bounded height the inner content may grow freely
        val innerMaxHeight = when {
            // With a fixed height the body gets exactly what is left; for example, a fixed height
            // of 200 with a 40 px hint gives the body 160 min and max.
            constraints.hasFixedHeight -> constraints.maxHeight - hintHeight
            !constraints.hasBoundedHeight -> Constraints.Infinity
            else -> constraints.maxHeight - hintHeight
        }
        val innerMinHeight = when {
            constraints.hasFixedHeight -> constraints.minHeight - hintHeight
            // For unbounded heights the minimum is reduced by the hint and floored at 0; a
            // bounded, non-fixed height gives the body no minimum, so 100..300 with a 40 px hint
            // gives 0..260.
            !constraints.hasBoundedHeight -> (constraints.minHeight - hintHeight).coerceAtLeast(0)
            else -> 0
        }

        // Measure inner content with the remaining space
        val innerPlaceable = innerContent.measure(
            constraints.copy(
                minWidth = if (constraints.hasBoundedWidth) constraints.maxWidth else constraints.minWidth,
                minHeight = innerMinHeight,
                maxHeight = innerMaxHeight,
            )
        )

        // Height is the field plus the hint; width takes the full max width when it is bounded.
        val totalHeight = innerPlaceable.height + hintHeight
        // The body was measured with minWidth set to the bounded maxWidth, so the body and the
        // layout share one width.
        val totalWidth = if (constraints.hasBoundedWidth) constraints.maxWidth else maxOf(innerPlaceable.width, hintPlaceable.width)

        return layout(totalWidth, totalHeight) {
            innerPlaceable.placeRelative(0, 0)
            // The hint is placed directly under the body, at its measured height.
            hintPlaceable.placeRelative(0, innerPlaceable.height)
        }
    }
}
