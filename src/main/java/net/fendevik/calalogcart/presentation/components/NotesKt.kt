/*
 * Renders a labelled, single-line note field whose text lives in a Compose state that is seeded
 * from getUserNote and survives recomposition and saved-state restore. Every keystroke writes the
 * new text into that state and then passes it to addUserNote. Pressing the keyboard's Done action
 * clears focus and passes the same text again. The private readNote and writeNote functions are
 * the only code that touches the state's value, and getNote and setNote are public wrappers around
 * them.
 */
package net.fendevik.calalogcart.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
internal fun Notes(getUserNote: () -> String, addUserNote: (String) -> Unit, focusManager: FocusManager) {
    // getUserNote is called only when there is no saved value to restore, so later changes to the
    // caller's note are not pulled into this field.
    val noteState = rememberSaveable {
        mutableStateOf(getUserNote())
    }
    Column {
        Text(
            text = stringResource(id = R.string.lbl_add_note),
            fontFamily = AppFonts.fontFamily,
            color = AppColors.titleColor(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The field always shows the state's value, so the state must be updated before the next
        // recomposition or the typed character would be dropped.
        OutlinedTextField(
            value = readNote(noteState),
            shape = MaterialTheme.shapes.small.copy(CornerSize(8.dp)),
            modifier = Modifier.fillMaxWidth(),
            onValueChange = {
                setNote(noteState, it)
                addUserNote(getNote(noteState))
            },
            textStyle = TextStyle(
                color = AppColors.inputTextColor(),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.fontFamily
            ),
            placeholder = {
                Text(
                    stringResource(id = R.string.lbl_optional_write_here),
                    modifier = Modifier.padding(bottom = 3.dp)
                )
            },
            colors = TextFieldDefaults.outlinedTextFieldColors(
                focusedBorderColor = AppColors.focusedBorderColor()
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
                addUserNote(getNote(noteState))
            }),
            singleLine = true
        )

    }
}

/**
 * Reads the current text from the state holder without changing it.
 */
private fun readNote(noteState: MutableState<String>) = noteState.value

/**
 * Assigning to value triggers recomposition of every reader, including the text field above.
 */
private fun writeNote(noteState: MutableState<String>, note: String) {
    noteState.value = note
}

/**
 * Public read access that delegates to readNote, and the value passed to addUserNote.
 */
fun getNote(noteState: MutableState<String>) = readNote(noteState)

/**
 * Public write access that delegates to writeNote, used by onValueChange before addUserNote is
 * called.
 */
fun setNote(noteState: MutableState<String>, note: String) = writeNote(noteState, note)
