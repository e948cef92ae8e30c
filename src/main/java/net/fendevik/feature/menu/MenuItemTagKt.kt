/*
 * Builds small visual pieces for the menu: a badge tag that can show a rich tooltip, the tooltip
 * wrapper itself, and a thin scrollbar drawn over a lazy list. ItemTag creates one tooltip state
 * and one coroutine scope and passes both, with its badge settings, into ItemTagComposable, which
 * sits inside TagInfoTooltip, so the tag and its tooltip share the same TooltipState.
 * verticalScrollbar sets up its animations during composition but reads their values only inside
 * the draw lambda.
 */
package net.fendevik.feature.menu

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RichTooltip
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipState
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.badge.BadgeProperties
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * hiddenBadge and visibleBadge are colour choices that ItemTagComposable picks between using
 * isVisible; isPersistent is forwarded only to TagInfoTooltip.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ItemTag(
    badgeText:String,
    size: BadgeProperties.Size = BadgeProperties.Size.Medium,
    hierarchy: BadgeProperties.Hierarchy = BadgeProperties.Hierarchy.Primary,
    hiddenBadge: BadgeProperties.BadgeColors = BadgeProperties.BadgeColors.Blue,
    visibleBadge: BadgeProperties.BadgeColors = BadgeProperties.BadgeColors.Blue,
    leadingIcon:  Painter? = null,
    trailingIcon:  Painter? = null,
    isVisible:Boolean = true,
    isPersistent:Boolean = false,
    tooltipContent:  @Composable (() -> Unit)? = null
) {

    // Remembered so the same state survives recomposition; this one instance is read by the
    // tooltip box and handed to the tag content.
    val tooltipState = rememberTooltipState(isPersistent = true)
    val coroutineScope = rememberCoroutineScope()
    // The tag is the anchor content of the tooltip box.
    TagInfoTooltip(
        tooltipState = tooltipState,
        isPersistent = isPersistent,
        tooltipContent = tooltipContent,
        content = {
            ItemTagComposable(
                tooltipState=tooltipState,
                visibleBadge=visibleBadge,
                hiddenBadge=hiddenBadge,
                isVisible=isVisible,
                coroutineScope=coroutineScope,
                text = badgeText,
                size=size,
                hierarchy=hierarchy,
                leadingIcon=leadingIcon,
                trailingIcon=trailingIcon
            )
        }
    )
}

/**
 * Wraps any content in a TooltipBox whose RichTooltip title is tooltipContent when given and empty
 * when it is null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TagInfoTooltip(
    tooltipState: TooltipState,
    isPersistent: Boolean,
    tooltipContent : @Composable (() -> Unit) ? = null,
    content: @Composable () -> Unit,
) {
    // Showing and hiding follow tooltipState, which the caller owns and shares with the anchor
    // content.
    TooltipBox(
        positionProvider = TooltipDefaults.h(12.dp),
        tooltip = {
            RichTooltip(
                title = {
                    tooltipContent?.let {
                        tooltipContent()
                    }
                },
                text = {
                    if (isPersistent) {
                    }
                },
                tonalElevation = 0.dp,
                shadowElevation = 100.dp,
                colors = TooltipDefaults.richTooltipColors(
                    containerColor = EvolvTheme.colors.a().k().b(),
                    contentColor = EvolvTheme.colors.a().b().c(),
                    titleContentColor = EvolvTheme.colors.a().b().c(),
                    actionContentColor = Color.Unspecified
                )

            )


        },
        state = tooltipState

    ) {
        content()
    }
}



/**
 * The thumb runs from the first visible index over elementsCount down to the last visible index
 * plus one over elementsCount, as a share of the full height. Example: 20 elements, items 5 to 9
 * visible, height 400 px gives a top of 5/20·400 = 100 px and a bottom of 10/20·400 = 200 px, so
 * the thumb is 100 px tall.
 */
@Composable
fun Modifier.Companion.verticalScrollbar(
    state: LazyListState,
): Modifier {

    val width = 2.5f.dp
    // We save composition time by not reading the animated state values until they're needed in
    // the draw step

    val color = EvolvTheme.colors.d().b().d()
    // When state.a() is true the alpha rises to 0.7 over 150 ms, otherwise it fades to 0 over 1000
    // ms, so the bar appears fast and lingers.
    val alpha = animateFloatAsState(
        targetValue = if (state.a()) 0.7f else 0f,
        animationSpec = tween(
            durationMillis = if (state.a()) 150 else 1000
        )
    )

    // With no visible elements, both index targets fall back to 0f.
    val firstVisibleElementIndex = state.x().h().firstOrNull()

    // The spring makes the thumb ends glide to new indices rather than jump as items scroll past.
    val startFraction = animateFloatAsState(
        targetValue = firstVisibleElementIndex?.index?.toFloat() ?: 0f,
        animationSpec = spring(stiffness = 400f),
    )

    val lastVisibleElementIndex = state.x().h().lastOrNull()

    val endFraction = animateFloatAsState(
        targetValue = lastVisibleElementIndex?.index?.toFloat() ?: 0f,
        animationSpec = spring(stiffness = 400f),
    )

    // The returned modifier is built on the receiver, so it should be chained as the first link of
    // a Modifier chain.
    return this.drawWithContent {
        // Content is drawn first so the thumb paints on top of it.
        drawContent()

        val elementsCount = state.x().e()


        // The count check avoids dividing by zero for an empty list, and the alpha check skips
        // drawing once the fade-out finishes.
        if (elementsCount > 0 && alpha.value > 0) {
            val scrollbarTrackHeight = size.height
            val scrollbarThumbHeightStart: Float = (startFraction.value / elementsCount).let {
                scrollbarTrackHeight * it
            }
            // Adding 1 covers the last visible item's own height, so a single visible item still
            // gets a thumb of one element's share.
            val scrollbarThumbHeightEnd: Float = ((endFraction.value + 1f) / elementsCount).let { scrollbarTrackHeight * it }
            val scrollbarThumbOffsetY = (scrollbarThumbHeightStart)
            val scrollbarThumbHeightY = (scrollbarThumbHeightEnd - scrollbarThumbHeightStart)
            val widthInPx = width.toPx()
            // The thumb is drawn against the right edge, widthInPx wide, with the current animated
            // alpha.
            drawRect(
                color = color,
                topLeft = Offset(
                    size.width - widthInPx,
                    scrollbarThumbOffsetY
                ),
                size = Size(widthInPx, scrollbarThumbHeightY),
                alpha = alpha.value
            )
        }
    }
}
