/*
 * Shows a string cut to a set number of lines, with a tappable read more link; once expanded, it
 * shows the whole string with a read less link below it. The composable keeps the expanded flag in
 * saveable state and passes it, with the layout direction, to a measure function run inside a
 * SubcomposeLayout. That function first subcomposes and measures the full text and both links,
 * collecting their text layouts through onTextLayout callbacks. Only when the text runs past
 * maxLines does it work out where a link goes and re-subcompose the body in cut or full form. The
 * links' click handlers flip the shared flag, which triggers a new measure pass.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.zenrara.core.designSystem.StringResources

// region ExpandableText
/**
 * Multi-line text that is truncated past [maxLines] with a tappable read more / read less toggle.
 */
@Composable
fun ExpandableText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
    maxLines: Int = 3
) {
    // Saveable, so the expanded choice survives configuration changes; it has no key, so it is not
    // reset when text changes.
    val expandedState = rememberSaveable { mutableStateOf(false) }

    // Read during composition because the measure function needs the direction to mirror link
    // positions for right-to-left text.
    val layoutDirection = LocalLayoutDirection.current

    SubcomposeLayout(modifier = modifier) { constraints ->
        measureExpandableText(
            maxLines = maxLines,
            layoutDirection = layoutDirection,
            text = text,
            color = color,
            style = style,
            expandedState = expandedState,
            constraints = constraints,
        )
    }
}

/**
 * Returns a layout as wide as the full text measured under the incoming constraints; the height
 * grows past the text only to fit read less below the expanded text.
 */
private fun SubcomposeMeasureScope.measureExpandableText(
    maxLines: Int,
    layoutDirection: LayoutDirection,
    text: String,
    color: Color,
    style: TextStyle,
    expandedState: MutableState<Boolean>,
    constraints: Constraints,
): MeasureResult {

    var expanded by expandedState
    // Filled by the onTextLayout callbacks below while the matching slots are measured; it stays
    // null if no layout was reported.
    var textLayoutResult: TextLayoutResult? = null
    var readMorePlaceable: Placeable
    var readLessPlaceable: Placeable
    var textPlaceable: Placeable
    var readMoreSize: IntSize? = null
    var readLessSize: IntSize? = null

    // These setters let the Text callbacks write into the enclosing locals, so those locals are
    // meaningful only after the subcompose and measure calls further down.
    fun recordTextLayout(layoutResult: TextLayoutResult) {
        textLayoutResult = layoutResult
    }

    fun recordReadMoreSize(layoutResult: TextLayoutResult) {
        readMoreSize = layoutResult.size
    }

    fun recordReadLessSize(layoutResult: TextLayoutResult) {
        readLessSize = layoutResult.size
    }

    // Both handlers write through the delegated state, so a tap invalidates this layout and the
    // next pass takes the other branch.
    fun expandText() {
        expanded = true
    }

    fun collapseText() {
        expanded = false
    }

    @Composable
    fun renderFullText() {
        Text(
            text = text,
            color = color,
            style = style,
            onTextLayout = { recordTextLayout(it) }
        )
    }

    @Composable
    fun renderReadLessText() {
        Text(
            text = stringResource(StringResources.readLess),
            modifier = Modifier
                .clickable { collapseText() },
            color = color,
            style = MaterialTheme.typography.labelLarge
                .copy(textDecoration = TextDecoration.Underline),
            onTextLayout = { recordReadLessSize(it) }
        )
    }

    @Composable
    fun renderReadMoreText() {
        Text(
            text = stringResource(StringResources.readMore),
            modifier = Modifier
                .clickable { expandText() },
            color = color,
            style = MaterialTheme.typography.labelLarge
                .copy(textDecoration = TextDecoration.Underline),
            onTextLayout = { recordReadMoreSize(it) }
        )
    }

    // Draws the text only up to index, exclusive, leaving room on the last visible line for the
    // read more link.
    @Composable
    fun renderCutText(index: Int) {
        Text(
            text = text.substring(0, index),
            color = color,
            style = style,
        )
    }

    @Composable
    fun renderRemainingText() {
        Text(
            text = text,
            color = color,
            style = style
        )
    }

    var readMoreOffset: Offset? = null
    var readLessOffset: Offset? = null

    // The full text is always measured first; its layout drives the truncation search even when a
    // cut version later replaces this placeable.
    textPlaceable = subcompose("full text") { renderFullText() }.first().measure(constraints)
    // Empty Constraints are unbounded, so each link keeps its natural size regardless of the
    // parent width.
    val unboundedConstraints = Constraints()
    readMorePlaceable =
        subcompose("read more") { renderReadMoreText() }.first().measure(unboundedConstraints)
    readLessPlaceable =
        subcompose("read less") { renderReadLessText() }.first().measure(unboundedConstraints)

    // Copied into vals because captured, reassigned locals cannot be smart-cast after the null
    // checks below.
    val layoutResult = textLayoutResult
    val readMoreSizeSnapshot = readMoreSize
    val readLessSizeSnapshot = readLessSize

    // Width is taken from the full text, before any re-measure of the cut text
    val width = textPlaceable.width

    val maxLinesIndex = maxLines - 1
    // maxLinesIndex is zero-based; with maxLines = 3 the toggle logic runs once the text has more
    // than 3 lines.
    if (layoutResult != null && layoutResult.lineCount > maxLines) {
        if (!expanded) {
            if (readMoreSizeSnapshot != null) {
                // Starts one past the visible line end, so the first loop pass checks the end
                // offset itself and then steps back one character at a time.
                var lastCharIndex =
                    layoutResult.getLineEnd(maxLinesIndex, visibleEnd = true) + 1
                var charRect: Rect

                // In LTR the loop stops at the first character whose left edge leaves room for the
                // link; with a 300px wide text and a 60px link, that is the first character with
                // left at or below 240. In RTL it stops once the right edge is at least the link
                // width.
                do {
                    lastCharIndex--
                    charRect = layoutResult.getBoundingBox(lastCharIndex)

                } while (if (layoutDirection == LayoutDirection.Ltr) {
                        charRect.left > layoutResult.size.width - readMoreSizeSnapshot.width
                    } else {
                        charRect.right < readMoreSizeSnapshot.width
                    }
                )

                // The link takes the found character's leading position and shares its bottom
                // edge, so with a line bottom at 120 and a 30px tall link, y is 90. In RTL, x is
                // stored as the distance from the right edge.
                readMoreOffset = if (layoutDirection == LayoutDirection.Ltr) {
                    Offset(
                        x = charRect.left,
                        y = charRect.bottom - readMoreSizeSnapshot.height
                    )
                } else {
                    Offset(
                        x = layoutResult.size.width - charRect.right,
                        y = charRect.bottom - readMoreSizeSnapshot.height
                    )
                }

                // The substring ends just before the found character, so the link is drawn where
                // that character would have started.
                textPlaceable = subcompose("cutText") { renderCutText(lastCharIndex) }
                    .first()
                    .measure(constraints)
            }
        } else {
            if (readLessSizeSnapshot != null) {
                // don't display read more when expanded
                readMoreOffset = null
                // Read less sits 4dp below the bottom of the text's last line, starting
                // at the leading edge.
                val textHeight = layoutResult.getLineBottom(layoutResult.lineCount - 1)
                readLessOffset = Offset(
                    x = 0f,
                    y = textHeight + 4.dp.toPx()
                )

                // Shares the cutText slot key with the collapsed branch, so toggling replaces that
                // slot's content rather than adding a new slot.
                textPlaceable = subcompose("cutText") { renderRemainingText() }
                    .first()
                    .measure(constraints)
            } else {
                // Without a measured read less size, neither link is shown.
                readMoreOffset = null
                readLessOffset = null
            }
        }
    }

    // For example, text 200px tall with read less at y 210 and 40px tall gives a height of 250.
    val height = readLessOffset?.let {
        maxOf(textPlaceable.height, it.y.toInt() + readLessPlaceable.height)
    } ?: textPlaceable.height

    return layout(width, height) {
        textPlaceable.place(0, 0)

        // In RTL, x mirrors the stored distance from the right edge, minus the link width and a
        // 4dp inset.
        if (readMoreOffset != null) {
            val xPos = if (layoutDirection == LayoutDirection.Ltr) {
                readMoreOffset.x.toInt()
            } else {
                width - readMoreSizeSnapshot!!.width - readMoreOffset.x.toInt() - 4.dp.toPx().toInt()
            }
            readMorePlaceable.place(
                x = xPos,
                y = readMoreOffset.y.toInt(),
            )
        }

        // Read less has x 0, so in RTL it ends 4dp inside the right edge.
        if (readLessOffset != null) {
            val xPos = if (layoutDirection == LayoutDirection.Ltr) {
                readLessOffset.x.toInt()
            } else {
                width - readLessSizeSnapshot!!.width - readLessOffset.x.toInt() - 4.dp.toPx().toInt()
            }
            readLessPlaceable.place(
                x = xPos,
                y = readLessOffset.y.toInt(),
            )
        }
    }

}
// endregion
