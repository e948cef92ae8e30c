/*
 * Renders the cart as one scrolling list: a swipe-to-delete row per selected item, each followed
 * by a divider, then a single-line note field at the end. `CartItemsList` owns the note text and a
 * focus flag in saveable state, and hands both to `buildCartItemsList`, which writes them as the
 * user types or moves focus. A launched effect reports the note through `addUserNote` again
 * whenever that flag or the keyboard visibility from `keyboardAsState` changes. Tapping anywhere
 * in the list clears focus, which flips the flag and so triggers that report.
 */
package net.fendevik.catalogcart.presentation.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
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
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.errorColor
import net.fendevik.core.theme.ThemeColors.surfaceDark
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog
import net.fendevik.menudetails.domain.model.CartMenuSelectionItems

@Composable
fun CartItemsList(
    cartOrders: CartMenuItemsCatalog,
    increaseQuantity: (CartMenuSelectionItems) -> Unit,
    decreaseQuantity: (CartMenuSelectionItems) -> Unit,
    removeOrderItem: (CartMenuSelectionItems) -> Unit,
    itemTotalPrice: (CartMenuSelectionItems) -> String,
    addUserNote: (String, Boolean) -> Unit,
    getUserNote: () -> String,
    modifier: Modifier = Modifier,
    optionCounter: (CartMenuSelectionItems) -> String,
    focusManager: FocusManager,
    onImageClicked: (String, String) -> Unit,
) {
    // Seeded from `getUserNote()` only when there is no saved value, so later changes to the
    // source are not picked up while this state lives; edits made here win across configuration
    // changes.
    val noteState = rememberSaveable { mutableStateOf(getUserNote()) }
    // True only while the note field has focus, set from its `onFocusChanged`; starts false.
    val flagState = rememberSaveable { mutableStateOf(false) }

    val isKeyboardOpen by keyboardAsState()
    // Report the note again whenever focus or keyboard visibility changes
    LaunchedEffect(flagState.value, isKeyboardOpen) {
        // The flag is inverted here: focused sends false and unfocused sends true. On first
        // composition the flag is false, so the current note is reported once with true.
        addUserNote(noteState.value, !flagState.value)
    }

    LazyColumn(
        modifier = modifier.pointerInput(Unit) {
            detectTapGestures {
                // Clearing focus sets `flagState` to false through the field's focus listener,
                // which re-runs the effect above.
                focusManager.clearFocus()
            }
        },
        contentPadding = PaddingValues(bottom = 100.dp),
    ) {
        buildCartItemsList(
            cartOrders = cartOrders,
            removeOrderItem = removeOrderItem,
            increaseQuantity = increaseQuantity,
            decreaseQuantity = decreaseQuantity,
            itemTotalPrice = itemTotalPrice,
            optionCounter = optionCounter,
            onImageClicked = onImageClicked,
            focusManager = focusManager,
            addUserNote = addUserNote,
            noteState = noteState,
            flagState = flagState
        )
    }
}

/**
 * Adds one keyed entry per selected cart item, then one trailing entry holding the note label and
 * text field, which shares `noteState` and `flagState` with the caller.
 */
private fun LazyListScope.buildCartItemsList(
    cartOrders: CartMenuItemsCatalog,
    removeOrderItem: (CartMenuSelectionItems) -> Unit,
    increaseQuantity: (CartMenuSelectionItems) -> Unit,
    decreaseQuantity: (CartMenuSelectionItems) -> Unit,
    itemTotalPrice: (CartMenuSelectionItems) -> String,
    optionCounter: (CartMenuSelectionItems) -> String,
    onImageClicked: (String, String) -> Unit,
    focusManager: FocusManager,
    addUserNote: (String, Boolean) -> Unit,
    noteState: MutableState<String>,
    flagState: MutableState<Boolean>,
) {
    // The key joins the position and the item's string form, for example "2.<item text>", so two
    // equal items still get distinct keys. Removing a row shifts the keys of every row after it.
    itemsIndexed(
        items = cartOrders.selectedCartMenuList,
        key = { index, item -> "$index.$item" }
    ) { _, items ->
        SwipeToDelete(onSwipedToDelete = { removeOrderItem(items) }) {
            // Every action lambda captures this row's item, so increment, decrement, remove and
            // the price and count texts all act on the same element.
            CartCatalogOrderItem(
                item = items,
                onIncrement = { increaseQuantity(items) },
                onDecrement = { decreaseQuantity(items) },
                itemTotalPrice = { itemTotalPrice(items) },
                onRemove = { removeOrderItem(items) },
                itemCountText = { optionCounter(items) },
                onImageClicked = onImageClicked
            )
        }
        // Drawn after every item, the last one included, so a divider always separates the final
        // item from the note section.
        Divider(
            modifier = Modifier.padding(vertical = 20.dp),
            color = errorColor,
        )
    }

    // Comes after all cart rows whatever their number; with an empty cart the list shows only the
    // note section.
    item {
        Text(
            stringResource(id = StringResourceIds.noteLabel),
            color = surfaceDark,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
        )

        Spacer(modifier = Modifier.height(10.dp))
        // Each keystroke stores the text and reports it with true. Pressing Done clears focus and
        // reports it with true as well, and the focus loss then also re-runs the effect.
        OutlinedTextField(
            value = noteState.value,
            onValueChange = {
                noteState.value = it
                addUserNote(noteState.value, true)
            },
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { focusState ->
                    flagState.value = focusState.isFocused
                },
            textStyle = TextStyle(
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Bold,
            ),
            placeholder = {
                Text(text = stringResource(id = StringResourceIds.notePlaceholder))
            },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                    addUserNote(noteState.value, true)
                }
            ),
            singleLine = true,
            shape = MaterialTheme.shapes.small.copy(CornerSize(8.dp)),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                focusedBorderColor = AppColors.focusedBorderColor()
            )
        )
    }
}

// Whether the software keyboard is currently shown
@Composable
fun keyboardAsState(): State<Boolean> {
    // Reads the IME bottom inset in pixels for the current density; any positive height, such as
    // 300 px while the keyboard is up, counts as visible, and 0 counts as hidden.
    val isImeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    // Returns a state whose value is refreshed on each recomposition, so callers reading it with
    // `by` see the latest visibility.
    return rememberUpdatedState(isImeVisible)
}
