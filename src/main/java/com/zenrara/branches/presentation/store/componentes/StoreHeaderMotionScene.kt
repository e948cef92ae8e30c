/*
 * Describes a collapsing header as a motion scene between two layouts of the "header" and "appbar"
 * elements, which must be laid out with those ids. The app bar stays pinned to the top and spans
 * the full width in both layouts, so only the header changes. It goes from height startOffset and
 * fully visible to height endOffset and transparent.
 */
package com.zenrara.branches.presentation.store.componentes

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionScene

@OptIn(ExperimentalMotionApi::class)
@Composable
fun storeHeaderMotionScene(endOffset: Dp, startOffset: Dp): MotionScene = MotionScene {
    val refs = createRefsFor("header", "appbar")
    val headerRef = refs.component1()
    val appBarRef = refs.component2()

    val headerStart = constraintSet {
        constrain(headerRef) {
            top.linkTo(parent.top)
            width = Dimension.matchParent
            height = Dimension.value(startOffset)
            alpha = 1f
        }
        constrain(appBarRef) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }

    // The header moves above the parent's top edge and fades out
    val headerEnd = constraintSet {
        constrain(headerRef) {
            width = Dimension.matchParent
            height = Dimension.value(endOffset)
            bottom.linkTo(parent.top)
            alpha = 0f
        }
        constrain(appBarRef) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }

    // The empty block adds no keyframes, so the caller's progress value simply interpolates
    // between the two constraint sets.
    transition(
        headerStart,
        headerEnd,
        "default",
    ) {

    }

}
