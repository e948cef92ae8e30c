/*
 * Copies the selected cart's note into the text field state, replacing its whole value.
 */
package com.zenrara.cart.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.zenrara.cart.presentation.data.CartsViewState

fun syncCartNoteField(
    state: CartsViewState,
    textField: MutableState<TextFieldValue>,
) {
    // With no selected cart or no note, the field is set to empty text.
    val newNote = state.selectedCart?.cartNote ?: ""
    StateAccessors.setText(
        textField,
        TextFieldValue(newNote)
    )
}
