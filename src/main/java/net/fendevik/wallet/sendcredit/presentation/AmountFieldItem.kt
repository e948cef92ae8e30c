/*
 * Lays out the amount section of the send-credit list: a 10 dp gap, a bold 15 sp title inset 20 dp
 * on each side, a 7 dp gap, then one text field. The constructor holds the focus requester, view
 * model, optional keyboard controller and focus manager so renderItem can wire them into the
 * field. Each edited string goes to the view model's noteState, and the Done action passes all
 * three focus objects to clearFocus.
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

class AmountFieldItem(
    private val requester: FocusRequester,
    private val model: SendCreditViewModel,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
) {
    /**
     * Emits its pieces in call order into the calling item, so it must run inside a composition;
     * the field is given no text value from the model here.
     */
    @Composable
    fun renderItem(item: LazyItemScope) {
        // The 10 dp gap here and the 7 dp gap below give 17 dp of fixed spacing around the title.
        Spacer(modifier = Modifier.size(10.dp))
        Text(
            text = stringResource(id = StringResourceIds.amountTitle),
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

        CustomTextField(
            placeholder = stringResource(id = StringResourceIds.amountLabel),
            contentPadding = PaddingValues(
                horizontal = 20.dp,
                vertical = 5.dp,
            ),
            focusRequester = requester,
            onValueChange = remember(model) {
                {
                        value: String ->
                    model.noteState.value = value
                }
            },
            onDone = remember(keyboardController, focusManager) {
                {
                    // keyboardController may be null; clearFocus takes it as it is.
                    clearFocus(keyboardController, requester, focusManager)
                }
            },

            )
    }
}
