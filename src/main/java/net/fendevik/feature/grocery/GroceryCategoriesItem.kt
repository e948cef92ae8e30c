/*
 * Serves as the content of one lazy-grid item: the grid calls invoke with the item scope, the
 * Composer and change flags. It stacks GroceryStoreHeader, fed the first six constructor values,
 * above an animated section that draws GroceryPreviewLambdas.previewLambda. Reading
 * selectedCategory.value during composition means a change to that state recomposes the item and
 * animates the section.
 */
package net.fendevik.feature.grocery

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import net.fendevik.core.ui.presentation.data.UiRestaurant

// Header item of the grocery categories grid: store header plus a collapsible section.
class GroceryCategoriesItem(
    val sheetBackground: UiRestaurant,
    val onDismiss: UiCouponsList,
    val shouldBeCollapsible: Boolean,
    val vehiclesList: Boolean?,
    val cancelable: () -> Unit,
    val doAction: (Action) -> Unit,
    val listActionButtonsState: LazyGridState,
    val selectedCategory: State<Boolean>,
) : Function3<LazyGridItemScope, Composer, Int, Unit> {

    override fun invoke(
        itemScope: LazyGridItemScope,
        composer: Composer,
        changed: Int
    ) {
        // If the flags report no changed input and the composer is skipping, the earlier output is
        // kept and nothing below runs.
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top
            ) {
                GroceryStoreHeader(
                    sheetBackground,
                    onDismiss,
                    shouldBeCollapsible,
                    vehiclesList,
                    cancelable,
                    doAction
                )
                // Shown only while selectedCategory is true and b() on the grid state is false; it
                // fades and expands in, and fades and shrinks out.
                AnimatedVisibility(
                    visible = selectedCategory.value && !listActionButtonsState.b(),
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically(),
                    content = GroceryPreviewLambdas.previewLambda
                )
            }
        }
    }
}
