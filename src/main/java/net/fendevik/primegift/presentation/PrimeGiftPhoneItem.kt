/*
 * Lays out a country code picker and a mobile number field side by side in a full-width row. The
 * picker is driven by the injected Country and the modal bottom sheet state, both owned by the
 * caller. The number field mirrors receiverMobileNumber from the view model's form state and
 * reports each edit as a ReceiverMobileNumberChanged event. The focus requester, keyboard
 * controller and focus manager are supplied by the caller and used only by the field's tap handler
 * and focus wiring.
 */
package net.fendevik.primegift.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsano.countrycodepicker.data.model.Country
import com.solsano.countrycodepicker.ui.components.CountryCodePicker
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.myaccount.presentation.components.CustomTextField

class PrimeGiftPhoneItem(
    private val country: Country,
    private val state: ModalBottomSheetState,
    private val model: PrimeGiftViewModel,
    private val requester: FocusRequester,
    private val keyboard: SoftwareKeyboardController?,
    private val focusManager: FocusManager
) {
    @Composable
    fun LazyItemScope.renderCountryPhoneInput() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Comes first in the row, so the code sits to the left of the number, with 5dp of
                // end padding separating the two.
                CountryCodePicker(
                    country = country,
                    state = state,
                    padding = PaddingValues(end = 5.dp)
                )

                val formState = model.formStateValue.value

                // requestFocus and maxLength 10 are handed to CustomTextField. The text always
                // comes from receiverMobileNumber, so an edit shows only after the view model
                // stores it.
                CustomTextField(
                    icon = DrawableIds.fieldPrefixIcon,
                    placeholder = stringResource(StringResourceIds.mobileNumberHint),
                    text = formState.receiverMobileNumber,
                    onValueChange = { onQueryChanged(model, it) },
                    textStyle = TextStyle(
                        color = ThemeColors.onPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = currentFontFamily,
                        lineHeight = 16.sp
                    ),
                    requestFocus = true,
                    maxLength = 10,
                    focusRequester = requester,
                    onClick = { focusInputField(keyboard, requester, focusManager) },
                    contentPadding = PaddingValues(0.dp)
                )
            }
        }
    }

    /**
     * Sends the raw text unchanged, and no check of the number is done here.
     */
    private fun onQueryChanged(model: PrimeGiftViewModel, it: String) {
        model.onEvent(PrimeGiftEvent.ReceiverMobileNumberChanged(it))
    }

    /**
     * A tap on the field routes through clearFocus with the same three focus objects given at
     * construction.
     */
    private fun focusInputField(
        keyboard: SoftwareKeyboardController?,
        requester: FocusRequester,
        focusManager: FocusManager
    ) {
        clearFocus(keyboard, requester, focusManager)
    }
}
