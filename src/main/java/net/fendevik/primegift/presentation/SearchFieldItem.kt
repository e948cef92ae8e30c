/*
 * Renders the message input as one lazy list item backed by the view model: the current msg from
 * the form state is shown, and each edit is sent back as a MessageChanged event for the model to
 * apply. Clicking the field only calls clearFocus with the keyboard controller held as
 * focusManager, the requester and the FocusManager held as focusState. A 16.dp spacer follows the
 * field.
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
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.onPrimary
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.myaccount.presentation.components.CustomTextField

internal class SearchFieldItem(
    private val model: PrimeGiftViewModel,
    private val requester: FocusRequester,
    private val focusManager: SoftwareKeyboardController?,
    private val focusState: FocusManager
) {

    @Composable
    fun LazyItemScope.RenderItem() {
        // The field shows the msg held at this composition, so typing changes the text only after
        // the event updates the model's form state.
        val formState = model.formStateValue.value
        // A maxLength of 250 and a fieldHeight of 71.dp are handed to CustomTextField along with
        // zero content padding.
        CustomTextField(
            placeholder = stringResource(id = StringResourceIds.messageFieldPlaceholder),
            text = formState.msg,
            focusRequester = requester,
            onValueChange = { updateQuery(model, it) },
            onClick = { openProfileSheet(focusManager, requester, focusState) },
            textStyle = TextStyle(
                color = onPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily,
                lineHeight = 16.sp,
            ),
            fieldHeight = 71.dp,
            contentPadding = PaddingValues(0.dp),
            maxLength = 250
        )
        Spacer(modifier = Modifier.height(16.dp))
    }

    private fun updateQuery(model: PrimeGiftViewModel, query: String) {
        model.onEvent(PrimeGiftEvent.MessageChanged(query))
    }

    /**
     * These parameters shadow the constructor fields and receive the same values from the click
     * handler; the method does nothing beyond clearing focus.
     */
    private fun openProfileSheet(
        focusManager: SoftwareKeyboardController?,
        requester: FocusRequester,
        focusState: FocusManager
    ) {
        clearFocus(focusManager, requester, focusState)
    }
}
