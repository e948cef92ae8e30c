/*
 * Renders a text field bound to the sender value of the view model's form state, followed by a
 * 16dp gap. Each keystroke goes to the view model as a SenderNameChanged event. The field shows
 * whatever formState.sender holds on the next composition, so the view model decides what is kept.
 * Tapping the field runs the shared clearFocus helper with the injected keyboard controller, focus
 * requester and focus manager.
 */
package net.fendevik.primegift.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.myaccount.presentation.components.CustomTextField

class PrimeGiftNoteItem(
    private val model: PrimeGiftViewModel,
    private val requester: FocusRequester,
    private val keyboard: SoftwareKeyboardController?,
    private val focusManager: FocusManager
) {
    @Composable
    fun LazyItemScope.renderNoteField() {
        val formState = model.formStateValue.value

        // The field is controlled: its text comes from state, so typed characters appear only once
        // the view model stores them. maxLength 32 is handed to CustomTextField along with the
        // shared requester.
        CustomTextField(
            placeholder = stringResource(StringResourceIds.senderNameHint),
            text = formState.sender,
            onValueChange = { onNoteChanged(model, it) },
            textStyle = TextStyle(
                color = ThemeColors.onPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily,
                lineHeight = 16.sp
            ),
            maxLength = 32,
            focusRequester = requester,
            onClick = { focusInputField(keyboard, requester, focusManager) },
            contentPadding = PaddingValues(0.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
    }

    private fun onNoteChanged(model: PrimeGiftViewModel, it: String) {
        model.onEvent(PrimeGiftEvent.SenderNameChanged(it))
    }

    /**
     * Delegates straight to clearFocus. keyboard may be null and is passed on unchanged.
     */
    private fun focusInputField(
        keyboard: SoftwareKeyboardController?,
        requester: FocusRequester,
        focusManager: FocusManager
    ) {
        clearFocus(keyboard, requester, focusManager)
    }
}
