package net.fendevik.rive

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import app.rive.runtime.kotlin.RiveAnimationView
import app.rive.runtime.kotlin.core.Alignment
import app.rive.runtime.kotlin.core.Fit
import app.rive.runtime.kotlin.core.Loop

/**
 * Renders a Rive animation from the given resource inside an [AndroidView].
 *
 * @param modifier: the Modifier for this layout.
 * @param index - the resource of the Rive file to load.
 * @param autoplay - if true, the animation will start playing as soon as it is ready.
 * @param artboardName - the name of an Artboard in the loaded Rive file to display.
 * @param stateMachineName - the name of a State Machine to load from within the Artboard.
 * @param animationName - the name of an Animation to load from within the Artboard.
 * @param fit - specifies how the animation should fit within the bounds of the view.
 * @param alignment - the alignment within its bounds of the loaded animation.
 * @param loop - specify the loop mode.
 * @param testTag - if set, used as the content description of the view, marked as an image.
 * @param onInit - invoked whenever the animation reports a general event.
 */
@Composable
fun RiveAnimation(
        modifier: Modifier = Modifier,
        index: Int,
        autoplay: Boolean = true,
        artboardName: String? = null,
        stateMachineName: String? = null,
        animationName: String? = null,
        fit: Fit = Fit.CONTAIN,
        alignment: Alignment = Alignment.CENTER,
        loop: Loop = Loop.AUTO,
        testTag: String? = null,
        onInit: () -> Unit = {},
) {

    // Semantics are attached only when testTag is given; otherwise the plain Modifier adds nothing
    // to the chain.
    val tag: Modifier = if (testTag != null) {
        // With mergeDescendants false, this node keeps its own description and does not absorb the
        // semantics of child nodes.
        Modifier.semantics(mergeDescendants = false) {
            contentDescription = testTag
            role = Role.Image
        }
    } else {
        Modifier
    }

    // The factory runs once when the view is created, so later changes to index, options or onInit
    // are not applied to an existing view. The view is clipped to its bounds after the semantics
    // modifier.
    AndroidView(
        factory = { context ->
            val riveAnimationView = RiveAnimationView(context).apply {
                setRiveResource(
                    index,
                    artboardName,
                    stateMachineName,
                    animationName,
                    autoplay,
                    false,
                    fit,
                    alignment,
                    loop,
                )

                // The listener is registered once and captures the first onInit, which then runs
                // on every general event.
                addEventListener(GeneralEventListener(onInit))

            }
            riveAnimationView
        },
        modifier = modifier.then(tag).clipToBounds()
    )

}
