/*
 * Lays out the note section of the send-credit list: a 10 dp gap, a bold title inset 20 dp on each
 * side, a 7 dp gap, then a 70 dp tall multi-line text field with an empty placeholder. Edits are
 * written to the view model's descriptionState, and the Done action hands the keyboard controller,
 * focus requester and focus manager to clearFocus.
 */
package net.fendevik.wallet.sendcredit.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.myaccount.presentation.components.CustomTextField

class NoteFieldItem(
    private val requester: FocusRequester,
    private val model: SendCreditViewModel,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
) {
    /**
     * Must run inside a composition; the three pieces are emitted in order, so the title always
     * comes before the field.
     */
    @Composable
    fun renderItem(item: LazyItemScope) {
        Spacer(modifier = Modifier.size(10.dp))
        Text(
            text = stringResource(id = StringResourceIds.noteTitle),
            modifier = Modifier
                .padding(
                    start = 20.dp, end = 20.dp,
                ),
            color = ThemeColors.surfaceDark,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = currentFontFamily,
        )

        Spacer(modifier = Modifier.size(7.dp))
        // Remembered on the model so recompositions reuse one lambda; every edit overwrites
        // descriptionState with the full field text.
        val onValueChange = remember(model) {
            {
                    value: String ->
                model.descriptionState.value = value
            }
        }

        // Despite its name this lambda is passed as onDone, not as a focus listener; it is rebuilt
        // only when the keyboard controller or focus manager changes.
        val onFocusChanged = remember(keyboardController, focusManager) {
            {
                clearFocus(keyboardController, requester, focusManager)
            }
        }

        // singleLine = false together with the fixed 70 dp height gives the note room for wrapped
        // lines.
        CustomTextField(
            placeholder = "",
            contentPadding = PaddingValues(
                horizontal = 20.dp,
                vertical = 5.dp,
            ),
            fieldHeight = 70.dp,
            singleLine = false,
            focusRequester = requester,
            onValueChange = onValueChange,
            onDone = onFocusChanged,
        )
    }
}
