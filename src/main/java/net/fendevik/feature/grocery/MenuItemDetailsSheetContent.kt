/*
 * Builds the near full-height content of the menu item details sheet: a clipped box holding a
 * column with an action bar and the list sections, and an add-to-cart section placed over the
 * bottom edge. Sharing, whether from the action bar or the add click, goes through
 * openOptionsDialog, which only turns the current item details into a MenuItemShareEvent passed to
 * onEvent. The same state, onEvent, listState and onDismiss are handed to each child so they all
 * act on one sheet.
 */
package net.fendevik.feature.grocery

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
internal fun ColumnScope.MenuItemDetailsSheetContent(
    modifier: Modifier,
    isEditable: Boolean,
    state: MenuItemDetailsState,
    onEvent: (GroceryAction) -> Unit,
    listState: LazyListState,
    onDismiss: () -> Unit,
    itemDetails: UIMenuItemDetails,
    context: Context,
    itemId: String,
    quantity: State<Int>,
    currentItemDetails: State<UIMenuItemDetails>,
) {
    with(EvolvTheme) {
        // The box takes 96% of the available height and is clipped to the sheet shape before its
        // background is painted, so the colour follows the sheet's outline.
        Box(
            modifier = Modifier
                .fillMaxHeight(0.96f)
                .clip(shapes.bottomSheet)
                .background(colors.surface.sheet.color)
        ) {
            // The caller's modifier applies to this column, not to the outer box, and
            // matchParentSize sizes the column to the box.
            Column(
                modifier = modifier.matchParentSize().fillMaxWidth(),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {

                // The action bar is only shown while the quantity is above zero, and it animates
                // in and out as the value crosses that boundary.
                AnimatedVisibility(visible = quantity.value > 0) {

                    // Adding sends the cart event before dismissing, so the event is dispatched
                    // while the sheet is still shown.
                    MenuItemDetailsActions(
                        state = state,
                        onAction = {
                            onEvent(AddItemToCartEvent())
                            onDismiss()
                        },
                        onShareClick = {
                            openOptionsDialog(
                                onEvent = onEvent,
                                context = context,
                                itemId = itemId,
                                mediaUrl = currentItemDetails.value.imageUrl,
                                description = currentItemDetails.value.description,
                                name = currentItemDetails.value.name,
                            )
                        },
                    )
                }
                val isNestedVariantsEnabled = state.isNestedVariantsEnabled

                // Reads the latest item details when clicked, so only the captured references are keys
                val onAddClick = remember(onEvent, context, itemId) {
                    {
                        openOptionsDialog(
                            onEvent = onEvent,
                            context = context,
                            itemId = itemId,
                            mediaUrl = currentItemDetails.value.imageUrl,
                            description = currentItemDetails.value.description,
                            name = currentItemDetails.value.name,
                        )
                    }
                }

                MenuItemDetailsListSections(
                    listState = listState,
                    itemDetails = itemDetails,
                    isNestedVariantsEnabled = isNestedVariantsEnabled,
                    onAddClick = onAddClick,
                    onDismiss = onDismiss,
                    state = state,
                    onEvent = onEvent
                )
            }
            // Declared after the column, so it is drawn on top of it and, aligned to the bottom of
            // the box, overlaps the lower part of the list.
            AddToCartSectionContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(10.dp)
                    .background(colors.background.secondary.color)
                    .align(Alignment.BottomCenter),
                isEditable = isEditable,
                state = state,
                onEvent = onEvent,
                listState = listState,
                onDismiss = onDismiss
            )
        }
    }

}

private fun showToast(context: Context, errorMessage: String) {
    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
}

/**
 * The share title is a fixed resource string, the body is a resource formatted with the item name,
 * and any message the share channel reports back is shown as a short toast.
 */
private fun openOptionsDialog(
    onEvent: (GroceryAction) -> Unit,
    context: Context,
    itemId: String,
    mediaUrl: String,
    description: String,
    name: String,
) {
    onEvent(
        MenuItemShareEvent(
            context = context,
            itemId = itemId,
            title = context.getString(R.string.grocery_feature_data_share_content),
            body = context.getString(R.string.grocery_feature_data_share_with, name),
            imageUrl = mediaUrl,
            itemDescription = description,
            shareChannelListener = { msg -> showToast(context, msg) }
        )
    )
}
