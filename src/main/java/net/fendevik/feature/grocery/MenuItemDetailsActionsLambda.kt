/*
 * Builds the top bar of a menu item's details screen as a composable lambda, taking the title from
 * shared item state and the share switch from the details state. A share tap turns the item's
 * current data into a share event for the caller's handler. That event also carries a callback, so
 * the handler can have an error message shown as a toast.
 */
package net.fendevik.feature.grocery

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class MenuItemDetailsActionsLambda(
    private val viewModel: MenuItemDetailsState,
    private val onRetry: () -> Unit,
    private val onShare: (shareEvent: MenuItemShareEvent) -> Unit,
    private val context: Context,
    private val itemId: String,
    private val itemState: State<ItemShareData>
) : @Composable (AnimatedVisibilityScope.() -> Unit) {
    @Composable
    override fun invoke(
        scope: AnimatedVisibilityScope
    ) {
        // Reading itemState.value inside the composable makes the bar recompose whenever the item
        // state changes.
        val title = itemState.value.title
        val isSharedMenuItemEnabled = viewModel.isSharedMenuItemEnabled
        MenuItemTopBarContent(
            title = title,
            isSharedMenuItemEnabled = isSharedMenuItemEnabled,
            onRetryClick = onRetry,
            onShareClick = {
                shareMenuItem(
                    onShare = onShare,
                    context = context,
                    itemId = itemId,
                    itemState = itemState
                )
            },
        )
    }

    private companion object {
        /**
         * Shows the message as a short toast on the given context.
         */
        fun showToast(context: Context, errorMessage: String) {
            Toast.makeText(
                context,
                /* text = */
                errorMessage,
                /* duration = */
                Toast.LENGTH_SHORT
            ).show()
        }

        fun shareMenuItem(
            onShare: (MenuItemShareEvent) -> Unit,
            context: Context,
            itemId: String,
            itemState: State<ItemShareData>
        ) {
            // Title, image and description are read from itemState when the tap happens, not when
            // the bar was composed, so the event carries the values current at that moment.
            onShare.invoke(
                MenuItemShareEvent(
                    context = context,
                    itemId = itemId,
                    itemNameLabel = context.getString(R.string.item_name_label),
                    storeTitle = context.getString(R.string.store_title, itemState.value.title),
                    itemImage = itemState.value.image,
                    itemDescription = itemState.value.description,
                    onShowToastClicked = { errorMessage ->
                        showToast(
                            context = context,
                            errorMessage = errorMessage
                        )
                    }
                )
            )
        }

    }
}
