/*
 * Renders the recipient phone section of the send-credit list, choosing between two layouts on
 * errorMessage. With no error it shows a title, then a row with a country code picker fed by
 * countryState and sheetState beside a phone field that reads the model's phoneNumberState and
 * checks it against the chosen dial code. With an error it shows the title and a disabled two-line
 * field holding the title and the message. Both layouts share one focus requester and end Done
 * through clearFocus.
 */
package net.fendevik.wallet.sendcredit.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsano.countrycodepicker.data.model.Country
import com.solsano.countrycodepicker.ui.components.CountryCodePicker
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.myaccount.presentation.components.CustomTextField

/**
 * ModalBottomSheetState is an experimental Material API, so the class opts in to take it as a
 * constructor parameter.
 */
@OptIn(ExperimentalMaterialApi::class)
class SendCreditInputItem(
    private val errorMessage: String?,
    private val title: String,
    private val requester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val sheetState: ModalBottomSheetState,
    private val model: SendCreditViewModel,
    private val countryState: MutableState<Country>,
) {
    /**
     * errorMessage and title are fixed per instance, so switching between the input and error
     * layouts needs a new instance; within one instance only state read from the model and
     * countryState can change what is drawn.
     */
    @Composable
    fun renderContent(item: LazyItemScope) {
        Spacer(modifier = Modifier.size(10.dp))
        Text(
            text = stringResource(id = StringResourceIds.phoneNumberTitle),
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

        // A null errorMessage selects the editable row; any non-null message selects the disabled
        // error field below.
        if (errorMessage == null) {
            // Each edit is passed whole to model.onForwardClick; the field's displayed text comes
            // from phoneNumberState, not from this callback directly.
            val onValueChange = remember(model) {
                { value: String ->
                    model.onForwardClick(value)
                }
            }

            val onFocusChanged = remember(keyboardController, focusManager) {
                {
                    // keyboardController may be null; clearFocus takes it as it is.
                    clearFocus(keyboardController, requester, focusManager)
                }
            }

            Row(
                modifier = Modifier.padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Country code picker
                CountryCodePicker(
                    countryState.value,
                    sheetState,
                    PaddingValues(top = 5.dp, end = 5.dp),
                )
                // Because countryState is a MutableState read during composition, picking another
                // country recomposes this field and reruns phoneIsValid with the new dial code, so
                // the error can appear or clear without any typing.
                CustomTextField(
                    placeholder = stringResource(id = StringResourceIds.phoneNumberLabel),
                    text = model.phoneNumberState.value,
                    error = if (!model.phoneIsValid(
                            countryState.value.dialCode,
                            model.phoneNumberState.value,
                        )
                    ) {
                        stringResource(
                            id = StringResourceIds.invalidPhoneNumberError,
                        )
                    } else {
                        // With a null error the field has no error.
                        null
                    },
                    contentPadding = PaddingValues(
                        top = 5.dp,
                        bottom = 5.dp,
                    ),
                    focusRequester = requester,
                    enabled = true,
                    onValueChange = onValueChange,
                    onDone = onFocusChanged,
                )
            }
        } else {
            // Disabled, multi-line and 50 dp tall: with title Phone and message Not found the text
            // becomes Phone, a space, a line break, a space, then Not found.
            CustomTextField(
                text = "$title \n $errorMessage",
                contentPadding = PaddingValues(
                    horizontal = 20.dp,
                    vertical = 5.dp,
                ),
                fieldHeight = 50.dp,
                focusRequester = requester,
                enabled = false,
                singleLine = false,
                onDone = remember(keyboardController, focusManager) {
                    {
                        // Remembered inside this branch, so it is kept apart from the Done lambda
                        // of the editable branch.
                        clearFocus(keyboardController, requester, focusManager)
                    }
                },
            )
        }
    }
}
