/*
 * Pins a small card to the bottom centre of a full-size Box. Tapping the card scrolls the given
 * list back to its first item, and the caller supplies the card's inner content.
 */
package net.fendevik.core.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.fendevik.evolv.foundation.theme.EvolvTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun GoToTopButtonContent(
    scope: CoroutineScope,
    listState: LazyListState,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The interaction source is remembered so that the same instance survives recomposition and
    // keeps tracking the card's press state.
    val interactionSource = remember { MutableInteractionSource() }

    Box(modifier = Modifier.fillMaxSize()) {
        // The card is clipped to the theme's sun shape, sized to xSmall, and lifted off the bottom
        // edge by spacing.large. The surrounding Box fills all available space so the card can be
        // aligned to its bottom.
        Card(
            modifier =
                Modifier
                    .padding(bottom = EvolvTheme.spacing.large)
                    .align(Alignment.BottomCenter)
                    .clip(EvolvTheme.shapes.sun)
                    .size(EvolvTheme.iconSizes.xSmall)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) {
                        // animateScrollToItem is a suspend call, so it runs in a coroutine on the
                        // caller's scope, and that scope must outlive the click.
                        scope.launch {
                            listState.animateScrollToItem(0)
                        }
                    },
            colors = CardDefaults.cardColors(containerColor = EvolvTheme.colors.surface.primary.color),
            content = content,
        )
    }
}
