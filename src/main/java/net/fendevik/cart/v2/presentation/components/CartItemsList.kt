/*
 * Draws one lazy list: menu rows, then combo rows, then UMC rows, and finally the note field.
 * Every removal path for a row calls removeOrderItem with the same arguments. The note text and
 * focus flag are owned here and handed to noteItem as MutableState, so the field writes straight
 * back into them. addUserNote is called from three places: the effect below, each keystroke and
 * the Done key. Callers must therefore accept repeated calls with the same text.
 */
package net.fendevik.cart.v2.presentation.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.addtocart.domain.entities.CartMenuItems
import net.fendevik.addtocart.domain.entities.CartUmcMenuItems
import net.fendevik.addtocart.domain.entities.MergedCartMenuItems
import net.fendevik.comboaddtocart.domain.model.CartComboItems
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.extensions.rememberImeState

/**
 * The restaurant cart's rows (menu items, then combos, then UMC items, each swipeable to delete)
 * and the note field below them. Each row callback gets the row's item in its own slot and null in
 * the others.
 */
@Composable
fun CartItemsList(
    cartItems: MergedCartMenuItems,
    increaseQuantity: (CartMenuItems?, CartComboItems?, CartUmcMenuItems?) -> Unit,
    decreaseQuantity: (CartMenuItems?, CartComboItems?, CartUmcMenuItems?) -> Unit,
    removeOrderItem: (CartMenuItems?, CartComboItems?, CartUmcMenuItems?) -> Unit,
    itemTotalPrice: (CartMenuItems?, CartComboItems?, CartUmcMenuItems?) -> String,
    addUserNote: (String, Boolean) -> Unit,
    getUserNote: () -> String,
    modifier: Modifier = Modifier,
    optionCounter: (CartMenuItems?, CartUmcMenuItems?) -> String,
    focusManager: FocusManager,
    onImageClicked: (String, String) -> Unit,
) {
    // Seeded from getUserNote() only on first composition and kept across configuration changes.
    val noteState = rememberSaveable { mutableStateOf(getUserNote()) }
    // Whether the note field has focus; the note is reported as finished while it has none.
    val flagState = rememberSaveable { mutableStateOf(false) }

    val isKeyboardOpen by rememberImeState()
    // Report the note again whenever focus or keyboard visibility changes
    LaunchedEffect(flagState.value, isKeyboardOpen) {
        // The second argument is the inverse of focus. For example, tapping into the field sets
        // flagState to true and reports (note, false); a keyboard change while the field is still
        // focused reports false again; clearing focus reports (note, true).
        addUserNote(noteState.value, !flagState.value)
    }

    // pointerInput(Unit) installs the tap detector once and keeps it across recompositions.
    LazyColumn(
        modifier = modifier.pointerInput(Unit) {
            // Tapping the list drops focus from the note field.
            detectTapGestures { focusManager.clearFocus() }
        },
        contentPadding = PaddingValues(bottom = 100.dp),
    ) {
        // Each key joins a section prefix, the position and the item's string form. The prefix
        // keeps keys unique across the three sections, and the index separates equal items. If an
        // item's content changes, its key changes too, so its row and swipe state are created
        // anew.
        itemsIndexed(cartItems.cartMenuItems, key = { index, item -> "menu.$index.$item" }) { _, item ->
            CartItemRow({ removeOrderItem(item, null, null) }) {
                // Menu rows take their quantity text from optionCounter with the item in the first
                // slot.
                CartOrderItem(
                    item = item,
                    onPrimaryAmountChange = { increaseQuantity(item, null, null) },
                    onSecondaryAmountChange = { decreaseQuantity(item, null, null) },
                    onRemove = { removeOrderItem(item, null, null) },
                    itemTotalPrice = { itemTotalPrice(item, null, null) },
                    quantityText = { optionCounter(item, null) },
                    onImageClicked = onImageClicked
                )
            }
        }
        itemsIndexed(cartItems.cartComboItems, key = { index, item -> "combo.$index.$item" }) { _, item ->
            CartItemRow({ removeOrderItem(null, item, null) }) {
                // Combo rows pass no quantityText, and optionCounter is never called for them.
                CartOrderItem(
                    item = item,
                    onPrimaryAmountChange = { increaseQuantity(null, item, null) },
                    onSecondaryAmountChange = { decreaseQuantity(null, item, null) },
                    onRemove = { removeOrderItem(null, item, null) },
                    itemTotalPrice = { itemTotalPrice(null, item, null) },
                    onImageClicked = onImageClicked
                )
            }
        }
        itemsIndexed(cartItems.cartUmcMenuItems, key = { index, item -> "umc.$index.$item" }) { _, item ->
            CartItemRow({ removeOrderItem(null, null, item) }) {
                // UMC rows pass the item in the second slot of optionCounter.
                CartOrderItem(
                    item = item,
                    onPrimaryAmountChange = { increaseQuantity(null, null, item) },
                    onSecondaryAmountChange = { decreaseQuantity(null, null, item) },
                    onRemove = { removeOrderItem(null, null, item) },
                    itemTotalPrice = { itemTotalPrice(null, null, item) },
                    quantityText = { optionCounter(null, item) },
                    onImageClicked = onImageClicked
                )
            }
        }
        // The note comes last, after every item row, and shares the state objects created above.
        noteItem(addUserNote, focusManager, noteState, flagState)
    }
}

/** One swipeable row with the divider drawn after it. */
@Composable
private fun CartItemRow(onDelete: () -> Unit, content: @Composable () -> Unit) {
    // Swiping the row and the row's own remove action both reach the caller's removal callback.
    SwipeToDelete(onSwipedToDelete = onDelete, content = content)
    Divider(modifier = Modifier.padding(vertical = 20.dp), color = ThemeColors.errorColor)
}

/**
 * Adds one list item to the receiving LazyColumn. It keeps no state of its own.
 */
private fun LazyListScope.noteItem(
    addUserNote: (String, Boolean) -> Unit,
    focusManager: FocusManager,
    noteState: MutableState<String>,
    flagState: MutableState<Boolean>,
) {
    // Focus changes on the field write flagState, which restarts the effect in CartItemsList.
    // Keystrokes always report true, even while the field is focused. The Done key clears focus
    // and also reports, so the same note may arrive twice.
    item {
        Text(
            stringResource(id = StringResourceIds.noteLabel),
            color = ThemeColors.surfaceDark,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Every keystroke updates local state and reports the note as finished.
        OutlinedTextField(
            value = noteState.value,
            onValueChange = {
                noteState.value = it
                addUserNote(noteState.value, true)
            },
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { flagState.value = it.isFocused },
            textStyle = TextStyle(fontFamily = currentFontFamily, fontWeight = FontWeight.Bold),
            placeholder = {
                Text(text = stringResource(StringResourceIds.cartItemsListText), fontFamily = currentFontFamily)
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
                addUserNote(noteState.value, true)
            }),
            singleLine = true,
            shape = MaterialTheme.shapes.small.copy(CornerSize(8.dp)),
        )
    }
}
