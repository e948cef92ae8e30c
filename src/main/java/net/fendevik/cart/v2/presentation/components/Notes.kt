/*
 * Shows a labelled, single-line note field that starts from the text `getUserNote` returns and
 * passes the text back through `addUserNote`. The text lives in saveable local state, so the
 * field's own copy, not the caller's, decides what is shown after the first composition. Every
 * edit is stored locally first and then forwarded. The keyboard's Done action clears focus through
 * the supplied `FocusManager` and sends the current text once more.
 */
package net.fendevik.cart.v2.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
fun Notes(
    getUserNote: () -> String,
    addUserNote: (String) -> Unit,
    focusManager: FocusManager
) {
    // `getUserNote` runs only when there is no saved value yet. If it returns "" at first and the
    // caller's note later becomes "gift", the field still shows "" until the user types.
    var noteState: MutableState<String> = rememberSaveable {
        mutableStateOf(
            value = getUserNote(),
        )
    }

    Column {
        // The heading and the placeholder below both use `lbl_add_note`, so the same text appears
        // above the empty field and inside it.
        Text(
            text = stringResource(R.string.lbl_add_note),
            color = AppColors.primaryTextColor(),
            fontFamily = AppFonts.fontFamily,
            fontSize = 14.sp,
            fontWeight = FontWeight.W600,
        )

        Spacer(modifier = Modifier
            .height(10.dp)
        )

        // `onValueChange` updates the state before calling `addUserNote`, so the caller gets every
        // intermediate value. Typing "ab" sends "a" and then "ab". Pressing Done then sends "ab"
        // again.
        OutlinedTextField(
            singleLine = true,
            value = noteState.value,
            onValueChange = { note ->
                noteState.value = note
                addUserNote(noteState.value)
            },
            shape = MaterialTheme.shapes.small.copy(
                all = CornerSize(
                    8.dp
                )
            ),
            modifier = Modifier
                .fillMaxWidth(),
            textStyle = TextStyle(
                color = AppColors.inputTextColor(),
                fontFamily = AppFonts.fontFamily,
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
            ),
            placeholder = {
                Text(text = stringResource(R.string.lbl_add_note))
            },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()

                    addUserNote(noteState.value)
                }
            ),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                focusedBorderColor = AppColors
                    .focusedBorderColor()
            ),
        )
    }
}
