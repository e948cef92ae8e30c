/*
 * Shows the chosen receiver as a read-only, two-line field: the receiver name, a line break, then
 * the mobile number taken from a contact. The field is disabled, and its only action is the
 * trailing clear icon, which sends an empty ReceiverMobileNumberChanged event to the view model.
 */
package net.fendevik.primegift.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.myaccount.presentation.components.CustomTextField

class PrimeGiftTitleItem(
    private val model: PrimeGiftViewModel,
    private val requester: FocusRequester,
    private val keyboard: SoftwareKeyboardController?,
    private val focusManager: FocusManager
) {
    @Composable
    fun LazyItemScope.renderTitleAndSubtitle() {
        val formState = model.formStateValue.value

        // singleLine false and the 50dp height leave room for both lines. With name "Ana" and
        // number "555" the text is "Ana\n555", and two empty values still leave the newline.
        CustomTextField(
            icon = DrawableIds.fieldPrefixIcon,
            text = formState.receiverName + "\n" + formState.receiverMobileNumberFromContact,
            trailingIcon = DrawableIds.clearIcon,
            trailingIconTint = ThemeColors.infoColor,
            enabled = false,
            fieldHeight = 50.dp,
            onTrailingClick = { clearInput(model) },
            focusRequester = requester,
            onClick = { focusInputField(keyboard, requester, focusManager) },
            contentPadding = PaddingValues(0.dp),
            showTrailingIcon = true,
            singleLine = false
        )
    }

    /**
     * Clears receiverMobileNumber only. The name and contact number shown in the field come from
     * other fields of the form state.
     */
    private fun clearInput(model: PrimeGiftViewModel) {
        model.onEvent(PrimeGiftEvent.ReceiverMobileNumberChanged(""))
    }

    private fun focusInputField(
        keyboard: SoftwareKeyboardController?,
        requester: FocusRequester,
        focusManager: FocusManager
    ) {
        clearFocus(keyboard, requester, focusManager)
    }
}
