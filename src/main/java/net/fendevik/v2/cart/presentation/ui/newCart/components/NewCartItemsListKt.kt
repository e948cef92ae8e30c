/*
 * Renders the cart as one lazy, scrollable list of swipeable item rows followed by a footer
 * holding an optional add button and the order note. The composables keep no cart data of their
 * own: every user action is wrapped in a CartAction and handed to onEvent, and the caller feeds
 * changed cartItems or userNote back in. A tap gesture on the list clears keyboard focus, and the
 * note's done action does the same before it sends the note.
 */
package net.fendevik.v2.cart.presentation.ui.newCart.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.fendevik.evolv.components.buttons.button.Button
import com.fendevik.evolv.components.buttons.button.ButtonProperties
import com.fendevik.evolv.foundation.theme.EvolvTheme

import net.fendevik.StringResourceIds
import net.fendevik.core.util.Arrangements
import net.fendevik.v2.cart.presentation.model.cart.CartItem
import net.fendevik.v2.cart.presentation.ui.newCart.components.item.NewCartItemSwipeToDelete
import net.fendevik.v2.cart.presentation.ui.newCart.components.item.NewCartItem
import net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartAction

/**
 * The caller owns both the items and the note text, so the list only shows what it is given and
 * reports changes through the two callbacks.
 */
@Composable
fun NewCartItemsList(
    modifier: Modifier = Modifier,
    cartItems: List<CartItem>,
    userNote: String,
    showAddButton: Boolean,
    onEvent: (CartAction) -> Unit,
    addItemClicked: () -> Unit,
) {
    // The focus manager is read once per composition and is shared by the tap handler and the
    // note's done action.
    val focusManager = LocalFocusManager.current
    val isNoteFocused = rememberSaveable { mutableStateOf(false) }

    // Tapping anywhere on the list clears the focus of the note field
    val pointerInputBlock: suspend PointerInputScope.() -> Unit = remember(focusManager) {
        {
            // detectTapGestures only clears focus here and sends no CartAction.
            detectTapGestures {
                focusManager.clearFocus()
            }
        }
    }

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(Unit, pointerInputBlock),
        verticalArrangement = Arrangements.spaceAtEnd
    ) {
        // Each key joins the row position and the quantity, so index 2 with quantity 3 gives
        // "2.3". Keys stay unique because the index is part of them, but a change in quantity
        // gives the row a new key.
        itemsIndexed(
            items = cartItems,
            key = { index, item -> "$index.${item.quantity}" }
        ) { index, item ->
            NewCartItemSwipeToDelete(
                modifier = Modifier.animateItem(),
                onSwipedToDelete = { onEvent(CartAction.ItemClick(item)) },
                content = {
                    NewCartItem(
                        item = item,
                        onIncreaseClick = { onEvent(CartAction.RemoveItem(item)) },
                        onDecreaseClick = { onEvent(CartAction.DuplicateItem(item)) },
                        onRemoveClick = { onEvent(CartAction.ItemClick(item)) },
                        onImageClicked = { onEvent(CartAction.EditItem(item)) },
                    )
                },
            )
            // The divider is drawn only between rows, so three items get dividers after rows 0 and
            // 1 and none after the last.
            if (index < cartItems.lastIndex)
                Divider(color = EvolvTheme.colors.border.light, thickness = 0.5.dp)
        }

        // The footer is a single extra item after all cart rows, so it scrolls with the list and
        // still appears when cartItems is empty.
        item {
            // onDone clears focus first and then sends the current userNote again as an
            // UpdateNote. Every edit is already sent through onNoteChange.
            CartItemsListFooter(
                showAddButton = showAddButton,
                addItemClicked = addItemClicked,
                userNote = userNote,
                onDone = {
                    focusManager.clearFocus()
                    onEvent(CartAction.UpdateNote(userNote))
                },
                onFocusChange = { isNoteFocused.value = it },
                onNoteChange = { onEvent(CartAction.UpdateNote(it)) },
            )
        }
    }
}

/**
 * The footer forwards its callbacks unchanged and keeps no state, so the note's value always comes
 * from the caller.
 */
@Composable
private fun CartItemsListFooter(
    showAddButton: Boolean,
    addItemClicked: () -> Unit,
    userNote: String,
    onDone: () -> Unit,
    onFocusChange: (Boolean) -> Unit,
    onNoteChange: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = EvolvTheme.spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When the add button is hidden, its small spacer is skipped as well, so the note moves up
        // by that gap.
        if (showAddButton) {
            Spacer(modifier = Modifier.height(EvolvTheme.spacing.small))
            Button(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                ,
                onClick = addItemClicked,
                label = stringResource(id = StringResourceIds.addItem),
                style = ButtonProperties.Style.OnMaterial,
                size = ButtonProperties.Size.Small,
            )
        }
        // This medium gap is always drawn, so the note keeps space above it whether or not the
        // button is shown.
        Spacer(modifier = Modifier.height(EvolvTheme.spacing.medium))
        CartNote(note = userNote, onDoneClicked = onDone, onFocusChanged = onFocusChange, onNoteValueChange = onNoteChange)
    }
}
