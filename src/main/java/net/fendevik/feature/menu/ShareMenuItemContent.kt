package net.fendevik.feature.menu

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Shows the item's top bar and turns the share action into a request built from the current
 * details.
 */
class ShareMenuItemContent(
    private val viewModel: MenuItemDetailsState,
    private val onClose: () -> Unit,
    private val onShareRequest: (MenuItemDetailArgs) -> Unit,
    private val context: Context,
    private val shareLink: String,
    private val detailsState: MutableState<MenuItemDetails>
) {

    @Composable
    fun renderContent(scope: AnimatedVisibilityScope) {
        val itemName = detailsState.value.itemName
        val isSharedMenuItemEnabled = this.viewModel.isSharedMenuItemEnabled
        // detailsState is not a remember key, so clicks still share the latest details, read when
        // the click happens.
        val onShareClick = remember(onShareRequest, context, shareLink) {
            {
                shareItem(onShareRequest, context, shareLink, detailsState)
            }
        }

        MenuItemTopBar(
            itemName = itemName,
            discount = isSharedMenuItemEnabled,
            onClose = onClose,
            onShareRequest = onShareClick
        )
    }

    private companion object {
        /**
         * Reads detailsState.value at call time, so the item name, id and image match what is
         * shown when sharing.
         */
        fun shareItem(
            onShareRequest: (MenuItemDetailArgs) -> Unit,
            context: Context,
            shareLink: String,
            detailsState: MutableState<MenuItemDetails>
        ) {
            val details = detailsState.value

            onShareRequest(
                MenuItemDetailArgs(
                    context = context,
                    restaurantId = shareLink,
                    title = context.getString(R.string.fendevik),
                    description = context.getString(
                        R.string.share_store_message,
                        details.itemName
                    ),
                    menuItemId = details.itemId,
                    menuItemImage = details.image,
                    onError = { errorMessage -> showToast(context, errorMessage) }
                )
            )
        }

        /**
         * Errors from the share request appear as a short toast in the given context.
         */
        fun showToast(context: Context, errorMessage: String) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }
}
