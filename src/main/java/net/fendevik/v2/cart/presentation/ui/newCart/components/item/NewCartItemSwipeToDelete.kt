/*
 * Wraps a cart row in a Material swipe-to-dismiss container and reports a completed swipe to the
 * caller. Only end-to-start swipes are allowed. The dismiss state passes every state change
 * through a remembered confirm lambda, which calls the delete callback for the start-side
 * dismissal. A delete icon, aligned to the end, is drawn behind the row and shows as the content
 * slides away. The content sits in a flat, square-cornered surface in the theme's primary surface
 * colour, which hides the icon until the row moves.
 */
package net.fendevik.v2.cart.presentation.ui.newCart.components.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.ThresholdConfig
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NewCartItemSwipeToDelete(
    modifier: Modifier,
    onSwipedToDelete: () -> Unit,
    content: @Composable () -> Unit
) {
    // Keyed on onSwipedToDelete, so passing a new callback rebuilds this lambda instead of reusing
    // the old one.
    val confirmDismiss: (DismissValue) -> Boolean = remember(onSwipedToDelete) {
        { dismissValue: DismissValue ->
            if (dismissValue == DismissValue.DismissedToStart) {
                // Only DismissedToStart triggers deletion, so other values such as Default pass
                // through without side effects.
                onSwipedToDelete()
            }
            // Accepting every change lets the state settle at the dismissed value, so the row
            // stays swiped off rather than snapping back.
            true
        }
    }

    val dismissState = rememberDismissState(confirmStateChange = confirmDismiss)

    // With EndToStart as the only direction, DismissedToEnd can never be reached.
    val dismissDirections = setOf(
        DismissDirection.EndToStart
    )

    // The row is dismissed only after being dragged past half its width, for example 180dp on a
    // 360dp row.
    val dismissThreshold: (DismissDirection) -> ThresholdConfig = remember { { FractionalThreshold(0.5f) } }

    SwipeToDismiss(
        state = dismissState,
        modifier = modifier,
        directions = dismissDirections,
        dismissThresholds = dismissThreshold,
        background = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.CenterEnd
            ) {
                // A null contentDescription means accessibility services do not announce this
                // icon.
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = null
                )
            }
        },
        dismissContent = {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(0.dp),
                color = EvolvTheme.colors.surface.primary.color,
                elevation = 0.dp,
                content = content
            )
        }
    )
}
