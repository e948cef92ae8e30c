/*
 * Draws a menu item details sheet as a rounded box at 96% of the available height. Inside the box,
 * a column holds a share panel and the scrolling item detail list, and an add-to-cart section is
 * pinned to the bottom. The share panel fades in only while cartCount is above zero. The single
 * onShareRequested callback carries share requests and also the item-detail events from the list
 * and cart section. onClose serves as the close, list-click and add-to-cart action. A long press
 * in the list builds share arguments from whatever shareState holds at that moment.
 */
package net.fendevik.feature.menu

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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Content is a member extension on ColumnScope, so it needs both this sheet and a ColumnScope in
 * scope. For example, a caller inside a Column calls `with(sheet) { Content() }`.
 */
class MenuItemDetailsSheet(
    private val modifier: Modifier,
    private val isOpen: Boolean,
    private val viewState: MenuItemDetailsState,
    private val onShareRequested: (MenuEvent) -> Unit,
    private val listState: LazyListState,
    private val onClose: () -> Unit,
    private val menuState: ItemDetailsContent,
    private val context: Context,
    private val currencyCode: String,
    private val cartCount: State<Int>,
    private val shareState: MutableState<ItemDetailsContent>
) {

    companion object {

        /**
         * Reads shareState.value when the share runs rather than during composition, so a long
         * press always shares the latest content.
         */
        private fun shareMenuItem(
            onShareRequested: (MenuEvent) -> Unit,
            context: Context,
            currencyCode: String,
            shareState: MutableState<ItemDetailsContent>
        ) {
            val content = shareState.value
            // currencyCode holds the restaurant id the sheet was opened with. Errors from sharing
            // surface as a short toast.
            onShareRequested.invoke(
                MenuItemDetailArgs(
                    context = context,
                    restaurantId = currencyCode,
                    title = context.getString(R.string.fendevik),
                    description = context.getString(R.string.share_store_message, content.itemName),
                    menuItemId = content.itemId,
                    menuItemImage = content.image,
                    onError = {
                        showToast(context, it)
                    },
                )
            )
        }

        /**
         * Toasts use the short duration and need a Context that can show UI.
         */
        private fun showToast(context: Context, errorMessage: String) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    @Composable
    fun ColumnScope.Content() {


        // The Box gets a fresh Modifier, while the caller's modifier is applied to the inner
        // Column instead. So the height fraction, clip and background are fixed regardless of what
        // the caller passes.
        Box(
            modifier = Modifier
                .fillMaxHeight(0.96f)
                .clip(EvolvTheme.shapes.jupiter)
                .background(
                    EvolvTheme.colors.bg.primary.color
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize sizes the Column to the Box after the Box is measured, so the Column
            // does not change the Box's own size.
            Column(
                modifier = modifier
                    .matchParentSize()
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Because cartCount.value is read here, a change in the count recomposes this part
                // and animates the panel. For example, a count of 0 hides it and 1 shows it.
                AnimatedVisibility(
                    visible = cartCount.value > 0
                ) {
                    // Passes the AnimatedVisibilityScope receiver on to the panel. shareLink and
                    // detailsState share their values with the long-press share path.
                    ShareMenuItemContent(
                        viewModel = viewState,
                        onClose = onClose,
                        onShareRequest = onShareRequested,
                        context = context,
                        shareLink = currencyCode,
                        detailsState = shareState
                    ).renderContent(this)
                }
                // The list's enabled flag comes from viewState.isSharedMenuItemEnabled, not from
                // isOpen.
                MenuItemDetailsListSections(
                    menuDetailsLazyState = listState,
                    menuItemDetails = menuState,
                    enabled = viewState.isSharedMenuItemEnabled,
                    onClick = onClose,
                    state = viewState,
                    onLongClick = {
                        shareMenuItem(
                            onShareRequested = onShareRequested,
                            context = context,
                            currencyCode = currencyCode,
                            shareState = shareState
                        )
                    },
                    onMenuItemDetailsEvents = onShareRequested
                )
            }
            // Declared after the Column within the same Box, so it draws above the list, anchored
            // at the bottom center. The shadow comes before the background, so the shadow sits
            // outside the filled surface. Its enabled state follows isOpen.
            AddToCartSection(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(10.dp)
                    .background(
                        EvolvTheme.colors.surface.primary.color
                    )
                    .align(Alignment.BottomCenter),
                isEnabled = isOpen,
                state = viewState,
                onMenuItemDetailsEvents = onShareRequested,
                menuScrollState = listState,
                onAddToCart = onClose
            )
        }

    }
}
