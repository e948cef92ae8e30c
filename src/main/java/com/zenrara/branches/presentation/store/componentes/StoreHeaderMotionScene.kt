package com.zenrara.branches.presentation.store.componentes

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.MotionScene

@Composable
fun storeHeaderMotionScene(endOffset: Float, startOffset: Float): MotionScene = MotionScene {
    // These ids must match the layoutId values given to the header and app bar composables inside
    // the MotionLayout.
    val refs = createRefsFor("header", "appbar")
    val headerRef = refs.component1()
    val appBarRef = refs.component2()

    val headerStart = constraintSet {
        constrain(headerRef) {
            top.linkTo(parent.top)
            Dimension.apply {
                i(b())
                h(d(startOffset))
            }
            g(1f)
        }
        constrain(appBarRef) {
            top.linkTo(parent.top)
            e().linkTo(parent.d())
            c().linkTo(parent.c())
        }
    }

    // The header moves above the parent's top edge and fades out
    val headerEnd = constraintSet {
        constrain(headerRef) {
            Dimension.apply {
                i(b())
                h(d(endOffset))
            }
            bottom.linkTo(parent.top)
            g(0f)
        }
        // The appbar constraints are the same in both sets, so only the header changes.
        constrain(appBarRef) {
            top.linkTo(parent.top)
            e().linkTo(parent.d())
            c().linkTo(parent.c())
        }
    }

    // The empty block keeps the default transition settings.
    transition(
        headerStart,
        headerEnd,
        "default",
    ) {

    }

}
