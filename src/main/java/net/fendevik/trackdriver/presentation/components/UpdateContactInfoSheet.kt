/*
 * Renders a form for changing a phone number, with a country code picker, a phone field, a notice
 * when the number is flagged new, an update button and cancel and contact-list actions. The
 * composable keeps no form state of its own: the caller supplies country, phoneNumber and the two
 * predicates, and learns of edits and actions only through the callbacks. Typed text goes through
 * arabicToLatinDigits before it reaches onPhoneChange. Update sends the dial code joined to the
 * local number. Tapping blank space or pressing done in the field hands the keyboard controller,
 * the shared FocusRequester and the focus manager to clearFocus.
 */
package net.fendevik.trackdriver.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solsano.countrycodepicker.data.model.Country
import com.solsano.countrycodepicker.ui.components.CountryCodePicker

import net.fendevik.DrawableIds
import net.fendevik.R
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.extensions.arabicToLatinDigits
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.myaccount.presentation.components.CustomTextField

@Composable
fun UpdateContactInfoSheet(
    country: Country,
    phoneNumber: String,
    onCancel: () -> Unit,
    onUpdate: (String) -> Unit,
    isFormValid: () -> Boolean,
    isNumberNew: () -> Boolean,
    onSelectContact: () -> Unit,
    onPhoneChange: (String) -> Unit,
    countriesBottomSheetState: ModalBottomSheetState
) {
    // Remembered so the same requester survives recomposition. It is attached to both the Column
    // and the text field, so the clearFocus helpers act on the one instance the field uses.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // The clickable has no indication and its own remembered interaction source, so a tap on empty
    // parts of the sheet shows no ripple but still runs requestCountryFocus.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp)
            .focusRequester(focusRequester)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                requestCountryFocus(
                    keyboardController,
                    focusRequester,
                    focusManager
                )
            }
    ) {
        Text(
            stringResource(id = StringResourceIds.contactSheetTitle),
            fontWeight = FontWeight.Bold,
            fontFamily = getCurrentFontFamily()
        )
        Spacer(modifier = Modifier.height(7.dp))
        Text(
            text = stringResource(StringResourceIds.contactSheetSubtitle),
            color = ThemeColors.onSurface,
            fontSize = 12.sp,
            fontFamily = getCurrentFontFamily()
        )

        Spacer(modifier = Modifier.height(16.dp))

        Row {
            CountryCodePicker(
                country,
                countriesBottomSheetState,
                PaddingValues(top = 5.dp, end = 5.dp)
            )
            // Passing an empty string instead of null when isNumberNew() is true gives the field a
            // non-null error value with no text of its own. The wording is shown by the notice row
            // below instead.
            CustomTextField(
                placeholder = stringResource(id = StringResourceIds.phoneNumberLabel),
                text = phoneNumber,
                error = if (isNumberNew()) "" else null,
                contentPadding = PaddingValues(top = 5.dp, bottom = 5.dp),
                focusRequester = focusRequester,
                singleLine = true,
                onValueChange = { normalizePhoneInput(onPhoneChange, it) },
                onDone = {
                    requestPhoneFocus(
                        keyboardController,
                        focusRequester,
                        focusManager
                    )
                }
            )
        }
        // isNumberNew is a lambda that is called again here and in the button's enabled check.
        // Each call re-evaluates the caller's state, so the field error, this notice and the
        // button agree within one composition.
        if (isNumberNew()) {
            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = DrawableIds.noticeIcon),
                    contentDescription = stringResource(id = StringResourceIds.newNumberNotice),
                    modifier = Modifier
                        .padding(start = 10.dp, end = 5.dp)
                        .size(16.dp),
                    tint = ThemeColors.warning
                )
                Text(
                    text = stringResource(id = StringResourceIds.newNumberNotice),
                    modifier = Modifier.padding(start = 5.dp),
                    color = ThemeColors.warning,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = getCurrentFontFamily(),
                    lineHeight = 16.sp,
                    style = MaterialTheme.typography.caption
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The button is enabled only when both conditions hold. For example, a valid form with a
        // number flagged new leaves it disabled. The click reads country and phoneNumber as
        // captured in this composition.
        PrimaryButton(
            title = stringResource(id = StringResourceIds.update),
            padding = PaddingValues(0.dp),
            enabled = isFormValid() && !isNumberNew(),
            onClick = { buildFullPhoneNumber(onUpdate, country, phoneNumber) }
        )

        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            TextButton(onClick = { invokeCancel(onCancel) }) {
                Text(stringResource(id = R.string.lbl_cancel))
            }
            TextButton(onClick = { invokeSelectContact(onSelectContact) }) {
                Text(stringResource(id = R.string.lbl_select_from_contact_list))
            }
        }
    }
}

/**
 * requestCountryFocus and requestPhoneFocus have identical bodies. Both forward the same three
 * arguments to clearFocus.
 */
private fun requestCountryFocus(
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    focusManager: FocusManager
) {
    clearFocus(
        keyboardController,
        focusRequester,
        focusManager
    )
}

private fun requestPhoneFocus(
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    focusManager: FocusManager
) {
    clearFocus(
        keyboardController,
        focusRequester,
        focusManager
    )
}

/**
 * The caller only ever sees the converted text, so any state it keeps and later passes back as
 * phoneNumber is already in the converted form.
 */
private fun normalizePhoneInput(
    onPhoneChange: (String) -> Unit,
    it: String
) {
    onPhoneChange(it.arabicToLatinDigits())
}

/**
 * invokeSelectContact and invokeCancel add no logic. They only call the callback they are given.
 */
private fun invokeSelectContact(onSelectContact: () -> Unit) {
    onSelectContact()
}

private fun invokeCancel(onCancel: () -> Unit) {
    onCancel()
}

/**
 * This is plain string concatenation with no separator or trimming, so leading zeros or spaces in
 * the field are kept. For example, dialCode "+44" and phoneNumber "7700900123" produce
 * "+447700900123" for onUpdate.
 */
private fun buildFullPhoneNumber(
    onUpdate: (String) -> Unit,
    country: Country,
    phoneNumber: String
) {
    onUpdate(country.dialCode + phoneNumber)
}
